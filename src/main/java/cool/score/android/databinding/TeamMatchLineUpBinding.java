/*
 * Binds a lineup card built from one TeamStartingPlayer: a header include, a formation text view
 * and three included image-and-text items. Setters and observed changes OR bits into mDirtyFlags
 * under the instance lock and then request a rebind. executeBindings takes and clears those bits,
 * works out from the player list which of the three slots are shown, and pushes name and avatar
 * strings into the item bindings. It then runs the items' own pending bindings. A player is
 * fetched from the list only for a slot that is shown, and each fetched player (or null) is
 * registered so that its later changes mark only that slot's text dirty.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.Player;
import cool.score.android.io.model.TeamStartingPlayer;

import java.util.List;

/**
 * Bits of mDirtyFlags are as follows: 0x1, 0x4 and 0x20 mark changes in plItem1, plItem2 and
 * plItem3; 0x2, 0x80 and 0x100 mark observed slot 1 (the third list entry); 0x8, 0x200 and 0x400
 * mark slot 3 (the first entry); 0x10, 0x800 and 0x1000 mark slot 4 (the second entry); 0x40 marks
 * a new startingPlayer and 0x2000 a full invalidation. Bits from 0x4000 upward exist only in
 * executeBindings' local copy, where they record which branch each condition took.
 */
public class TeamMatchLineUpBinding extends ViewDataBinding {

    /**
     * There are seven bound objects: the root, the inner LinearLayout, the formation TextView, the
     * header include and three item includes. The index arrays below give each include's position
     * in the array the constructor reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Binding 1, the inner LinearLayout, holds three copies of the same item layout at
        // bindings 4, 5 and 6, which become plItem1 to plItem3.
        sIncludes.setIncludes(1, 
            new String[] {"adapter_team_match_image_and_text_item", "adapter_team_match_image_and_text_item", "adapter_team_match_image_and_text_item"},
            new int[] {4,5,6},
            new int[] {R.layout.adapter_team_match_image_and_text_item,R.layout.adapter_team_match_image_and_text_item,R.layout.adapter_team_match_image_and_text_item});
        // The root, binding 0, holds the header layout at binding 3.
        sIncludes.setIncludes(0, 
            new String[] {"adapter_team_match_item_head"},
            new int[] {3},
            new int[] {R.layout.adapter_team_match_item_head});
        // No views are looked up by id; every view is reached through the bindings array.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final TeamMatchItemHeadBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    public final TeamMatchImageAndTextItemBinding plItem1;
    @Nullable
    public final TeamMatchImageAndTextItemBinding plItem2;
    @Nullable
    public final TeamMatchImageAndTextItemBinding plItem3;
    // variables
    @Nullable
    private TeamStartingPlayer mStartingPlayer;

    public TeamMatchLineUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, and it matches localFieldId 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // mapBindings returns the 7 objects at the indexes set up in the static block, and every
        // cast below depends on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (TeamMatchItemHeadBinding) bindings[3];
        // Each include is registered as a child of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[2];
        this.mboundView3.setTag(null);
        this.plItem1 = (TeamMatchImageAndTextItemBinding) bindings[4];
        setContainedBinding(this.plItem1);
        this.plItem2 = (TeamMatchImageAndTextItemBinding) bindings[5];
        setContainedBinding(this.plItem2);
        this.plItem3 = (TeamMatchImageAndTextItemBinding) bindings[6];
        setContainedBinding(this.plItem3);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // The first executeBindings therefore fills the header texts, the formation and all three
        // slots.
        invalidateAll();
    }

    /**
     * This assigns 0x2000 instead of OR-ing it, so any earlier partial bits are dropped. Since
     * 0x2000 is part of every mask in executeBindings, everything is recomputed. The children are
     * invalidated before requestRebind so that their own passes, run from ours, redraw as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        mboundView0.invalidateAll();
        plItem1.invalidateAll();
        plItem2.invalidateAll();
        plItem3.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of its four includes still has dirty bits; the lock
     * guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (plItem1.hasPendingBindings()) {
            return true;
        }
        if (plItem2.hasPendingBindings()) {
            return true;
        }
        if (plItem3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 73 is handled. Any other id changes nothing and returns false, and a value
     * of another type makes the cast throw.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (73 == variableId) {
            setStartingPlayer((TeamStartingPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no comparison with the previous value, so every call sets 0x40 and schedules a
     * rebind. 0x40 is in every mask that recomputes the formation or player text.
     */
    public void setStartingPlayer(@Nullable TeamStartingPlayer StartingPlayer) {
        this.mStartingPlayer = StartingPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Sends a change from observed slot localFieldId to the handler that sets that slot's bits. It
     * returns false for slots outside 0 to 5 and for field ids a handler does not map.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlItem1((TeamMatchImageAndTextItemBinding) object, fieldId);
            case 1 :
                return onChangeStartingPlayer((Player) object, fieldId);
            case 2 :
                return onChangePlItem2((TeamMatchImageAndTextItemBinding) object, fieldId);
            case 3 :
                return onChangeSecondPlayer((Player) object, fieldId);
            case 4 :
                return onChangeThirdPlayer((Player) object, fieldId);
            case 5 :
                return onChangePlItem3((TeamMatchImageAndTextItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId 0 change on plItem1 sets 0x1. No mask in executeBindings contains that bit, so
     * only executeBindingsOn(plItem1) reacts to it.
     */
    private boolean onChangePlItem1(TeamMatchImageAndTextItemBinding PlItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handles slot 1, which executeBindings registers to the third list entry. fieldId 0 sets
     * 0x2 and recomputes both third-slot texts; 5 sets 0x80, which is in the third avatar mask
     * 0x20c2; 43 sets 0x100, which is in the third name mask 0x2142.
     */
    private boolean onChangeStartingPlayer(Player StartingPlayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A fieldId 0 change on plItem2 sets 0x4, which only leads to executeBindingsOn(plItem2).
     */
    private boolean onChangePlItem2(TeamMatchImageAndTextItemBinding PlItem2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handles slot 3, which is registered to the first list entry. fieldId 0 sets 0x8 for
     * both first-slot texts, 5 sets 0x200 for the avatar mask 0x2248, and 43 sets 0x400 for the
     * name mask 0x2448.
     */
    private boolean onChangeSecondPlayer(Player SecondPlayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handles slot 4, which is registered to the second list entry. fieldId 0 sets 0x8's
     * counterpart 0x10, 5 sets 0x800 for the avatar mask 0x2850, and 43 sets 0x1000 for the name
     * mask 0x3050.
     */
    private boolean onChangeThirdPlayer(Player ThirdPlayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A fieldId 0 change on plItem3 sets 0x20, which only leads to executeBindingsOn(plItem3).
     */
    private boolean onChangePlItem3(TeamMatchImageAndTextItemBinding PlItem3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together, so a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamStartingPlayer startingPlayer = mStartingPlayer;
        String firstPlayerName = null;
        boolean thirdPlayerHidden = false;
        String firstAvatarText = null;
        boolean noPlayers = false;
        String formationText = null;
        String formation = null;
        boolean secondPlayerHidden = false;
        String secondAvatarText = null;
        String thirdPlayerName = null;
        boolean hasFormation = false;
        String thirdPlayerAvatar = null;
        boolean firstPlayerHidden = false;
        List<Player> startingPlayers = null;
        boolean playersIsNull;
        // 0x3fda is every stored bit except the three item-change bits. If only an include
        // changed, nothing here is recomputed and the else branch keeps the defaults.
        if ((dirtyFlags & 0x3fdaL) != 0) {
            // 0x2040 means a new startingPlayer or a full invalidation, and only then is the
            // formation read again.
            if ((dirtyFlags & 0x2040L) != 0) {
                if (startingPlayer != null) {
                    formation = startingPlayer.getFormation();
                }
                // A null startingPlayer leaves formation null, so hasFormation is false and the
                // text view later gets an empty string.
                hasFormation = formation != null;
                if ((dirtyFlags & 0x2040L) != 0) {
                    if (hasFormation) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if (startingPlayer != null) {
                startingPlayers = startingPlayer.getStartingPlayers();
            }
            playersIsNull = startingPlayers == null;
            // 0x3850 covers the second slot's inputs. 0x10000 means the list exists and its size
            // decides visibility, while 0x20000 means the list is null.
            if ((dirtyFlags & 0x3850L) != 0) {
                if (playersIsNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // 0x21c2 covers the third slot, with 0x40000 for a non-null list and 0x80000 for a
            // null one.
            if ((dirtyFlags & 0x21c2L) != 0) {
                if (playersIsNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // 0x2648 covers the first slot, with 0x4000000 for a non-null list and 0x8000000 for a
            // null one.
            if ((dirtyFlags & 0x2648L) != 0) {
                if (playersIsNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        else {
            startingPlayers = null;
            formation = null;
            playersIsNull = false;
            hasFormation = false;
        }
        // The size is read only when some slot saw a non-null list. For example, with two players
        // the size is 2, so thirdPlayerHidden is true, while secondPlayerHidden and noPlayers are
        // false.
        if ((dirtyFlags & 0x4050000L) != 0) {
            int size;
            if (startingPlayers != null) {
                size = startingPlayers.size();
            }
            else {
                size = 0;
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                thirdPlayerHidden = size <= 2;
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                noPlayers = size <= 0;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                secondPlayerHidden = size <= 1;
            }
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            formationText = hasFormation ? formation : "";
        }
        // A null list hides the second slot outright. The result then picks 0x400000 or 0x800000
        // (avatar shown or hidden) and 0x10000000 or 0x20000000 (name shown or hidden).
        if ((dirtyFlags & 0x3850L) != 0) {
            if (playersIsNull) {
                secondPlayerHidden = true;
            }
            if ((dirtyFlags & 0x2850L) != 0) {
                if (secondPlayerHidden) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3050L) != 0) {
                if (secondPlayerHidden) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        else {
            secondPlayerHidden = false;
        }
        // The same applies to the third slot, with 0x1000000 or 0x2000000 for the avatar and
        // 0x40000000 or 0x80000000 for the name.
        if ((dirtyFlags & 0x21c2L) != 0) {
            if (playersIsNull) {
                thirdPlayerHidden = true;
            }
            if ((dirtyFlags & 0x20c2L) != 0) {
                if (thirdPlayerHidden) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x2142L) != 0) {
                if (thirdPlayerHidden) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        else {
            thirdPlayerHidden = false;
        }
        // The first slot is hidden when the list is null or empty. It picks 0x4000 or 0x8000 for
        // the avatar and 0x100000000 or 0x200000000 for the name.
        if ((dirtyFlags & 0x2648L) != 0) {
            firstPlayerHidden = playersIsNull ? true : noPlayers;
            if ((dirtyFlags & 0x2248L) != 0) {
                if (firstPlayerHidden) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2448L) != 0) {
                if (firstPlayerHidden) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        // players are only read when their slot is shown
        if ((dirtyFlags & 0x41000000L) != 0) {
            // Either shown-bit requires a non-null list of size greater than 2, so get(2) stays in
            // range. With two players this whole block is skipped.
            Player thirdPlayer;
            if (startingPlayers != null) {
                thirdPlayer = startingPlayers.get(2);
            }
            else {
                thirdPlayer = null;
            }
            // Later changes to this player arrive as onFieldChange case 1.
            updateRegistration(1, thirdPlayer);
            if ((dirtyFlags & 0x40000000L) != 0 && thirdPlayer != null) {
                thirdPlayerName = thirdPlayer.getName();
            }
            if ((dirtyFlags & 0x1000000L) != 0 && thirdPlayer != null) {
                thirdPlayerAvatar = thirdPlayer.getAvatar();
            }
        }
        String firstPlayerAvatar;
        // The first entry is fetched only if a first-slot text is shown, which requires a
        // non-empty list.
        if ((dirtyFlags & 0x100004000L) != 0) {
            Player firstPlayer;
            if (startingPlayers != null) {
                firstPlayer = startingPlayers.get(0);
            }
            else {
                firstPlayer = null;
            }
            // Later changes to this player arrive as onFieldChange case 3.
            updateRegistration(3, firstPlayer);
            firstPlayerAvatar = (dirtyFlags & 0x4000L) != 0 && firstPlayer != null ? firstPlayer.getAvatar() : null;
            if ((dirtyFlags & 0x100000000L) != 0 && firstPlayer != null) {
                firstPlayerName = firstPlayer.getName();
            }
        }
        else {
            firstPlayerAvatar = null;
        }
        String secondPlayerName;
        String secondPlayerAvatar;
        // The second entry is fetched only if a second-slot text is shown, which requires a size
        // greater than 1.
        if ((dirtyFlags & 0x10400000L) != 0) {
            Player secondPlayer;
            if (startingPlayers != null) {
                secondPlayer = startingPlayers.get(1);
            }
            else {
                secondPlayer = null;
            }
            // Later changes to this player arrive as onFieldChange case 4.
            updateRegistration(4, secondPlayer);
            secondPlayerName = (dirtyFlags & 0x10000000L) != 0 && secondPlayer != null ? secondPlayer.getName() : null;
            secondPlayerAvatar = (dirtyFlags & 0x400000L) != 0 && secondPlayer != null ? secondPlayer.getAvatar() : null;
        }
        else {
            secondPlayerAvatar = null;
            secondPlayerName = null;
        }
        // A hidden slot gets an empty string rather than null. A value left null here because its
        // mask did not match is never pushed, since its setter below checks the same mask.
        if ((dirtyFlags & 0x2248L) != 0) {
            firstAvatarText = firstPlayerHidden ? "" : firstPlayerAvatar;
        }
        if ((dirtyFlags & 0x2850L) != 0) {
            secondAvatarText = secondPlayerHidden ? "" : secondPlayerAvatar;
        }
        String thirdAvatarText = (dirtyFlags & 0x20c2L) != 0 ? (thirdPlayerHidden ? "" : thirdPlayerAvatar) : null;
        String secondNameText = (dirtyFlags & 0x3050L) != 0 ? (secondPlayerHidden ? "" : secondPlayerName) : null;
        String thirdNameText = (dirtyFlags & 0x2142L) != 0 ? (thirdPlayerHidden ? "" : thirdPlayerName) : null;
        String firstNameText = (dirtyFlags & 0x2448L) != 0 ? (firstPlayerHidden ? "" : firstPlayerName) : null;
        // The header texts come from string resources and are set only on a full invalidation.
        if ((dirtyFlags & 0x2000L) != 0) {
                mboundView0.setMoreText(getRoot().getResources().getString(R.string.team_full_line_up));
                mboundView0.setTitle(getRoot().getResources().getString(R.string.team_line_up));
        }
        if ((dirtyFlags & 0x2040L) != 0) {
                // Even a missing formation reaches the view as an empty string.
                TextViewBindingAdapter.setText(this.mboundView3, formationText);
        }
        // Each item setter runs only when its mask matched, so a slot that did not change keeps
        // its earlier text.
        if ((dirtyFlags & 0x2248L) != 0) {
                this.plItem1.setAvatar(firstAvatarText);
        }
        if ((dirtyFlags & 0x2448L) != 0) {
                this.plItem1.setName(firstNameText);
        }
        if ((dirtyFlags & 0x2850L) != 0) {
                this.plItem2.setAvatar(secondAvatarText);
        }
        if ((dirtyFlags & 0x3050L) != 0) {
                this.plItem2.setName(secondNameText);
        }
        if ((dirtyFlags & 0x20c2L) != 0) {
                this.plItem3.setAvatar(thirdAvatarText);
        }
        if ((dirtyFlags & 0x2142L) != 0) {
                this.plItem3.setName(thirdNameText);
        }
        // The includes apply the values just set within this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(plItem1);
        executeBindingsOn(plItem2);
        executeBindingsOn(plItem3);
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static TeamMatchLineUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchLineUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_team_match_line_up and returns the binding created for it.
        return (TeamMatchLineUpBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_line_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchLineUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws.
        if (!"layout/adapter_team_match_line_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchLineUpBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
