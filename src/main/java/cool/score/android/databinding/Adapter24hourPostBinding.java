/*
 * Binds one GroupNews post to the adapter_24hour_post row: author avatar and name, relative time,
 * text, image grid or video thumbnail, like and comment counters, and up to two hot-comment rows.
 * setNews or invalidateAll records a dirty bit and asks for a rebind, and executeBindings later
 * takes those bits, reads the values it needs from the post and writes them to the views in one
 * pass. Only bits 0x1 and 0x2 are stored between calls; every higher bit is set inside
 * executeBindings to mark which branch of a derived value must be computed. A null post gives an
 * empty avatar and content, placeholder counters and hidden optional sections.
 */
package cool.score.android.databinding;

import cool.score.android.R;

public class Adapter24hourPostBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the ids of the four views that carry no binding expression, mapped to their slots
     * 17-20 in the array that mapBindings fills; views in slots 0-16 are found through their
     * binding tags instead.
     */
    private static final android.util.SparseIntArray sViewIds;

    static {
        sIncludes = null;
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.video_view, 17);
        sViewIds.put(R.id.video_error_text, 18);
        sViewIds.put(R.id.video_play_btn, 19);
        sViewIds.put(R.id.share_btn, 20);
    }

    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @android.support.annotation.NonNull
    public final android.widget.TextView commentText;
    @android.support.annotation.NonNull
    public final android.widget.TextView content;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout hotCommentsBox;
    @android.support.annotation.NonNull
    public final android.widget.TextView hotCommentsLabel;
    @android.support.annotation.NonNull
    public final android.widget.TextView secondHotComment;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Divider-like view whose visibility always equals the second hot comment's, so both appear or
     * vanish together.
     */
    @android.support.annotation.NonNull
    private final android.view.View mboundView14;
    /**
     * Icon shown only when the post belongs to a group of type 5 and its author has level 1.
     */
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Shown for any post whose group type is 5, without the author-level condition used for
     * mboundView2.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    @android.support.annotation.NonNull
    public final android.widget.TextView likeText;
    @android.support.annotation.NonNull
    public final android.widget.TextView nickname;
    @android.support.annotation.NonNull
    public final cool.score.android.ui.widget.NinePicsGridLayout imageGrid;
    @android.support.annotation.NonNull
    public final android.widget.TextView shareBtn;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout moreCommentsLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView time;
    @android.support.annotation.NonNull
    public final android.widget.TextView videoErrorText;
    @android.support.annotation.NonNull
    public final cool.score.android.ui.widget.CSSimpleDraweeView videoThumb;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout videoLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView videoPlayBtn;
    @android.support.annotation.NonNull
    public final cool.score.android.ui.widget.media.VideoPlayerView videoView;
    /**
     * Post last passed to setNews; it is read only inside executeBindings, so a new value reaches
     * the views on the next rebind, not immediately.
     */
    @android.support.annotation.Nullable
    private cool.score.android.io.model.GroupNews mNews;
    /**
     * Pending-change bits guarded by this object's lock: 0x1 means a new post was set and 0x2
     * means a full rebind. The -1 start is replaced by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public Adapter24hourPostBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The zero tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills 21 slots, one per view that has a
        // binding tag or an id listed in sViewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // The binding tag is cleared once the view is captured; the id-only views in slots 17-20
        // below keep their tags because they were never tagged for binding.
        this.avatar.setTag(null);
        this.commentText = (android.widget.TextView) bindings[10];
        this.commentText.setTag(null);
        this.content = (android.widget.TextView) bindings[6];
        this.content.setTag(null);
        this.hotCommentsBox = (android.widget.LinearLayout) bindings[12];
        this.hotCommentsBox.setTag(null);
        this.hotCommentsLabel = (android.widget.TextView) bindings[13];
        this.hotCommentsLabel.setTag(null);
        this.secondHotComment = (android.widget.TextView) bindings[15];
        this.secondHotComment.setTag(null);
        this.likeText = (android.widget.TextView) bindings[11];
        this.likeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nickname = (android.widget.TextView) bindings[3];
        this.nickname.setTag(null);
        this.imageGrid = (cool.score.android.ui.widget.NinePicsGridLayout) bindings[7];
        this.imageGrid.setTag(null);
        this.shareBtn = (android.widget.TextView) bindings[20];
        this.moreCommentsLayout = (android.widget.LinearLayout) bindings[16];
        this.moreCommentsLayout.setTag(null);
        this.time = (android.widget.TextView) bindings[5];
        this.time.setTag(null);
        this.videoErrorText = (android.widget.TextView) bindings[18];
        this.videoThumb = (cool.score.android.ui.widget.CSSimpleDraweeView) bindings[9];
        this.videoThumb.setTag(null);
        this.videoLayout = (android.widget.FrameLayout) bindings[8];
        this.videoLayout.setTag(null);
        this.videoPlayBtn = (android.widget.ImageView) bindings[19];
        this.videoView = (cool.score.android.ui.widget.media.VideoPlayerView) bindings[17];
        // Tags the root with this binding so it can be looked up from the view, then invalidateAll
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than or'ed: 0x2 alone already makes every 0x3-masked block in
                // executeBindings run, so an earlier 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts, including a post that was set but not yet written to the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the variable id this layout uses for the post; any other id returns false so the
        // caller knows the variable does not belong to this binding.
        if (49 == variableId) {
            setNews((cool.score.android.io.model.GroupNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(@android.support.annotation.Nullable cool.score.android.io.model.GroupNews News) {
        // The field is written outside the lock and only the dirty bit is set under it;
        // executeBindings takes the bits first and reads the post afterwards, so it sees this
        // value.
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks registered on this binding that variable 49 changed before the rebind
        // is requested.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is never a field change to react to, so no
        // rebind is requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a setNews that arrives during
        // this pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentCountString = null;
        java.util.List<cool.score.android.io.model.GroupNews.VideoInfo> newsVideoList = null;
        java.lang.String newsAvatar = null;
        java.lang.String likeCountString = null;
        boolean showImageGrid = false;
        cool.score.android.io.model.GroupNews news = mNews;
        java.lang.String contentText = null;
        android.net.Uri avatarUri = null;
        int hotCommentsSize = 0;
        java.lang.String newsDesc = null;
        boolean officialTeam = false;
        boolean hasVideos = false;
        boolean officialGroupType = false;
        boolean hasSnsGroup;
        boolean newsHasImage;
        int videoLayoutVisibility;
        boolean newsHasVideo;
        boolean hotCommentsNull;
        boolean hasLikes;
        boolean hasAvatar;
        java.lang.String newsAuthor;
        int newsCommentCount;
        java.lang.String timeText;
        android.graphics.drawable.Drawable likeDrawable;
        int likeColor;
        java.util.List<cool.score.android.io.model.HotComment> newsHotComments;
        int contentVisibility;
        boolean hasComments;
        int newsLikeCount;
        int groupTagVisibility;
        boolean hasVideoList;
        boolean descEmpty;

        // Every stored change bit lies inside 0x3, so this block runs on each pass that has
        // anything pending and computes all per-post values.
        if ((dirtyFlags & 0x3L) != 0) {
            cool.score.android.io.model.GroupCategory newsSnsGroup;
            long newsTime;
            java.lang.String newsId;
            if (news != null) {
                // read news.videoList
                newsVideoList = news.getVideoList();
                // read news.avatar
                newsAvatar = news.getAvatar();
                // read news.hasImage
                newsHasImage = news.hasImage();
                // read news.likeCount
                newsLikeCount = news.getLikeCount();
                // read news.snsGroup
                newsSnsGroup = news.getSnsGroup();
                // read news.author
                newsAuthor = news.getAuthor();
                // read news.hotComments
                newsHotComments = news.getHotComments();
                // read news.commentCount
                newsCommentCount = news.getCommentCount();
                // read news.desc
                newsDesc = news.getDesc();
                // read news.id
                newsId = news.getId();
                // read news.hasVideo
                newsHasVideo = news.hasVideo();
                // read news.time
                newsTime = news.getTime();
            } else {
                // With no post the counts are zero and the flags false, which makes the visibility
                // rules below hide the video, images, content and hot comments.
                newsHasVideo = false;
                newsId = null;
                newsDesc = null;
                newsHotComments = null;
                newsAuthor = null;
                newsHasImage = false;
                newsCommentCount = 0;
                newsSnsGroup = null;
                newsLikeCount = 0;
                newsTime = 0L;
            }
            // 0x8 records that the post has images; it later allows showImageGrid to be computed
            // from the video flag.
            if((dirtyFlags & 0x3L) != 0) {
                if(newsHasImage) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(newsHasVideo) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // read news.videoList != null
            hasVideoList = newsVideoList != null;
            // read news.avatar != null
            hasAvatar = newsAvatar != null;
            // read news.likeCount > 0
            hasLikes = newsLikeCount > 0;
            // read news.snsGroup != null
            hasSnsGroup = newsSnsGroup != null;
            // read news.hotComments == null
            hotCommentsNull = newsHotComments == null;
            // read news.commentCount > 0
            hasComments = newsCommentCount > 0;
            // read TextUtils.isEmpty(news.desc)
            descEmpty = android.text.TextUtils.isEmpty(newsDesc);
            // read SocialActions.isLiked(news.id, 2)
            boolean liked = cool.score.android.model.SocialActions.isLiked(newsId, 2);
            // read news.hasVideo ? View.VISIBLE : View.GONE
            videoLayoutVisibility = (newsHasVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read DateUtils.formatTimeAgo(news.time)
            timeText = cool.score.android.util.DateUtils.formatTimeAgo(newsTime);
            // 0x80000 records a non-null video list, which gates the size check that decides
            // hasVideos.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasVideoList) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasAvatar) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            // 0x2000 records a positive like count, so the count string is built; otherwise the
            // fixed placeholder label is used.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasLikes) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasSnsGroup) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            // A non-null hot-comment list sets 0x40000000 and 0x100000000000, the two bits that
            // let the size checks below run; a null list sets neither, and both hot-comment
            // visibilities are later forced to GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(hotCommentsNull) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000000L;
                }
            }
            // 0x800 records a positive comment count, so its string is built instead of using the
            // placeholder.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasComments) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(descEmpty) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(liked) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000000L;
                }
            }
            // read news.snsGroup.groupType
            java.lang.Integer groupType = (newsSnsGroup != null) ? newsSnsGroup.getGroupType() : null;
            // read TextUtils.isEmpty(news.desc) ? View.GONE : View.VISIBLE
            contentVisibility = (descEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // Both the colour and the drawable are resolved through likeText's context; a liked
            // post gets the liked colour and icon, any other the default pair.
            likeColor = (liked) ? (getColorFromResource(likeText, R.color.c_ff5252)) : (getColorFromResource(likeText, R.color.c_999999));
            likeDrawable = (liked) ? (getDrawableFromResource(likeText, R.drawable.ic_home_team_liked)) : (getDrawableFromResource(likeText, R.drawable.ic_post_like));
            // read news.snsGroup.groupType == 5
            officialGroupType = android.databinding.DynamicUtil.safeUnbox(groupType) == 5;
            if((dirtyFlags & 0x3L) != 0) {
                if(officialGroupType) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // The group tag needs only type 5; the admin icon further requires the author's level,
            // computed below.
            groupTagVisibility = (officialGroupType) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        } else {
            hasSnsGroup = false;
            newsHasImage = false;
            likeColor = 0;
            contentVisibility = 0;
            newsHasVideo = false;
            newsAvatar = null;
            hasLikes = false;
            hasAvatar = false;
            newsHotComments = null;
            hasComments = false;
            newsCommentCount = 0;
            likeDrawable = null;
            hasVideoList = false;
            newsVideoList = null;
            descEmpty = false;
            groupTagVisibility = 0;
            videoLayoutVisibility = 0;
            newsLikeCount = 0;
            newsAuthor = null;
            timeText = null;
            hotCommentsNull = false;
        }
        // Runs only for a non-null list; for example a list of 3 entries gives hasVideos true and
        // an empty list gives false.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read news.videoList.size() > 0
            hasVideos = ((newsVideoList != null) ? newsVideoList.size() : 0) > 0;
        }
        // For 7 comments the label becomes "7"; with no comments this string is never built and
        // the placeholder is shown.
        if ((dirtyFlags & 0x800L) != 0) {
            // read String.valueOf(news.commentCount)
            commentCountString = java.lang.String.valueOf(newsCommentCount);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // read String.valueOf(news.likeCount)
            likeCountString = java.lang.String.valueOf(newsLikeCount);
        }
        // 0x8 means the post has images; the grid is then wanted only when there is no video, so a
        // post with both shows the video layout instead.
        if ((dirtyFlags & 0x8L) != 0) {
            showImageGrid = !newsHasVideo;
        }
        // An empty or null description becomes "" and a null avatar becomes an empty Uri, so the
        // setters below do not receive null for these.
        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(news.desc) ? "" : news.desc
            contentText = (descEmpty) ? ("") : (newsDesc);
            // read news.avatar != null ? news.avatar : ""
            java.lang.String avatarUrl = (hasAvatar) ? (newsAvatar) : ("");
            // officialTeam needs both a group and type 5; through bit 0x800000 it decides whether
            // the author's level is read at all.
            officialTeam = (hasSnsGroup) ? (officialGroupType) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(officialTeam) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            avatarUri = android.net.Uri.parse(avatarUrl);
        }
        int hotCommentsVisibility;
        int secondHotCommentVisibility;
        // The mask joins the two non-null hot-comment bits, so the list size is read only when the
        // list exists.
        if ((dirtyFlags & 0x100040000000L) != 0) {
            // read news.hotComments.size()
            if (newsHotComments != null) {
                hotCommentsSize = newsHotComments.size();
            }
            if((dirtyFlags & 0x40000000L) != 0) {
                // read news.hotComments.size() > 0
                boolean hasHotComments = hotCommentsSize > 0;
                if((dirtyFlags & 0x40000000L) != 0) {
                    if(hasHotComments) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Example: one hot comment gives size 1, so the box, label and more-comments row
                // show while the second row stays GONE; two or more show both.
                hotCommentsVisibility = (hasHotComments) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            } else {
                hotCommentsVisibility = 0;
            }
            if((dirtyFlags & 0x100000000000L) != 0) {
                // read news.hotComments.size() > 1
                boolean hasSecondHotComment = hotCommentsSize > 1;
                if((dirtyFlags & 0x100000000000L) != 0) {
                    if(hasSecondHotComment) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                secondHotCommentVisibility = (hasSecondHotComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            } else {
                secondHotCommentVisibility = 0;
            }
        } else {
            // Without a list both values start at 0, which equals View.VISIBLE, but the next block
            // overwrites them with GONE when the list is null.
            hotCommentsVisibility = 0;
            secondHotCommentVisibility = 0;
        }
        java.lang.String likeLabel;
        java.lang.String commentLabel;
        int imageGridVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!newsHasImage) {
                showImageGrid = false;
            }
            // read commentCount > 0 ? String.valueOf(news.commentCount) : "评论"
            commentLabel = (hasComments) ? (commentCountString) : ("评论");
            // read likeCount > 0 ? String.valueOf(news.likeCount) : "赞"
            likeLabel = (hasLikes) ? (likeCountString) : ("赞");
            // hasVideos keeps its size-based value only when the list is non-null.
            if (!hasVideoList) {
                hasVideos = false;
            }
            // A null list overrides the size checks and hides both rows.
            if (hotCommentsNull) {
                hotCommentsVisibility = android.view.View.GONE;
            }
            if (hotCommentsNull) {
                secondHotCommentVisibility = android.view.View.GONE;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showImageGrid) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x80 is set only when the list has at least one entry, which guarantees that
                // get(0) below has an element to return.
                if(hasVideos) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: images and no video give VISIBLE; images plus a video, or no images at all,
            // give GONE.
            imageGridVisibility = (showImageGrid) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        } else {
            hasVideos = false;
            commentLabel = null;
            likeLabel = null;
            imageGridVisibility = 0;
            hotCommentsVisibility = 0;
            secondHotCommentVisibility = 0;
        }
        boolean hasFirstVideo;
        cool.score.android.io.model.GroupNews.VideoInfo firstVideo;
        if ((dirtyFlags & 0x80L) != 0) {
            // read news.videoList.get(0)
            if (newsVideoList != null) {
                firstVideo = newsVideoList.get(0);
            } else {
                firstVideo = null;
            }
            hasFirstVideo = firstVideo != null;
        } else {
            firstVideo = null;
            hasFirstVideo = false;
        }
        boolean adminUser;
        // 0x800000 is set only when officialTeam holds, so news.getUser() is read just for posts
        // in a type-5 group.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read news.user
            cool.score.android.io.model.Account newsUser;
            if (news != null) {
                newsUser = news.getUser();
            } else {
                newsUser = null;
            }
            // read news.user.level == 1
            adminUser = ((newsUser != null) ? newsUser.getLevel() : 0) == 1;
        } else {
            adminUser = false;
        }
        int adminIconVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // No usable video list cancels the first-video flag, and a post outside a type-5 group
            // cancels the admin flag, whatever the lookups above produced.
            if (!hasVideos) {
                hasFirstVideo = false;
            }
            if (!officialTeam) {
                adminUser = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasFirstVideo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(adminUser) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Example: a level-1 author in a type-5 group gives VISIBLE; the same author in any
            // other group gives GONE.
            adminIconVisibility = (adminUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        } else {
            adminIconVisibility = 0;
            hasFirstVideo = false;
        }
        boolean hasPoster;
        java.lang.String videoPoster;
        // 0x20 is set only when the first video entry exists, so its poster is read only then.
        if ((dirtyFlags & 0x20L) != 0) {
            if (newsVideoList != null) {
                firstVideo = newsVideoList.get(0);
            }
            // read news.videoList.get(0).poster
            if (firstVideo != null) {
                videoPoster = firstVideo.getPoster();
            } else {
                videoPoster = null;
            }
            hasPoster = videoPoster != null;
        } else {
            hasPoster = false;
            videoPoster = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A poster counts only when the first-video chain held; otherwise the thumbnail falls
            // back to an empty Uri.
            if (!hasFirstVideo) {
                hasPoster = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasPoster) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            hasPoster = false;
        }
        // 0x20000000 is set only when a poster was found, so this reads the same first entry and
        // its poster again before the Uri is built.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (newsVideoList != null) {
                firstVideo = newsVideoList.get(0);
            }
            if (firstVideo != null) {
                videoPoster = firstVideo.getPoster();
            }
        }
        // Example: a first video with a poster gives that poster's Uri; no list, an empty list, a
        // null first entry or a null poster give an empty Uri.
        android.net.Uri videoThumbUri = ((dirtyFlags & 0x3L) != 0) ? android.net.Uri.parse((hasPoster) ? (videoPoster) : ("")) : null;
        // All views are written together here; views sharing one visibility value (box, label and
        // more-comments row; second row and mboundView14) always change as a group.
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatar.setImageURI(avatarUri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, commentLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentText);
            this.content.setVisibility(contentVisibility);
            this.hotCommentsBox.setVisibility(hotCommentsVisibility);
            this.hotCommentsLabel.setVisibility(hotCommentsVisibility);
            this.secondHotComment.setVisibility(secondHotCommentVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.likeText, likeDrawable);
            this.likeText.setTextColor(likeColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeText, likeLabel);
            this.mboundView14.setVisibility(secondHotCommentVisibility);
            this.mboundView2.setVisibility(adminIconVisibility);
            this.mboundView4.setVisibility(groupTagVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, newsAuthor);
            this.imageGrid.setVisibility(imageGridVisibility);
            this.moreCommentsLayout.setVisibility(hotCommentsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, timeText);
            this.videoThumb.setImageURI(videoThumbUri);
            this.videoLayout.setVisibility(videoLayoutVisibility);
        }
    }

    @android.support.annotation.NonNull
    public static Adapter24hourPostBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static Adapter24hourPostBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates adapter_24hour_post through DataBindingUtil, which creates and returns this
        // binding for the new view tree.
        return android.databinding.DataBindingUtil.<Adapter24hourPostBinding>inflate(inflater, cool.score.android.R.layout.adapter_24hour_post, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static Adapter24hourPostBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag can be bound; any other view raises a
        // RuntimeException naming the tag it found.
        if (!"layout/adapter_24hour_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Adapter24hourPostBinding(bindingComponent, view);
    }
}
