/*
 * Binds a header row made of a title, an optional subtitle, a "more" label and a container whose
 * visibility follows showMore. Each of the four setters owns one dirty bit: 0x1 more text, 0x2
 * title, 0x4 subtitle, 0x8 showMore. invalidateAll sets 0x10. executeBindings writes a view only
 * when that view's bit or 0x10 is set, so changing one value leaves the other views alone. The
 * season binding shown above sets the title, more text and subtitle but never sets showMore.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeamMatchItemHeadBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final LinearLayout moreContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView moreView;
    // values
    @Nullable
    private String moreText;
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    @Nullable
    private Boolean showMore;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TeamMatchItemHeadBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, the title and subtitle at 1 and 2, the more container at 3
        // and the more text at 4. None of them needs an explicit view id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.moreView = (TextView) bindings[4];
        this.moreView.setTag(null);
        this.moreContainer = (LinearLayout) bindings[3];
        this.moreContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask in executeBindings, so a full invalidation refreshes
            // every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. Unknown ids return
        // false.
        if (40 == variableId) {
            setMoreText((String) variable);
        } else if (75 == variableId) {
            setTitle((String) variable);
        } else if (62 == variableId) {
            setSubtitle((String) variable);
        } else if (41 == variableId) {
            setShowMore((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMoreText(@Nullable final String moreText) {
        this.moreText = moreText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public void setTitle(@Nullable final String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable final String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Only bit 0x4 is added, so the next pass touches just the subtitle view and its
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public void setShowMore(@Nullable final Boolean showMore) {
        this.showMore = showMore;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setter that runs during the
            // pass is handled in the next pass.
            mDirtyFlags = 0;
        }
        final String moreText = this.moreText;
        final String title = this.title;
        final String subtitle = this.subtitle;
        final Boolean showMore = this.showMore;

        boolean subtitleNull = false;
        int subtitleVisibility = 0;
        boolean showMoreNull = false;
        boolean showMoreValue = false;
        int moreContainerVisibility = 0;
        if ((dirtyFlags & 0x14L) != 0) {
            // read subtitle == null
            subtitleNull = (subtitle) == (null);
            if ((dirtyFlags & 0x14L) != 0) {
                if (subtitleNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Only null hides the subtitle (8, View.GONE). An empty string keeps the view visible
            // but blank.
            subtitleVisibility = subtitleNull ? 8 : 0;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read showMore == null
            showMoreNull = (showMore) == (null);
            if ((dirtyFlags & 0x18L) != 0) {
                if (showMoreNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x200 is set only when showMore is non-null, so the unboxing never sees null.
        if ((dirtyFlags & 0x200L) != 0) {
            showMoreValue = DynamicUtil.safeUnbox(showMore);
            if ((dirtyFlags & 0x200L) != 0) {
                if (showMoreValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // true shows the container (0) and false hides it (8).
            moreContainerVisibility = showMoreValue ? 0 : 8;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // the "more" container stays visible when showMore is not set
            if (showMoreNull) {
                moreContainerVisibility = 0;
            }
        } else {
            moreContainerVisibility = 0;
        }
        // The title is written when it changed (0x2) or on a full invalidation (0x10).
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        // The more text is written when it changed (0x1) or on a full invalidation.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.moreView, moreText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.moreContainer.setVisibility(moreContainerVisibility);
        }
    }

    @NonNull
    public static TeamMatchItemHeadBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        TeamMatchItemHeadBinding binding = null;
        final Object tagObj = view.getTag();
        // The root view must carry the header layout's tag. Any other tag raises a
        // RuntimeException that names it.
        if (!"layout/adapter_team_match_item_head_0".equals(tagObj)) {
            throw new RuntimeException("view tag isn't correct on view:" + String.valueOf(tagObj));
        }
        binding = new TeamMatchItemHeadBinding(bindingComponent, view);
        return binding;
    }
}
