/*
 * Binds a User and a separately supplied styled name to the adapter_at row: avatar image, intro
 * text, a verified icon for level-1 users, and the name text. setUser, setNameText and
 * invalidateAll each record a dirty bit and request a rebind; executeBindings then takes the bits
 * and updates only the views tied to what changed. Bit 0x1 marks a new user, 0x2 a new name text
 * and 0x4 a full rebind.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.User;

public class AdapterAtBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * authorZone and avatarParent carry no binding expression, so they are found by id in slots 5
     * and 6 and keep their tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.author_zone, 5);
        sViewsWithIds.put(R.id.avatar_parent, 6);
    }

    public final RelativeLayout authorZone;
    public final SimpleDraweeView avatar;
    public final RelativeLayout avatarParent;
    public final TextView introText;
    public final TextView name;
    private final LinearLayout rootLayout;
    private final ImageView verifiedIcon;
    /**
     * Name shown in the name view, set independently of the user; a null value is shown as empty
     * text.
     */
    private SpannableStringBuilder nameText;
    private User mUser;
    /**
     * Bits 0x1 user, 0x2 name text, 0x4 full rebind; the constructor's invalidateAll replaces the
     * -1 start with 0x4.
     */
    private long mDirtyFlags = -1L;

    public AdapterAtBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Seven slots: 0-4 are found by binding tag and 5-6 by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(component, root, 7, sIncludes, sViewsWithIds);
        this.authorZone = (RelativeLayout) bindings[5];
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.avatarParent = (RelativeLayout) bindings[6];
        this.introText = (TextView) bindings[3];
        this.introText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verifiedIcon = (ImageView) bindings[2];
        this.verifiedIcon.setTag(null);
        this.name = (TextView) bindings[4];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x5 and 0x6 masks, so a full rebind refreshes the user
            // views and the name together.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 83 selects the user and 43 the name text; any other id returns false.
        if (83 == variableId) {
            setUser((User) variable);
        } else if (43 == variableId) {
            setNameText((SpannableStringBuilder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    public void setNameText(@Nullable SpannableStringBuilder NameText) {
        this.nameText = NameText;
        synchronized (this) {
            // Only bit 0x2 is raised, so the next pass rewrites the name view and leaves the user
            // views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are taken and cleared under the lock so a setter arriving mid-pass triggers its
            // own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nameTextNull = false;
        Uri avatarUri = null;
        String userIntro = null;
        int verifiedIconVisibility = 0;
        User user = mUser;
        SpannableStringBuilder nameText = this.nameText;
        String userAvatar = null;
        boolean avatarNull;

        // 0x5 covers a new user or a full rebind; a name-only change skips these lookups and
        // leaves avatar, intro and icon untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            int userLevel;
            if (user != null) {
                // read user.intro
                userIntro = user.getIntro();
                // read user.avatar
                userAvatar = user.getAvatar();
                // read user.level
                userLevel = user.getLevel();
            } else {
                // With no user the avatar becomes an empty Uri and level 0 hides the verified
                // icon; the intro stays null.
                userAvatar = null;
                userLevel = 0;
            }
            // read user.avatar == null
            avatarNull = userAvatar == null;
            // read user.level == 1
            boolean adminLevel = userLevel == 1;
            if((dirtyFlags & 0x5L) != 0) {
                if(avatarNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(adminLevel) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read user.level == 1 ? View.VISIBLE : View.GONE
            verifiedIconVisibility = (adminLevel) ? (View.VISIBLE) : (View.GONE);
        } else {
            userIntro = null;
            avatarNull = false;
        }
        // Example: setNameText(null) alone leaves only bit 0x2, so just the name view is
        // rewritten, with an empty string.
        if ((dirtyFlags & 0x6L) != 0) {
            // read nameText == null
            nameTextNull = nameText == null;
            if((dirtyFlags & 0x6L) != 0) {
                if(nameTextNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // A null avatar is parsed as "", giving an empty Uri rather than passing null to
        // setImageURI.
        if ((dirtyFlags & 0x5L) != 0) {
            // read Uri.parse(user.avatar == null ? "" : user.avatar)
            avatarUri = Uri.parse((avatarNull) ? ("") : (userAvatar));
        }
        // read nameText == null ? "" : nameText
        CharSequence nameValue = ((dirtyFlags & 0x6L) != 0) ? ((nameTextNull) ? ("") : (nameText)) : null;
        // The user views are written only when 0x5 matched, so a name-only pass keeps their
        // current content.
        if ((dirtyFlags & 0x5L) != 0) {
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.introText, userIntro);
            this.verifiedIcon.setVisibility(verifiedIconVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.name, nameValue);
        }
    }

    @NonNull
    public static AdapterAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<AdapterAtBinding>inflate(inflater, R.layout.adapter_at, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterAtBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root carrying this layout's tag can be bound; any other view raises a
        // RuntimeException naming the tag it found.
        if (!"layout/adapter_at_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAtBinding(component, view);
    }
}
