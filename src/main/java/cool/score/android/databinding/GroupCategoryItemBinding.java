/*
 * Shows a GroupCategory as an avatar image and a name inside a container, and hides the container
 * when no category is set. setCategory stores the object, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits, then derives the visibility,
 * name and image URI. Condition bits 0x80 and 0x100 are added to the local copy only for a
 * non-null category, and they gate the icon and name reads, so those getters run only on an
 * existing category.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.GroupCategory;

public class GroupCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_line, 4);
    }
    // views
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView bottomLine;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView nameText;
    // variables
    @Nullable
    private GroupCategory category;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = -1L;

    public GroupCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[2];
        // The bound views have their tags reset after mapping; the bottom line keeps its own tag.
        this.avatar.setTag(null);
        this.bottomLine = (TextView) bindings[4];
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than 19, so the caller knows this binding did not take
        // the variable.
        if (19 == variableId) {
            setCategory((GroupCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable GroupCategory category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears the flags together, so a setter that runs afterwards
            // sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String categoryIcon = null;
        GroupCategory category = this.category;
        String nameTextValue = null;
        boolean categoryNotNull;
        boolean categoryIsNull;
        int containerVisibility;

        if ((dirtyFlags & 0x3L) != 0) {
            categoryNotNull = category != null;
            categoryIsNull = category == null;
            // 0x80 marks a present category and enables the icon read; 0x40 marks a missing one.
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x100 enables the name read for a present category; 0x20 and 0x200 mark the null
                // case.
                if(categoryIsNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            containerVisibility = categoryIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        else {
            // These defaults are never applied, because every view update below is guarded by 0x3
            // and this branch runs only when neither of those bits is set.
            categoryNotNull = false;
            categoryIsNull = false;
            containerVisibility = 0;
        }

        boolean categoryIconIsNull;
        String categoryName;
        // Both gate bits are set only for a non-null category, so this whole block is skipped when
        // the category is null.
        if ((dirtyFlags & 0x180L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                // read category.icon
                if (category != null) {
                    categoryIcon = category.getIcon();
                }
                categoryIconIsNull = categoryIcon == null;
                // Bits 0x4 and 0x8 record whether the icon was present; the URI choice below tests
                // the icon result directly instead of these bits.
                if((dirtyFlags & 0x80L) != 0) {
                    if(categoryIconIsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            }
            else {
                categoryIconIsNull = false;
            }
            // read category.name
            if ((dirtyFlags & 0x100L) != 0 && category != null) {
                categoryName = category.getName();
            }
            else {
                categoryName = null;
            }
        }
        else {
            categoryName = null;
            categoryIconIsNull = false;
            categoryIcon = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A null category shows an empty name; otherwise the name read above is shown, and
            // that name may itself be null.
            nameTextValue = categoryIsNull ? "" : categoryName;
        }
        // Example: a null category parses "", a category whose icon is null also parses "", and a
        // category with an icon parses that icon string.
        Uri avatarUri = ((dirtyFlags & 0x3L) != 0)
                ? Uri.parse(!categoryNotNull ? "" : ((dirtyFlags & 0x80L) != 0) ? (categoryIconIsNull ? "" : categoryIcon) : null)
                : null;

        if ((dirtyFlags & 0x3L) != 0) {
            this.avatar.setImageURI(avatarUri);
            // When the container is hidden, the avatar and name have just been set to empty
            // values, so no stale data from an earlier category remains.
            this.container.setVisibility(containerVisibility);
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
        }
    }
    @NonNull
    public static GroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupCategoryItemBinding)DataBindingUtil.<GroupCategoryItemBinding>inflate(inflater, R.layout.adapter_group_category_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GroupCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only views tagged as this layout's root and throws before any cast otherwise.
        if (!"layout/adapter_group_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupCategoryItemBinding(bindingComponent, view);
    }
}
