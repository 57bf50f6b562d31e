/*
 * Binds a Player to the activity_player layout. setPlayer stores the player, registers for its
 * property changes and sets a dirty bit. executeBindings later reads the player's name, enName and
 * avatar into four views. Bits in mDirtyFlags choose which views refresh: 0x1 means a new player,
 * 0x2 and 0x4 mean single property changes reported by onChangePlayer, and 0x8 means a full
 * invalidation. Setters and change callbacks only mark bits and request a rebind; views are
 * written only inside executeBindings.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.io.model.Player;

public class ActivityPlayerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids here are views that are only looked up, at slots 5 to 10. Slots 1 to 4 hold the
        // views that executeBindings fills, found through their tags, and slot 0 is the root,
        // which gives the size 11 below.
        sViewsWithIds.put(cool.score.android.R.id.header, 5);
        sViewsWithIds.put(cool.score.android.R.id.navigation_up, 6);
        sViewsWithIds.put(cool.score.android.R.id.subscribe, 7);
        sViewsWithIds.put(cool.score.android.R.id.content_container, 8);
        sViewsWithIds.put(cool.score.android.R.id.tablayout, 9);
        sViewsWithIds.put(cool.score.android.R.id.viewpager, 10);
    }
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView titleName;
    @NonNull
    public final cool.score.android.ui.widget.MarginTopLinearLayout contentContainer;
    @NonNull
    public final android.widget.TextView enName;
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView navigationUp;
    @NonNull
    public final android.widget.TextView subscribe;
    @NonNull
    public final cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout tablayout;
    @NonNull
    public final cool.score.android.ui.widget.CustomViewPager viewPager;
    // variables
    @Nullable
    private Player mPlayer;

    public ActivityPlayerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, used as local field id 0 for the player by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // The lookup tag of each view written by executeBindings is cleared once the view is
        // resolved.
        this.avatar.setTag(null);
        this.titleName = (android.widget.TextView) bindings[2];
        this.titleName.setTag(null);
        this.contentContainer = (cool.score.android.ui.widget.MarginTopLinearLayout) bindings[8];
        this.enName = (android.widget.TextView) bindings[4];
        this.enName.setTag(null);
        this.header = (android.widget.RelativeLayout) bindings[5];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);
        this.navigationUp = (android.widget.ImageView) bindings[6];
        this.subscribe = (android.widget.TextView) bindings[7];
        this.tablayout = (cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout) bindings[9];
        this.viewPager = (cool.score.android.ui.widget.CustomViewPager) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask that executeBindings tests (0x9, 0xb, 0xd), so an
                // invalidation refreshes the avatar, both name texts and enName.
                mDirtyFlags = 0x8L;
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
        // 47 is the only accepted id and goes through setPlayer. Any other id leaves state
        // untouched and returns false.
        if (47 == variableId) {
            setPlayer((Player) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayer(@Nullable Player Player) {
        // Moves the change listener in slot 0 to this player, so its property changes arrive in
        // onFieldChange with local id 0.
        updateRegistration(0, Player);
        this.mPlayer = Player;
        synchronized(this) {
            // 0x1 falls inside all three masks, so a new player, or null, refreshes every bound
            // view.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 47 as changed to observers of this binding itself.
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayer((Player) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a player property change into a dirty bit. Any field (_all) gives 0x1, field 5 gives
     * 0x2 and field 43 gives 0x4. Any other field changes nothing and returns false.
     */
    private boolean onChangePlayer(Player Player, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerEnName = null;
        boolean playerAvatarNonNull = false;
        java.lang.String playerAvatar = null;
        int playerEnNameNullViewGONEViewVISIBLE = 0;
        // Reads the field once, so every value in this pass comes from the same player. With a
        // null player every value stays null: the names clear, enName is hidden and the avatar
        // gets the empty uri.
        cool.score.android.io.model.Player player = mPlayer;
        java.lang.String playerName = null;
        android.net.Uri playerAvatarUri = null;

        // 0xf is the union of all masks below, so every read is skipped when no bit is dirty. For
        // example, a field-43 change leaves only 0x4 set, which passes 0xd alone, so only the two
        // name texts are rewritten.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                    if (player != null) {
                        // read player.enName
                        playerEnName = player.getEnName();
                    }

                    // read (player.enName) == (null)
                    boolean playerEnNameNull = playerEnName == null;
                if((dirtyFlags & 0x9L) != 0) {
                    if(playerEnNameNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // A missing enName hides the view (GONE) instead of showing empty text.
                    playerEnNameNullViewGONEViewVISIBLE = playerEnNameNull ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // The field-5 bit 0x2 reaches only this avatar group, together with the full-refresh
            // bits 0x1 and 0x8.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (player != null) {
                        // read player.avatar
                        playerAvatar = player.getAvatar();
                    }

                    // read (player.avatar) != (null)
                    playerAvatarNonNull = playerAvatar != null;
                if((dirtyFlags & 0xbL) != 0) {
                    if(playerAvatarNonNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (player != null) {
                        // read player.name
                        playerName = player.getName();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // missing avatar falls back to an empty uri
                playerAvatarUri = android.net.Uri.parse((playerAvatarNonNull) ? (playerAvatar) : (""));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.avatar.setImageURI(playerAvatarUri);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same name goes to both titleName and name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleName, playerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, playerName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.enName, playerEnName);
            this.enName.setVisibility(playerEnNameNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Any other tag, including null,
        // throws with that tag in the message.
        if (!"layout/activity_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityPlayerBinding(bindingComponent, view);
    }
}
