/*
 * Binds a search-result row for an anchor: an avatar, a level badge and a name. Two inputs drive
 * it. setLive sets bit 0x1, setNameBuilder sets bit 0x2, and invalidateAll sets 0x4.
 * executeBindings tests the mask 0x5 for the avatar and the badge, which come from live, and the
 * mask 0x6 for the name, so changing one input refreshes only its own views. Local bits up to
 * 0x1000 record which null or level branch was taken, so the user level and the avatar are read
 * only when their owner exists.
 */
package cool.score.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.User;

public class SearchAnchorItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final android.widget.ImageView levelBadge;
    @NonNull
    private final android.widget.TextView nameText;
    // variables
    @Nullable
    private android.text.SpannableStringBuilder nameBuilder;
    @Nullable
    private AnchorLive live;

    public SearchAnchorItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: 0 is the root, 1 the avatar, 2 the level badge and 3 the name
        // text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.levelBadge = (android.widget.ImageView) bindings[2];
        this.levelBadge.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks, 0x5 and 0x6, so setting it alone refreshes all three
                // views.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable IDs are accepted, each routed to its own setter; any other ID returns
        // false. A value of the wrong type fails its cast.
        if (4 == variableId) {
            setLive((AnchorLive) variable);
        }
        else if (43 == variableId) {
            setNameBuilder((android.text.SpannableStringBuilder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLive(@Nullable AnchorLive live) {
        this.live = live;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setNameBuilder(@Nullable android.text.SpannableStringBuilder nameBuilder) {
        this.nameBuilder = nameBuilder;
        synchronized(this) {
            // This is a separate bit from live's, so a name change triggers only the 0x6 branch
            // and leaves the avatar and the badge untouched.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // split binding data
        AnchorLive bindingDataLive = live;
        android.text.SpannableStringBuilder bindingDataNameBuilder = nameBuilder;
        User user = null;
        boolean liveNotNull = false;
        boolean userEqualsNull = false;
        boolean nameBuilderEqualsNull = false;
        boolean userLevelEquals1 = false;
        int userLevelBadge = 0;
        int bindingDataLevelBadge = 0;
        java.lang.CharSequence bindingDataNameText = null;
        java.lang.String liveAvatar = null;
        boolean isLiveAvatarNull = false;
        android.net.Uri bindingDataUri = null;

        if ((dirtyFlags & 0x5L) != 0) {
            if (bindingDataLive != null) {
                user = bindingDataLive.getUser();
            }
            liveNotNull = bindingDataLive != null;
            if((dirtyFlags & 0x5L) != 0) {
                if(liveNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // userEqualsNull is also true when live itself is null, because user then keeps its
            // initial null.
            userEqualsNull = user == null;
            if((dirtyFlags & 0x5L) != 0) {
                if(userEqualsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            nameBuilderEqualsNull = bindingDataNameBuilder == null;
            if((dirtyFlags & 0x6L) != 0) {
                if(nameBuilderEqualsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // the level is only read when there is a user
        if ((dirtyFlags & 0x80L) != 0) {
            // Only level 1 makes the badge visible, and any other level hides it. Example: level 1
            // gives VISIBLE and level 3 gives GONE.
            userLevelEquals1 = (user != null ? user.getLevel() : 0) == 1;
            if((dirtyFlags & 0x80L) != 0) {
                if(userLevelEquals1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            userLevelBadge = userLevelEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A non-null builder is passed on as it is, so its spans survive. A null builder shows
            // an empty string, which clears a name left over from a reused row.
            if (!nameBuilderEqualsNull) {
                    bindingDataNameText = bindingDataNameBuilder;
            }
            else {
                    bindingDataNameText = "";
            }
        }
        // the avatar is only read when there is a live
        if ((dirtyFlags & 0x400L) != 0) {
            if (bindingDataLive != null) {
                liveAvatar = bindingDataLive.getAvatar();
            }
            // Bit 0x400 is set only when live is non-null, so this avatar check never runs on a
            // null live.
            isLiveAvatarNull = liveAvatar == null;
            if((dirtyFlags & 0x400L) != 0) {
                if(isLiveAvatarNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (userEqualsNull) {
                    // When user is null, bit 0x80 is never set and userLevelBadge keeps its
                    // default of 0, which equals View.VISIBLE, so choosing GONE here is what hides
                    // the badge in that case.
                    bindingDataLevelBadge = android.view.View.GONE;
            }
            else {
                    bindingDataLevelBadge = userLevelBadge;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (liveNotNull) {
                    // isLiveAvatarNull is computed only when live is non-null, so it is read only
                    // in this branch. A null avatar and a null live both give an empty URI.
                    bindingDataUri = android.net.Uri.parse(isLiveAvatarNull ? "" : liveAvatar);
            }
            else {
                    bindingDataUri = android.net.Uri.parse("");
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // These two views depend on live alone, so a change to nameBuilder alone does not
            // reset them.
            this.avatar.setImageURI(bindingDataUri);
            this.levelBadge.setVisibility(bindingDataLevelBadge);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The name text depends only on nameBuilder, so a change to live alone leaves it
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, bindingDataNameText);
        }
    }
    @NonNull
    public static SearchAnchorItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchAnchorItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates adapter_search_anchor_item; the cast relies on that layout mapping to this
        // binding class.
        return (SearchAnchorItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cool.score.android.R.layout.adapter_search_anchor_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchAnchorItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the one for this layout, including a view with no tag, is
        // rejected with a RuntimeException.
        if (!"layout/adapter_search_anchor_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchAnchorItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): live
        flag 1 (0x2L): nameBuilder
        flag 2 (0x4L): null
        flag 3 (0x8L): nameBuilder != null
        flag 4 (0x10L): nameBuilder == null
        flag 5 (0x20L): live.avatar != null
        flag 6 (0x40L): live.avatar == null
        flag 7 (0x80L): live.user != null
        flag 8 (0x100L): live.user == null
        flag 9 (0x200L): live == null
        flag 10 (0x400L): live != null
        flag 11 (0x800L): user.level != 1
        flag 12 (0x1000L): user.level == 1
    flag mapping end*/
}
