/*
 * Binds a PostsToHome item to a row made of a cover image and a title inside a container.
 * setHomeItem stores the item, sets a dirty bit and requests a rebind. executeBindings then picks
 * the cover URI, the container visibility and the title text, and writes them only when the item
 * bit or the full-invalidate bit is set. A missing item hides the container and blanks the cover
 * and the title.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.PostsToHome;
import cool.score.android.ui.widget.CSSimpleDraweeView;

public class FansSquareListToHomeItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is found by id alone; all three come from binding slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CSSimpleDraweeView cover;
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout titleContainer;
    /**
     * Bit 1 marks a new item and 2 a full invalidation, so mask 3 matches either. The initial -1
     * lasts until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PostsToHome homeItem;

    /**
     * Slot 0 is the root container, 1 the cover and 2 the title.
     */
    public FansSquareListToHomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cover = (CSSimpleDraweeView) bindings[1];
        this.cover.setTag(null);
        this.titleContainer = (LinearLayout) bindings[0];
        this.titleContainer.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only id 51, the id that setHomeItem reports, is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setHomeItem((PostsToHome) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item before setting bit 1 under the lock, so the next pass reads the new value.
     */
    public void setHomeItem(@Nullable PostsToHome HomeItem) {
        this.homeItem = HomeItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits, so a change made during this pass triggers another one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean hasCover = false;
        String homeItemTitle2 = null;
        PostsToHome homeItem = this.homeItem;
        boolean hasHomeItem = false;
        int titleContainerVisibility = 0;
        String homeItemCover = null;
        if ((dirtyFlags & 3L) != 0L) {
            // Bit 0x20 is set only when an item exists; it gates the title2 lookup below.
            hasHomeItem = homeItem != null;
            if ((dirtyFlags & 3L) != 0L) {
                if (hasHomeItem) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
            }
            if (homeItem != null) {
                homeItemCover = homeItem.getToHomeCover();
            }
            titleContainerVisibility = hasHomeItem ? 0 : 8;
            // A null cover, or no item at all, leads to an empty URI string.
            hasCover = homeItemCover != null;
            if ((dirtyFlags & 3L) != 0L) {
                if (hasCover) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        boolean homeItemTitle2Empty;
        if ((dirtyFlags & 0x20L) != 0L) {
            if (homeItem != null) {
                homeItemTitle2 = homeItem.getTitle2();
            }
            // An empty or null title2 sets bit 8, which allows the main title to be fetched; a
            // non-empty one sets 4.
            homeItemTitle2Empty = TextUtils.isEmpty(homeItemTitle2);
            if ((dirtyFlags & 0x20L) != 0L) {
                if (homeItemTitle2Empty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        } else {
            homeItemTitle2Empty = false;
            homeItemTitle2 = null;
        }
        Uri coverUri = (dirtyFlags & 3L) != 0L ? Uri.parse(hasCover ? homeItemCover : "") : null;
        // Falls back to the main title when the secondary title is empty.
        String titleText = (dirtyFlags & 8L) != 0L && homeItem != null ? homeItem.getTitle() : null;
        // A non-empty title2 overrides the fallback. For example, title2 "B" with title "A" shows
        // "B", and title2 "" shows "A".
        if ((dirtyFlags & 0x20L) != 0L) {
            if (!homeItemTitle2Empty) {
                titleText = homeItemTitle2;
            }
        } else {
            titleText = null;
        }
        // With no item, the title is forced to "" and the container is GONE.
        if ((dirtyFlags & 3L) != 0L) {
            if (!hasHomeItem) {
                titleText = "";
            }
        } else {
            titleText = null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.cover.setImageURI(coverUri);
            this.titleContainer.setVisibility(titleContainerVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @NonNull
    public static FansSquareListToHomeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/adapter_fans_square_list_to_home_item_0".equals(view.getTag())) {
            return new FansSquareListToHomeItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FansSquareListToHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansSquareListToHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FansSquareListToHomeItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_fans_square_list_to_home_item, root, attachToRoot, bindingComponent);
    }
}
