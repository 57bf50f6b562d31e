/*
 * Pages a list of expression icons through a ViewPager, where each page is a grid RecyclerView
 * showing up to the page size of them. instantiateItem slices the shared list into one sublist per
 * page and hands it to an inner grid adapter. That adapter's view holders show an expression icon,
 * a backspace icon or an empty cell, depending on the expression's type. Taps post to the default
 * EventBus: a RefreshEvent for cells that are not expressions, and an ExpressionItem for
 * expressions when the user is logged in. When the user is not logged in, a tap on an expression
 * opens login instead.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ExpressionItem;
import cool.score.android.event.RefreshEvent;
import cool.score.android.io.model.Expression;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.DisplayUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ExpressionPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Expression> mExpressions;
    /**
     * Expressions per page. With 23 expressions and a page size of 10, getCount gives 3 pages.
     */
    private int PAGE_SIZE = 10;
    private int mColumnCount = 5;
    private int mPaddingTop = 0;
    private int mPaddingBottom = 0;
    /**
     * Horizontal padding of each cell, applied on both the left and the right in
     * createExpressionViewHolder.
     */
    private int mItemPadding = DisplayUtils.dpToPx(5.0F);

    /**
     * Passed along in every ExpressionItem event, so set it before the user taps.
     */
    private boolean mSendOnSelect;

    public ExpressionPagerAdapter(Context context, List<Expression> expressions, int pageSize, int columnCount, int paddingTop, int paddingBottom) {
        mContext = context;
        mExpressions = expressions;
        PAGE_SIZE = pageSize;
        mColumnCount = columnCount;
        mPaddingTop = paddingTop;
        mPaddingBottom = paddingBottom;
    }

    /**
     * Uses the same padding above and below each cell.
     */
    public ExpressionPagerAdapter(Context context, List<Expression> expressions, int pageSize, int columnCount, int padding) {
        mContext = context;
        mExpressions = expressions;
        PAGE_SIZE = pageSize;
        mColumnCount = columnCount;
        mPaddingTop = padding;
        mPaddingBottom = padding;
    }

    public void setSendOnSelect(boolean sendOnSelect) {
        mSendOnSelect = sendOnSelect;
    }

    @Override
    public int getCount() {
        // Ceiling division: 20 items over 10 give 2 pages, 21 give 3, and an empty list gives 0.
        return mExpressions.size() % PAGE_SIZE == 0 ? mExpressions.size() / PAGE_SIZE : mExpressions.size() / PAGE_SIZE + 1;
    }

    public boolean isSinglePage() {
        // True when everything fits on one page, including an empty list.
        return PAGE_SIZE >= mExpressions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RecyclerView rv = (RecyclerView) View.inflate(container.getContext(), R.layout.adapter_expression_pager, null);
        rv.setLayoutManager(new WrapContentGridLayoutManager(mContext, mColumnCount));
        ExpressionGridAdapter gridAdapter = new ExpressionGridAdapter();
        rv.setAdapter(gridAdapter);
        // A full page takes exactly PAGE_SIZE items and the last page takes the remainder; for
        // example, page 2 of 23 items covers indexes 20 to 22.
        if ((position + 1) * PAGE_SIZE <= mExpressions.size()) {
            gridAdapter.setData(mExpressions.subList(PAGE_SIZE * position, (position + 1) * PAGE_SIZE));
        } else {
            gridAdapter.setData(mExpressions.subList(PAGE_SIZE * position, mExpressions.size()));
        }
        container.addView(rv);
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RecyclerView that instantiateItem added, so removing it undoes that
        // page.
        container.removeView((View) object);
    }

    /**
     * Holds one page's slice of expressions. The field starts null, so setData must run before the
     * grid asks for its item count, as instantiateItem does.
     */
    class ExpressionGridAdapter extends RecyclerView.Adapter {

        public List<Expression> expressions;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindExpressionViewHolder((ExpressionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createExpressionViewHolder(parent, viewType);
        }

        public void setData(List<Expression> expressions) {
            this.expressions = expressions;
        }

        public ExpressionViewHolder createExpressionViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.adapter_expression, null);
            view.setPadding(mItemPadding, mPaddingTop, mItemPadding, mPaddingBottom);
            return new ExpressionViewHolder(view);
        }

        public void bindExpressionViewHolder(ExpressionViewHolder holder, int position) {
            // The position indexes this page's sublist, not the full list. A type outside 0 to 2
            // matches no case and leaves the recycled holder's previous icon and expression in
            // place.
            Expression expression = expressions.get(position);
            // 0: expression, 1: backspace, 2: blank cell
            switch (expression.getType()) {
                case 0: {
                    holder.mIcon.setImageResource(expression.getResourceId());
                    holder.setExpression(expression);
                    break;
                }

                case 1: {
                    holder.mIcon.setImageResource(R.drawable.ic_backspace);
                    holder.setExpression(expression);
                    break;
                }

                case 2: {
                    // Resource id 0 clears the image, so a recycled cell shows nothing.
                    holder.mIcon.setImageResource(0);
                    holder.setExpression(expression);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return expressions.size();
        }
    }

    class ExpressionViewHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;

        Expression mExpression;

        public ExpressionViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.expression_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the tracking SDK before handling it.
                    VdsAgent.onClick(this, v);
                    // Backspace cells, blank cells and holders not yet bound all post a
                    // RefreshEvent.
                    if (mExpression == null || mExpression.getType() != 0) {
                        EventBus.getDefault().post(new RefreshEvent());
                    } else {
                        if (!AccountModel.isLoggedIn()) {
                            Navigator.startLoginChoice(mContext);
                        } else {
                            // The event carries the context's string form, the tapped expression
                            // and the send-on-select flag.
                            EventBus.getDefault().post(new ExpressionItem(mContext.toString(), mExpression, mSendOnSelect));
                        }
                    }
                }
            });
        }

        public void setExpression(Expression expression) {
            mExpression = expression;
        }
    }
}
