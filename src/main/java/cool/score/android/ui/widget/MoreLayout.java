/*
 * Builds a row from widget_more_layout holding a label TextView and a "more" TextView, styled from
 * the MoreLayout attributes when inflated from XML. Sizes from attributes go through getRealSize,
 * which scales them with AutoUtils when the first boolean attribute is true and otherwise uses
 * them as raw pixels. A click on the more view passes through VdsAgent and then to the
 * ClickListener from setClickListener. Only the two-argument constructor reads attributes, assigns
 * mLabelTextView and installs the click handler, and setLabelText and
 * setLabelCompoundDrawablesWithIntrinsicBounds need mLabelTextView.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.autolayout.utils.AutoUtils;

import cool.score.android.R;
import cool.score.android.ui.common.ClickListener;
import cool.score.android.util.DisplayUtils;

/**
 * 点击查看更多view 封装类
 */
public class MoreLayout extends RelativeLayout {

    /**
     * Assigned only in setCustomParams.
     */
    private TextView mLabelTextView;

    /**
     * Read at click time, so it can be set or replaced after construction; when null, clicks are
     * ignored.
     */
    private ClickListener mClickListener;

    public MoreLayout(Context context) {
        super(context);
        init(context);
    }

    public MoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are applied after init because setCustomParams looks up the inflated children
        // by id.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoreLayout);
        setCustomParams(ta);
        ta.recycle();
    }

    public MoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_more_layout, this);
    }

    private void setCustomParams(TypedArray ta) {
        // Attributes are read by index into the MoreLayout styleable, so indices must follow its
        // declaration order. This flag picks whether every size below goes through AutoUtils or is
        // used as raw pixels.
        boolean hasView = ta.getBoolean(0, false);

        // label textView
        mLabelTextView = (TextView) findViewById(R.id.more_layout_label);
        // A missing or empty label keeps the text defined in the layout file.
        String label = ta.getString(4);
        if (!TextUtils.isEmpty(label)) {
            mLabelTextView.setText(label);
        }

        // -1 is the default that marks an attribute as not set, so the layout's own value stays.
        int labelTextSize = ta.getDimensionPixelSize(5, -1);
        if (labelTextSize != -1) {
            mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getVerticalSize(hasView, labelTextSize));
        }

        int labelStartMargin = ta.getDimensionPixelSize(3, -1);
        if (labelStartMargin != -1) {
            // LayoutParams here resolves to RelativeLayout.LayoutParams, since the class extends
            // RelativeLayout.
            LayoutParams labelParams = (LayoutParams) mLabelTextView.getLayoutParams();
            labelParams.leftMargin = getHorizontalSize(hasView, labelStartMargin);
            mLabelTextView.setLayoutParams(labelParams);
        }

        // more textView
        TextView moreTextView = (TextView) findViewById(R.id.more_layout_more);
        int moreEndMargin = ta.getDimensionPixelSize(6, -1);
        if (moreEndMargin != -1) {
            LayoutParams moreParams = (LayoutParams) moreTextView.getLayoutParams();
            moreParams.rightMargin = getHorizontalSize(hasView, moreEndMargin);
            moreTextView.setLayoutParams(moreParams);
        }

        int moreTextSize = ta.getDimensionPixelSize(12, -1);
        if (moreTextSize != -1) {
            moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getVerticalSize(hasView, moreTextSize));
        }

        // A single padding value takes precedence over the four per-side attributes.
        int morePadding = ta.getDimensionPixelSize(7, -1);
        if (morePadding != -1) {
            // The same value is scaled once by the width ratio and once by the height ratio, so
            // sides may differ under AutoUtils.
            int horizontalPadding = getHorizontalSize(hasView, morePadding);
            int verticalPadding = getVerticalSize(hasView, morePadding);
            moreTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            // Unset sides come back as -1, which getRealSize turns into 0; for example, only
            // paddingTop of 10 without scaling gives padding (0, 10, 0, 0), replacing any padding
            // from the layout.
            int paddingTop = ta.getDimensionPixelSize(11, -1);
            int paddingBottom = ta.getDimensionPixelSize(8, -1);
            int paddingStart = ta.getDimensionPixelSize(9, -1);
            int paddingEnd = ta.getDimensionPixelSize(10, -1);
            moreTextView.setPadding(getHorizontalSize(hasView, paddingStart), getVerticalSize(hasView, paddingTop),
                    getHorizontalSize(hasView, paddingEnd), getVerticalSize(hasView, paddingBottom));
        }

        Drawable labelLeftDrawable = ta.getDrawable(1);
        if (labelLeftDrawable != null) {
            mLabelTextView.setCompoundDrawablesWithIntrinsicBounds(labelLeftDrawable, null, null, null);
        }

        int labelDrawablePadding = ta.getDimensionPixelSize(2, -1);
        if (labelDrawablePadding != -1) {
            // Drawable padding is scaled as a vertical size.
            mLabelTextView.setCompoundDrawablePadding(getVerticalSize(hasView, labelDrawablePadding));
        }

        // Always applied, whatever the attributes: 8 through AutoUtils.getPercentHeightSizeBigger
        // when hasView, otherwise 8dp converted to pixels.
        moreTextView.setCompoundDrawablePadding(hasView ? AutoUtils.getPercentHeightSizeBigger(8) : DisplayUtils.dpToPx(8.0F)); // 给text的drawable设置和内容的间距

        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent call runs before the listener is forwarded.
                VdsAgent.onClick(this, v);
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 根据autolayout属性获取真实宽度
     *
     * @param hasView 是否有autolayout属性
     * @param size    目标宽度
     * @return 真实宽度
     */
    private int getHorizontalSize(boolean hasView, int size) {
        // Flag 0 selects the width scaling in getRealSize.
        return getRealSize(hasView, size, 0);
    }

    /**
     * 根据autolayout属性获取真实宽高
     *
     * @param hasView 是否有autolayout属性
     * @param size    目标高度
     * @return 真实高度
     */
    private int getVerticalSize(boolean hasView, int size) {
        // Flag 1 selects the height scaling in getRealSize.
        return getRealSize(hasView, size, 1);
    }

    /**
     * 根据autolayout属性获取真实宽高
     *
     * @param hasView 是否有autolayout属性
     * @param size    目标高度
     * @param flag    类型 0 : width ; 1 : height;
     * @return 真实高度
     */
    private int getRealSize(boolean hasView, int size, int flag) {
        int realSize;
        // Both the "not set" marker -1 and 0 give 0; for example, size 20 gives 20 without
        // scaling, and AutoUtils.getPercentWidthSizeBigger(20) for flag 0 with scaling.
        if (size == -1 || size == 0) {
            realSize = 0;
        } else {
            // Flag 0 uses AutoUtils.getPercentWidthSizeBigger. Any other flag uses
            // AutoUtils.getPercentHeightSizeBigger.
            if (flag == 0) { // 宽度
                realSize = hasView ? AutoUtils.getPercentWidthSizeBigger(size) : size;
            } else {
                realSize = hasView ? AutoUtils.getPercentHeightSizeBigger(size) : size;
            }
        }
        return realSize;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setLabelCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top,
                                                             @DrawableRes int right, @DrawableRes int bottom) {
        // Takes drawable resource ids and replaces any left drawable set from attributes.
        mLabelTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setLabelText(String text) {
        mLabelTextView.setText(text);
    }

}
