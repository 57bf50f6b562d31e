/*
 * setCategory stores a GroupCategory under variable id 19 and marks bit 0x1. executeBindings then
 * fills avatar and name from it. It also asks UnfavoriteAccounts whether the account id is
 * visible, and that answer picks both the follow text and its colour. Visibility is read only
 * during a rebind. A change in UnfavoriteAccounts alone sets no bit here, so the label keeps its
 * old text until setCategory or a full rebind marks the binding dirty.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import cool.score.android.model.UnfavoriteAccounts;

/**
 * One editor account row: icon, name and the follow label. The label reads "已关注" in grey for an
 * account shown in the feed and "关注" in dark for a hidden one; the adapter toggles it by that
 * text. Bit 0x1 marks category changed and 0x2 a full rebind.
 */
public class AdapterEditorAccountListBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.follow_text, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView followText;
    @Nullable
    private GroupCategory mCategory;

    public AdapterEditorAccountListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x2L is the full-rebind bit. Together with the category bit 0x1 it forms the 0x3 mask
        // used in executeBindings.
        super(bindingComponent, root, 0x2L);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.name = (TextView) bindings[2];
        this.followText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 19 returns false and leaves mCategory as it was. A value that is not a
        // GroupCategory throws ClassCastException.
        if (19 == variableId) {
            setCategory((GroupCategory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(@Nullable GroupCategory Category) {
        this.mCategory = Category;
        variableChanged(0x1L, 19);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = takeDirtyFlags();
        GroupCategory category = mCategory;
        String categoryIcon = null;
        String categoryName = null;
        // accountVisible starts false, so a null category shows "关注" in c_3b424c, the same as a
        // hidden account.
        boolean accountVisible = false;
        String followTextValue = null;
        int followTextColor = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if (category != null) {
                // read category.icon
                categoryIcon = category.getIcon();
                // read category.name
                categoryName = category.getName();
                // read UnfavoriteAccounts.isAccountVisible(category.id)
                accountVisible = UnfavoriteAccounts.isAccountVisible(category.getId());
            }
            // read accountVisible ? "已关注" : "关注"
            followTextValue = accountVisible ? "已关注" : "关注";
            // read accountVisible ? @color/c_999999 : @color/c_3b424c
            followTextColor = accountVisible ? getColorFromResource(followText, R.color.c_999999)
                    : getColorFromResource(followText, R.color.c_3b424c);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the icon gets an empty-string fallback, because Uri.parse cannot take null. The
            // name and follow text go to setText as computed, and categoryName may be null.
            this.avatar.setImageURI(Uri.parse(categoryIcon == null ? "" : categoryIcon));
            TextViewBindingAdapter.setText(this.name, categoryName);
            TextViewBindingAdapter.setText(this.followText, followTextValue);
            // Text and colour are written under the same mask from the same accountVisible value,
            // so the label's words and colour always agree.
            this.followText.setTextColor(followTextColor);
        }
    }

    @NonNull
    public static AdapterEditorAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterEditorAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterEditorAccountListBinding>inflate(inflater, R.layout.adapter_editor_account_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterEditorAccountListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects any view not inflated from adapter_editor_account_list, including
        // one whose tag is null.
        if (!"layout/adapter_editor_account_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterEditorAccountListBinding(bindingComponent, view);
    }
}
