/*
 * Holds the views of a layout with an avatar, nickname, like and watch counters, a level icon, two
 * badges and a follow button, and pushes eight settable values into them. Each setter stores its
 * value, ORs one bit into mDirtyFlags and asks for a rebind. executeBindings later snapshots and
 * clears those bits under the lock, then rewrites only the views whose own bit, or the
 * full-refresh bit 0x100 set by invalidateAll, is present. setVariable routes numeric variable ids
 * to the same setters, and bind accepts a root view only when its tag names this layout.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.LiveLabels;

public class ActivityLiveFinishBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final RelativeLayout avatarParent;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView liveBadge;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    private final PercentRelativeLayout rootLayout;
    @NonNull
    private final ImageView levelIcon;
    @NonNull
    private final TextView liveBadgeSub;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView watchedCountText;
    @Nullable
    private boolean showFollowButton;
    @Nullable
    private boolean showBadge;
    @Nullable
    private String nicknameText;
    @Nullable
    private String avatarUrl;
    @Nullable
    private boolean followed;
    @Nullable
    private int watchedCount;
    @Nullable
    private int mLevel;
    @Nullable
    private int mLikeCount;
    /**
     * Bit layout: 0x1 showFollowButton, 0x2 like count, 0x4 showBadge, 0x8 nickname, 0x10 avatar,
     * 0x20 followed, 0x40 watched count, 0x80 level, 0x100 full refresh; every read or write of it
     * is inside synchronized(this).
     */
    private long mDirtyFlags;
    
    public ActivityLiveFinishBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // Returns 12 slots with the root at 0, the bound views at 1 to 8, and the id-only views
        // from VIEWS_WITH_IDS at 9 to 11.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 12, ActivityLiveFinishBinding.INCLUDES, ActivityLiveFinishBinding.VIEWS_WITH_IDS);
        (this.avatar = (SimpleDraweeView)mapBindings[1]).setTag(null);
        // avatarParent, backButton and title are located by id, keep their tags and receive no
        // bound values in executeBindings.
        this.avatarParent = (RelativeLayout)mapBindings[10];
        this.backButton = (TextView)mapBindings[11];
        (this.liveBadge = (TextView)mapBindings[7]).setTag(null);
        (this.followButton = (TextView)mapBindings[8]).setTag(null);
        (this.likeCountText = (TextView)mapBindings[5]).setTag(null);
        (this.rootLayout = (PercentRelativeLayout)mapBindings[0]).setTag(null);
        (this.levelIcon = (ImageView)mapBindings[2]).setTag(null);
        (this.liveBadgeSub = (TextView)mapBindings[6]).setTag(null);
        (this.nickname = (TextView)mapBindings[3]).setTag(null);
        this.title = (TextView)mapBindings[9];
        (this.watchedCountText = (TextView)mapBindings[4]).setTag(null);
        this.setRootTag(view);
        // Replaces the -1 set above with the full-refresh bit, so the first executeBindings writes
        // every bound view once, using the field defaults (false, 0, null) for any setter not yet
        // called.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x100 is part of every mask in executeBindings,
            // which makes any pending per-variable bits redundant.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setter or invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true only for the eight recognised ids; an unknown id returns false and changes
        // nothing. A null object for a Boolean or Integer id throws NullPointerException when it
        // is unboxed for the setter.
        boolean showBadge = true;
        if (18 == n) {
            this.setShowFollowButton((Boolean)o);
        }
        else if (27 == n) {
            this.setLikeCount((Integer)o);
        }
        else if (63 == n) {
            this.setShowBadge((Boolean)o);
        }
        else if (44 == n) {
            this.setNickname((String)o);
        }
        else if (5 == n) {
            this.setAvatar((String)o);
        }
        else if (17 == n) {
            this.setFollowed((Boolean)o);
        }
        else if (88 == n) {
            this.setWatchedCount((Integer)o);
        }
        else if (26 == n) {
            this.setLevel((Integer)o);
        }
        else {
            showBadge = false;
        }
        return showBadge;
    }
    
    /**
     * Every setter follows the same order: store the field, mark its bit under the lock, notify
     * observers with the variable id, then request a rebind. The view is not touched until
     * executeBindings runs.
     */
    public void setShowFollowButton(final boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
    
    public void setLikeCount(final int mLikeCount) {
        this.mLikeCount = mLikeCount;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }
    
    public void setShowBadge(final boolean showBadge) {
        this.showBadge = showBadge;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }
    
    public void setNickname(@Nullable final String nicknameText) {
        this.nicknameText = nicknameText;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(44);
        super.requestRebind();
    }
    
    public void setAvatar(@Nullable final String avatarUrl) {
        this.avatarUrl = avatarUrl;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    public void setFollowed(final boolean followed) {
        this.followed = followed;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    /**
     * Returns the last stored value, which may not be on screen yet if a rebind is still pending.
     */
    public boolean isFollowed() {
        return this.followed;
    }
    
    public void setWatchedCount(final int watchedCount) {
        this.watchedCount = watchedCount;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(88);
        super.requestRebind();
    }
    
    public void setLevel(final int mLevel) {
        this.mLevel = mLevel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }
    
    /**
     * The constructor passes 0 observable fields to super, so there is nothing to watch and this
     * never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Snapshots and clears under the lock; a setter that runs on another thread after this
            // block sets a fresh bit and causes another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The fields are copied after the lock is released, so one pass may show a value newer
        // than the bits it acted on; the following pass rewrites it.
        final boolean showFollowButton = this.showFollowButton;
        final int mLikeCount = this.mLikeCount;
        final boolean showBadge = this.showBadge;
        final String nicknameText = this.nicknameText;
        final String avatarUrl = this.avatarUrl;
        final boolean followed = this.followed;
        final int watchedCount = this.watchedCount;
        final int mLevel = this.mLevel;
        String string = null;
        String s3 = null;
        boolean b = false;
        int followVisibility = 0;
        int badgeVisibility = 0;
        int badgeSubVisibility = 0;
        int levelVisibility = 0;
        Uri parse = null;
        // Each block tests its variable's bit together with 0x100, so it runs both on that
        // variable's change and on a full refresh.
        if ((mDirtyFlags & 0x101L) != 0x0L) {
            if ((mDirtyFlags & 0x101L) != 0x0L) {
                if (showFollowButton) {
                    mDirtyFlags |= 0x4000L;
                }
                else {
                    mDirtyFlags |= 0x2000L;
                }
            }
            // true gives 8 (View.GONE) and false gives 0 (View.VISIBLE).
            followVisibility = (showFollowButton ? 8 : 0);
        }
        String liveCountText;
        if ((mDirtyFlags & 0x102L) != 0x0L) {
            // Example: setLikeCount(1234) sets bit 0x2, the 0x102 mask matches, and
            // LiveLabels.getLiveCountText(2, 1234) builds the text. The watched-count block
            // (0x140) is skipped, so that TextView keeps its old text.
            liveCountText = LiveLabels.getLiveCountText(2, mLikeCount);
        }
        else {
            liveCountText = null;
        }
        if ((mDirtyFlags & 0x104L) != 0x0L) {
            if ((mDirtyFlags & 0x104L) != 0x0L) {
                if (showBadge) {
                    mDirtyFlags |= 0x400L | 0x40000L;
                }
                else {
                    mDirtyFlags |= 0x200L | 0x20000L;
                }
            }
            // When the badge is hidden, liveBadge becomes INVISIBLE (4) and keeps its space, while
            // liveBadgeSub becomes GONE (8) and collapses.
            badgeVisibility = (showBadge ? 0 : 4);
            badgeSubVisibility = (showBadge ? 0 : 8);
        }
        if ((mDirtyFlags & 0x110L) != 0x0L) {
            // b records whether the avatar URL is non-null and is reused when the Uri is built
            // further down.
            b = (avatarUrl != null);
            if ((mDirtyFlags & 0x110L) != 0x0L) {
                if (b) {
                    mDirtyFlags |= 0x1000L;
                }
                else {
                    mDirtyFlags |= 0x800L;
                }
            }
        }
        if ((mDirtyFlags & 0x120L) != 0x0L) {
            if ((mDirtyFlags & 0x120L) != 0x0L) {
                if (followed) {
                    mDirtyFlags |= 0x100000L;
                }
                else {
                    mDirtyFlags |= 0x80000L;
                }
            }
            // The label comes from one of two string resources, read through followButton's
            // resources, depending on followed.
            if (followed) {
                s3 = this.followButton.getResources().getString(R.string.live_anchor_profile_action_follow_has);
            }
            else {
                s3 = this.followButton.getResources().getString(R.string.live_main_tab_follow);
            }
        }
        if ((mDirtyFlags & 0x140L) != 0x0L) {
            // Same formatter as the like count but with first argument 1 instead of 2.
            string = LiveLabels.getLiveCountText(1, watchedCount);
        }
        if ((mDirtyFlags & 0x180L) != 0x0L) {
            // Only a level of exactly 1 shows the icon; 0, 2 or any other value sets it GONE.
            final boolean levelOne = mLevel == 1;
            if ((mDirtyFlags & 0x180L) != 0x0L) {
                if (levelOne) {
                    mDirtyFlags |= 0x10000L;
                }
                else {
                    mDirtyFlags |= 0x8000L;
                }
            }
            levelVisibility = (levelOne ? 0 : 8);
        }
        // A null URL is replaced by an empty string, so Uri.parse always receives a non-null
        // argument.
        if ((mDirtyFlags & 0x110L) != 0x0L) {
            String s6;
            if (b) {
                s6 = avatarUrl;
            }
            else {
                s6 = "";
            }
            parse = Uri.parse(s6);
        }
        if ((mDirtyFlags & 0x110L) != 0x0L) {
            // The view writes come after all values are derived, and each is guarded by the same
            // mask, so views whose bits are absent are not rewritten.
            this.avatar.setImageURI(parse);
        }
        if ((mDirtyFlags & 0x104L) != 0x0L) {
            this.liveBadge.setVisibility(badgeVisibility);
            this.liveBadgeSub.setVisibility(badgeSubVisibility);
        }
        if ((mDirtyFlags & 0x120L) != 0x0L) {
            TextViewBindingAdapter.setText(this.followButton, s3);
        }
        if ((mDirtyFlags & 0x101L) != 0x0L) {
            this.followButton.setVisibility(followVisibility);
        }
        if ((mDirtyFlags & 0x102L) != 0x0L) {
            TextViewBindingAdapter.setText(this.likeCountText, liveCountText);
        }
        if ((mDirtyFlags & 0x180L) != 0x0L) {
            this.levelIcon.setVisibility(levelVisibility);
        }
        if ((mDirtyFlags & 0x108L) != 0x0L) {
            // A null nickname clears the text.
            TextViewBindingAdapter.setText(this.nickname, nicknameText);
        }
        if ((mDirtyFlags & 0x140L) != 0x0L) {
            TextViewBindingAdapter.setText(this.watchedCountText, string);
        }
    }
    
    @NonNull
    public static ActivityLiveFinishBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The literal-first equals also handles a null tag; any tag other than this layout's
        // throws a RuntimeException that prints the tag.
        if ("layout/activity_live_finish_0".equals(view.getTag())) {
            return new ActivityLiveFinishBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        // There are no included layouts; the three id-only views take slots 9, 10 and 11 after the
        // nine tagged ones.
        INCLUDES = null;
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.title, 9);
        ActivityLiveFinishBinding.VIEWS_WITH_IDS.put(R.id.avatar_parent, 10);
        ActivityLiveFinishBinding.VIEWS_WITH_IDS.put(R.id.back, 11);
    }
}
