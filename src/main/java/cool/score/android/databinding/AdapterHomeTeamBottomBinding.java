/*
 * Fills the bottom row of a home-team news item from one HomeTeamNews: the comment and like
 * counts, a like icon and text color chosen by whether the item is already liked, and the
 * visibility of the follow-users block and its count hint. setHomeTeamNews marks bit 0x1 and
 * invalidateAll marks bit 0x2, and both schedule a pass. executeBindings takes a snapshot of the
 * bits and derives values only when either bit is set. It records the branch each flag took in
 * higher bits of its local copy, and those bits decide whether the size of the comment list is
 * read.
 */
package cool.score.android.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.model.SocialActions;

import java.util.List;

public class AdapterHomeTeamBottomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry only an id and no expression are placed in slots 6 to 9.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment, 6);
        sViewsWithIds.put(R.id.icon_commment, 7);
        sViewsWithIds.put(R.id.like, 8);
        sViewsWithIds.put(R.id.hot_comment_content1, 9);
    }
    @NonNull
    public final android.widget.RelativeLayout commentLayout;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.TextView hotCommentContent;
    @NonNull
    public final android.widget.TextView followCountHint;
    @NonNull
    public final android.widget.ImageView likeIcon;
    @NonNull
    public final android.widget.ImageView commentIcon;
    @NonNull
    public final android.widget.RelativeLayout likeLayout;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout followUsersLayout;
    @Nullable
    private HomeTeamNews mHomeTeamNews;
    // bit 0: news changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public AdapterHomeTeamBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 10 slots: the root at 0, the views with expressions at 1 to 5, and the
        // id-only views at 6 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.commentLayout = (android.widget.RelativeLayout) bindings[6];
        this.commentCount = (android.widget.TextView) bindings[1];
        this.commentCount.setTag(null);
        this.hotCommentContent = (android.widget.TextView) bindings[9];
        this.followCountHint = (android.widget.TextView) bindings[5];
        this.followCountHint.setTag(null);
        this.likeIcon = (android.widget.ImageView) bindings[2];
        this.likeIcon.setTag(null);
        this.commentIcon = (android.widget.ImageView) bindings[7];
        this.likeLayout = (android.widget.RelativeLayout) bindings[8];
        this.likeCount = (android.widget.TextView) bindings[3];
        this.likeCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.followUsersLayout = (android.widget.LinearLayout) bindings[4];
        this.followUsersLayout.setTag(null);
        setRootTag(root);
        // The first pass always runs in full, even before any news is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bit is assigned rather than ORed: bit 0x2 alone makes executeBindings recompute
            // everything.
            mDirtyFlags = 0x2L;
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
        // 23 is the id of the homeTeamNews variable
        if (23 == variableId) {
            // Any other object passed under id 23 fails the cast with a ClassCastException.
            setHomeTeamNews((HomeTeamNews) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeTeamNews(@Nullable HomeTeamNews HomeTeamNews) {
        this.mHomeTeamNews = HomeTeamNews;
        synchronized (this) {
            // ORing keeps a full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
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
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // pass schedules a new pass instead of being wiped.
            mDirtyFlags = 0;
        }
        List<HotComment> followUsersComments = null;
        int followUsersCommentsSize = 0;
        HomeTeamNews homeTeamNews = mHomeTeamNews;
        Drawable likeDrawable;
        boolean followUsersCommentsIsNotNull;
        int likeCountColor;
        String commentCountText;
        String likeCountText;

        // When neither bit is set, every value keeps its default and the write block at the end
        // touches no view.
        if ((dirtyFlags & 0x3L) != 0) {
            Long homeTeamNewsCommentCount;
            Long homeTeamNewsLikeCount;
            String homeTeamNewsId;
            Integer homeTeamNewsType;
            // Null news gives a null list, null counts, a null id and a null type.
            if (homeTeamNews != null) {
                followUsersComments = homeTeamNews.getFollowUsersComments();
                homeTeamNewsCommentCount = homeTeamNews.getCommentCount();
                homeTeamNewsLikeCount = homeTeamNews.getLikeCount();
                homeTeamNewsId = homeTeamNews.getId();
                homeTeamNewsType = homeTeamNews.getType();
            } else {
                homeTeamNewsType = null;
                homeTeamNewsId = null;
                homeTeamNewsLikeCount = null;
                homeTeamNewsCommentCount = null;
            }
            followUsersCommentsIsNotNull = followUsersComments != null;
            // String concatenation turns a null Long into the text "null", so null news shows
            // "null" in both count views; a count of 12 becomes "12".
            commentCountText = "" + homeTeamNewsCommentCount;
            likeCountText = "" + homeTeamNewsLikeCount;
            // safeUnbox turns a null type into 0, and 0 is not type 3.
            int type = DynamicUtil.safeUnbox(homeTeamNewsType);
            if ((dirtyFlags & 0x3L) != 0) {
                if (followUsersCommentsIsNotNull) {
                    // Of these branch bits, only 0x8 and 0x8000 are read later, where they allow
                    // the size of a non-null list to be read.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x4000L;
                }
            }
            boolean isTypeThree = type == 3;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isTypeThree) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // type 3 news are looked up as kind 2, all others as kind 1
            boolean liked = SocialActions.isLiked(homeTeamNewsId, isTypeThree ? 2 : 1);
            if ((dirtyFlags & 0x3L) != 0) {
                if (liked) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
            // A liked item gets the c_ff5252 color and the liked icon; any other item gets
            // tc_manage_value and the no-like icon. Both are resolved from the resources of the
            // target view.
            likeCountColor = liked ? getColorFromResource(this.likeCount, R.color.c_ff5252)
                    : getColorFromResource(this.likeCount, R.color.tc_manage_value);
            likeDrawable = liked ? getDrawableFromResource(this.likeIcon, R.drawable.ic_home_team_liked)
                    : getDrawableFromResource(this.likeIcon, R.drawable.ic_home_team_no_like);
        } else {
            likeDrawable = null;
            followUsersComments = null;
            followUsersCommentsIsNotNull = false;
            likeCountColor = 0;
            commentCountText = null;
            likeCountText = null;
        }

        boolean showFollowCountHint;
        boolean showFollowUsers;
        // Worked cases: a list of 2 gives size 2, so the hint shows (2 > 1) and the users block
        // shows. A list of 1 shows only the users block. An empty list hides both.
        if ((dirtyFlags & 0x8008L) != 0) {
            if (followUsersComments != null) {
                followUsersCommentsSize = followUsersComments.size();
            }
            if ((dirtyFlags & 0x8L) != 0) {
                showFollowCountHint = followUsersCommentsSize > 1;
            } else {
                showFollowCountHint = false;
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                showFollowUsers = followUsersCommentsSize > 0;
            } else {
                showFollowUsers = false;
            }
        } else {
            showFollowUsers = false;
            showFollowCountHint = false;
        }

        int followCountHintVisibility;
        int followUsersVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null list forces both flags false, since the size read above was skipped for it.
            if (!followUsersCommentsIsNotNull) {
                showFollowCountHint = false;
            }
            if (!followUsersCommentsIsNotNull) {
                showFollowUsers = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showFollowCountHint) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showFollowUsers) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // GONE rather than INVISIBLE, so a hidden block takes no space in the row.
            followCountHintVisibility = showFollowCountHint ? View.VISIBLE : View.GONE;
            followUsersVisibility = showFollowUsers ? View.VISIBLE : View.GONE;
        } else {
            followUsersVisibility = 0;
            followCountHintVisibility = 0;
        }

        // All six view writes share one gate, so every dependent view is refreshed together
        // whenever the news changes or a full rebind is requested.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, commentCountText);
            this.followCountHint.setVisibility(followCountHintVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, likeCountText);
            this.likeCount.setTextColor(likeCountColor);
            this.followUsersLayout.setVisibility(followUsersVisibility);
        }
    }

    @NonNull
    public static AdapterHomeTeamBottomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a
        // RuntimeException.
        if (!"layout/adapter_home_team_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterHomeTeamBottomBinding(bindingComponent, view);
    }
}
