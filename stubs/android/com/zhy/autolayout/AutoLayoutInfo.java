/*
 * Stand-in for hongyang's AndroidAutoLayout (com.zhy:autolayout), which no registry serves: the
 * sizes of one view given in pixels of the design (width, height, text size, paddings, margins),
 * and how to put them on the view scaled to the screen. Sizes across (width, left/right padding
 * and margin) scale with the screen width, the others (height, top/bottom, text size) with the
 * screen height, rounded up (AutoUtils.getPercentWidthSizeBigger / getPercentHeightSizeBigger),
 * unless all are based on one side. The design sizes are kept, so applying them again gives the
 * same result. getAttrFromView takes the sizes a view laid out without an auto layout parent now
 * has as sizes of the design (AutoUtils.auto).
 */
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoLayoutInfo {
    static final int WIDTH = 0;
    static final int HEIGHT = 1;
    static final int TEXT_SIZE = 2;
    static final int PADDING_LEFT = 3;
    static final int PADDING_TOP = 4;
    static final int PADDING_RIGHT = 5;
    static final int PADDING_BOTTOM = 6;
    static final int MARGIN_LEFT = 7;
    static final int MARGIN_TOP = 8;
    static final int MARGIN_RIGHT = 9;
    static final int MARGIN_BOTTOM = 10;

    /** Which screen side the sizes scale with. */
    static final int BASE_WIDTH = 1;
    static final int BASE_HEIGHT = 2;
    static final int BASE_DEFAULT = 3;

    /** Which sizes getAttrFromView takes (wrap/match sizes are left alone). */
    private static final int ATTR_WIDTH = 1;
    private static final int ATTR_HEIGHT = 2;
    private static final int ATTR_TEXT_SIZE = 4;
    private static final int ATTR_PADDING = 8;
    private static final int ATTR_MARGIN = 16;

    /** The XML attributes read, sorted as obtainStyledAttributes wants them. */
    private static final int[] XML_ATTRS;

    static {
        XML_ATTRS = new int[]{
                android.R.attr.textSize,
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom,
                android.R.attr.layout_width,
                android.R.attr.layout_height,
                android.R.attr.layout_margin,
                android.R.attr.layout_marginLeft,
                android.R.attr.layout_marginTop,
                android.R.attr.layout_marginRight,
                android.R.attr.layout_marginBottom
        };
        Arrays.sort(XML_ATTRS);
    }

    private final List<int[]> sizes = new ArrayList<>();
    private int base = BASE_DEFAULT;

    void setBase(int base) {
        this.base = base;
    }

    void add(int kind, int designPx) {
        sizes.add(new int[]{kind, designPx});
    }

    /**
     * The sizes given in px among a view's XML attributes (DimenUtils.isPxVal tells a px value); an all-sides padding or margin stands for its four sides.
     */
    public static AutoLayoutInfo fromXml(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        TypedArray array = context.obtainStyledAttributes(attrs, XML_ATTRS);
        try {
            for (int i = 0; i < XML_ATTRS.length; i++) {
                if (!array.hasValue(i) || !DimenUtils.isPxVal(array.peekValue(i))) {
                    continue;
                }
                int px = array.getDimensionPixelOffset(i, 0);
                int attr = XML_ATTRS[i];
                if (attr == android.R.attr.textSize) {
                    info.add(TEXT_SIZE, px);
                } else if (attr == android.R.attr.padding) {
                    info.add(PADDING_LEFT, px);
                    info.add(PADDING_TOP, px);
                    info.add(PADDING_RIGHT, px);
                    info.add(PADDING_BOTTOM, px);
                } else if (attr == android.R.attr.paddingLeft) {
                    info.add(PADDING_LEFT, px);
                } else if (attr == android.R.attr.paddingTop) {
                    info.add(PADDING_TOP, px);
                } else if (attr == android.R.attr.paddingRight) {
                    info.add(PADDING_RIGHT, px);
                } else if (attr == android.R.attr.paddingBottom) {
                    info.add(PADDING_BOTTOM, px);
                } else if (attr == android.R.attr.layout_width) {
                    info.add(WIDTH, px);
                } else if (attr == android.R.attr.layout_height) {
                    info.add(HEIGHT, px);
                } else if (attr == android.R.attr.layout_margin) {
                    info.add(MARGIN_LEFT, px);
                    info.add(MARGIN_TOP, px);
                    info.add(MARGIN_RIGHT, px);
                    info.add(MARGIN_BOTTOM, px);
                } else if (attr == android.R.attr.layout_marginLeft) {
                    info.add(MARGIN_LEFT, px);
                } else if (attr == android.R.attr.layout_marginTop) {
                    info.add(MARGIN_TOP, px);
                } else if (attr == android.R.attr.layout_marginRight) {
                    info.add(MARGIN_RIGHT, px);
                } else if (attr == android.R.attr.layout_marginBottom) {
                    info.add(MARGIN_BOTTOM, px);
                }
            }
        } finally {
            array.recycle();
        }
        return info;
    }

    /**
     * The sizes of the view chosen by attrs (a mask: 1 width, 2 height, 4 text size, 8 paddings,
     * 16 margins), scaling with the screen side base names (BASE_*), or null when the view has no
     * layout params.
     */
    public static AutoLayoutInfo getAttrFromView(View view, int attrs, int base) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return null;
        }
        AutoLayoutInfo info = new AutoLayoutInfo();
        info.setBase(base);
        if ((attrs & ATTR_WIDTH) != 0 && params.width > 0) {
            info.add(WIDTH, params.width);
        }
        if ((attrs & ATTR_HEIGHT) != 0 && params.height > 0) {
            info.add(HEIGHT, params.height);
        }
        if ((attrs & ATTR_TEXT_SIZE) != 0 && view instanceof TextView) {
            info.add(TEXT_SIZE, (int) ((TextView) view).getTextSize());
        }
        if ((attrs & ATTR_PADDING) != 0) {
            info.add(PADDING_LEFT, view.getPaddingLeft());
            info.add(PADDING_TOP, view.getPaddingTop());
            info.add(PADDING_RIGHT, view.getPaddingRight());
            info.add(PADDING_BOTTOM, view.getPaddingBottom());
        }
        if ((attrs & ATTR_MARGIN) != 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            info.add(MARGIN_LEFT, margins.leftMargin);
            info.add(MARGIN_TOP, margins.topMargin);
            info.add(MARGIN_RIGHT, margins.rightMargin);
            info.add(MARGIN_BOTTOM, margins.bottomMargin);
        }
        return info;
    }

    /** Puts the sizes on the view, scaled to the screen. */
    public void fillAttrs(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        for (int[] size : sizes) {
            int kind = size[0];
            int value = scale(kind, size[1]);
            switch (kind) {
                case WIDTH:
                    if (params != null) {
                        params.width = value;
                    }
                    break;
                case HEIGHT:
                    if (params != null) {
                        params.height = value;
                    }
                    break;
                case TEXT_SIZE:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
                    }
                    break;
                case PADDING_LEFT:
                    view.setPadding(value, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case PADDING_TOP:
                    view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case PADDING_RIGHT:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), value, view.getPaddingBottom());
                    break;
                case PADDING_BOTTOM:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), value);
                    break;
                default:
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                        if (kind == MARGIN_LEFT) {
                            margins.leftMargin = value;
                        } else if (kind == MARGIN_TOP) {
                            margins.topMargin = value;
                        } else if (kind == MARGIN_RIGHT) {
                            margins.rightMargin = value;
                        } else if (kind == MARGIN_BOTTOM) {
                            margins.bottomMargin = value;
                        }
                    }
                    break;
            }
        }
    }

    private int scale(int kind, int designPx) {
        boolean across;
        if (base == BASE_WIDTH) {
            across = true;
        } else if (base == BASE_HEIGHT) {
            across = false;
        } else {
            across = kind == WIDTH || kind == PADDING_LEFT || kind == PADDING_RIGHT
                    || kind == MARGIN_LEFT || kind == MARGIN_RIGHT;
        }
        return across ? AutoUtils.getPercentWidthSizeBigger(designPx) : AutoUtils.getPercentHeightSizeBigger(designPx);
    }
}
