/*
 * Adds a header row above the lottery posts list, made of a paging carousel with an icon
 * indicator, a four-column grid of experts, and two "more" links. Building the header holder
 * publishes its carousel layout, pager adapter and expert adapter onto the outer adapter, so
 * callers can fill them with data and toggle the carousel's visibility. The posts below are bound
 * by LotteryPostsAdapter, and the position mapping there relies on hasHeader returning true here.
 */
package cool.score.android.foot.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.ClickListener;
import cool.score.android.ui.news.headline.HeadLineNewsListAdapter;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.view.NewsListHeaderViewPager;
import cool.score.android.ui.widget.MoreLayout;
import cool.score.android.util.CollectionUtils;
import cool.score.android.util.DisplayUtils;

public class FootLotteryAdapter extends LotteryPostsAdapter {

    /**
     * Set when the header holder is built and null until then, which is why
     * setCyclicLayoutVisibility checks for null.
     */
    private RelativeLayout headerCyclicLayout;

    /**
     * Assigned by the HeaderPagerAdapter constructor, as expertAdapter is by the header holder
     * constructor, so both point at the adapters of the most recently built header.
     */
    public HeaderPagerAdapter pagerAdapter;
    public LotteryHeaderExpertAdapter expertAdapter;

    /**
     * Column count for the expert grid, also read by the item decoration to find the last column
     * of each row.
     */
    private int mSpanCount = 4;

    public FootLotteryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public boolean hasHeader() {
        // Always true, so LotteryPostsAdapter subtracts one from the adapter position when mapping
        // a post row back to mItems.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.adapter_foot_lottery_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderViewHolder(holder, position);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The indicator is refreshed only when the carousel has news; with an empty list it is
        // left as it was.
        if (CollectionUtils.isNotEmpty(headerViewHolder.holderPagerAdapter.newsList)) {
            headerViewHolder.iconHeaderPageIndicator.notifyChanged();
        }
    }

    public void setCyclicLayoutVisibility(int visibility) {
        // Calls made before the header exists are dropped, not remembered for later.
        if (headerCyclicLayout != null) {
            headerCyclicLayout.setVisibility(visibility);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cyclic_layout)
        RelativeLayout cyclicLayout;
        @Bind(R.id.cyclicViewpager)
        NewsListHeaderViewPager viewPager;
        @Bind(R.id.indicator)
        IconPageIndicator iconHeaderPageIndicator;
        @Bind(R.id.adapter_foot_lottery_header_expert_rv)
        RecyclerView mExpertRecyclerView;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.expert_more_layout)
        MoreLayout mExpertMoreLayout;
        @Bind(R.id.recommend_more_layout)
        MoreLayout mRecommendMoreLayout;

        private HeaderPagerAdapter holderPagerAdapter;

        HeaderViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            if (holderPagerAdapter == null) {
                holderPagerAdapter = new HeaderPagerAdapter(itemView.getContext());
            }
            // Gives setCyclicLayoutVisibility access to this holder's carousel layout.
            headerCyclicLayout = cyclicLayout;
            // Keeps three pages on each side of the current one alive and leaves a 5 dp gap
            // between pages.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DisplayUtils.dpToPx(5.0F));
            viewPager.setAdapter(holderPagerAdapter);
            iconHeaderPageIndicator.setViewPager(viewPager);
            // Replaces the outer expertAdapter each time a header holder is built, so data must go
            // to the adapter of the header on screen.
            expertAdapter = new LotteryHeaderExpertAdapter(itemView.getContext());
            final GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), mSpanCount);
            mExpertRecyclerView.setLayoutManager(layoutManager);
            mExpertRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // no right spacing after the last column
                    if ((layoutManager.getPosition(view) + 1) % mSpanCount != 0) {
                        // With four columns, positions 3, 7 and 11 give (p + 1) % 4 == 0 and get
                        // no right gap, while positions 0 to 2 and 4 to 6 get the 10-unit scaled
                        // width.
                        outRect.right = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(10);
                    }
                    // Every cell gets a bottom gap, including cells in the last row.
                    outRect.bottom = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(30);
                }
            });
            mExpertRecyclerView.setAdapter(expertAdapter);
            // The experts link opens the foot lottery screen with 1 as its argument, while the
            // recommendations link below opens the detail screen.
            mExpertMoreLayout.setClickListener(new ClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before navigating.
                    VdsAgent.onClick(this, v);
                    Navigator.openFootLottery(v.getContext(), 1);
                }
            });
            mRecommendMoreLayout.setClickListener(new ClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openFootLotteryDetail(v.getContext());
                }
            });
        }
    }

    /**
     * Carousel adapter that reuses the headline news pager and registers itself on the outer
     * adapter as it is constructed.
     */
    public class HeaderPagerAdapter extends HeadLineNewsListAdapter.HeaderPagerAdapter {

        HeaderPagerAdapter(Context context) {
            super(context);
            FootLotteryAdapter.this.pagerAdapter = this;
        }

        /**
         * Left empty so slides in this carousel are not tracked.
         */
        @Override
        protected void trackSlide(Context context, int index) {

        }
    }
}
