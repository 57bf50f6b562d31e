/*
 * Binds a name string and an avatar URL string to a row holding a SimpleDraweeView and a TextView.
 * setName sets dirty bit 1, setAvatar sets bit 2, and invalidateAll sets bit 4. executeBindings
 * updates only the views whose inputs changed: it uses mask 6 (avatar or invalidate) for the image
 * and mask 5 (name or invalidate) for the text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class TeamMatchImageAndTextItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final SimpleDraweeView avatar;
    @Nullable
    private String avatarUrl;
    /**
     * Bits: 1 for name, 2 for avatar URL, 4 for a full invalidate. Bits 8 and 16 appear only on
     * the local copy in executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private String mName;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;

    public TeamMatchImageAndTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root, the avatar and the name text, all found by tags that are cleared
        // just after.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 matches both mask 6 and mask 5, so both the image and the text are
            // refreshed.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable ids for the avatar (5) and the name (43). Any other id returns false.
            case 5:
                setAvatar((String) variable);
                break;
            case 43:
                setName((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            // Only the name bit is set, so the next pass rewrites the text but not the image.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setAvatar(@Nullable String avatar) {
        this.avatarUrl = avatar;
        synchronized (this) {
            // Only the avatar bit is set, so the image is reloaded while the name text is left
            // alone.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so setters called during this pass
        // schedule a new pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = this.mName;
        String avatar = this.avatarUrl;
        boolean hasAvatar = false;

        if ((6 & dirtyFlags) != 0) {
            if (avatar != null) {
                hasAvatar = true;
            }
            if ((6 & dirtyFlags) != 0) {
                if (hasAvatar) {
                    // 16 or 8 records whether an avatar URL is present. Neither bit is tested
                    // afterwards.
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        }

        Uri avatarUri = null;
        if ((6 & dirtyFlags) != 0) {
            // A missing avatar is loaded as an empty URI.
            String urlLocation = "";
            if (hasAvatar) {
                urlLocation = avatar;
            }
            // The chosen string is parsed with Uri.parse. A null avatar gives Uri.parse("") rather
            // than a null URI.
            avatarUri = Uri.parse(urlLocation);
        }
        if ((6 & dirtyFlags) != 0) {
            // The drawee view gets the new URI only when the avatar or a full invalidate is dirty.
            this.avatar.setImageURI(avatarUri);
        }
        // Mask 5 is name (1) plus invalidate (4). For example, setAvatar alone gives flags 2, 2 &
        // 5 is 0, and the text is not rewritten.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @NonNull
    public static TeamMatchImageAndTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchImageAndTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TeamMatchImageAndTextItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_image_and_text_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchImageAndTextItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag check ties this binding to the image-and-text layout. Any other view fails with
        // a RuntimeException.
        if (!"layout/adapter_team_match_image_and_text_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchImageAndTextItemBinding(component, view);
    }
}
