/*
 * Binds a GroupNews post and a NewsItemPresenter to a list-row layout: author name and avatar,
 * badges, the title and description text, up to three thumbnail images, an image count, the
 * comment count, the topic and a time label. The two setters store their object, set a dirty bit
 * and request a rebind. executeBindings later snapshots and clears those bits. It rebuilds the
 * click listeners only when the presenter side is dirty, and recomputes every text, image URI and
 * visibility only when the news side is dirty. Branch bits OR'd into the local copy of the flags
 * record which side of each condition was taken, and later steps test them before fetching a URL,
 * formatting a time or checking a string.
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
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.GroupNews;
import cool.score.android.ui.group.NewsItemPresenter;
import cool.score.android.util.DateUtils;
import cool.score.android.util.fresco.facedetect.FaceDetectSimpleDraweeView;

import java.util.List;

public class FansSquareListBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have an id but no binding tag to slots 18 and 19 of the 20-slot
     * array filled by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.comment_image, 18);
        sViewsWithIds.put(R.id.hot_comment_content, 19);
    }

    @NonNull
    public final TextView author;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final ImageView commentImage;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView hotCommentContent;
    @NonNull
    public final FaceDetectSimpleDraweeView imageFirst;
    @NonNull
    public final FaceDetectSimpleDraweeView imageSecond;
    @NonNull
    public final FaceDetectSimpleDraweeView imageThird;
    @NonNull
    public final LinearLayout imageRow;
    @NonNull
    public final ImageView masterBadge;
    /**
     * Slot 0 is the root view; it receives the listener that opens the post detail.
     */
    @NonNull
    private final LinearLayout footer;
    @NonNull
    private final RelativeLayout actionLayout;
    @NonNull
    private final TextView imageCountText;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final ImageView vipBadge;
    @NonNull
    private final ImageView essenceBadge;
    @NonNull
    private final SimpleDraweeView flagImage;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView topic;
    /**
     * One instance of each listener is created lazily in executeBindings and reused on later
     * passes, with only its presenter replaced.
     */
    private TitleClickListener titleClickListener;
    private FooterClickListener footerClickListener;
    private ContentClickListener contentClickListener;
    /**
     * The value 4 marks a full invalidation, so the masks 5 and 6 match it together with the
     * presenter bit and the news bit. The initial -1 sets every bit until invalidateAll in the
     * constructor replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private NewsItemPresenter groupViewModel;
    @Nullable
    private GroupNews groupNews;

    /**
     * Takes each view out of the inflated tree by its binding slot and clears the tags the layout
     * used to mark slots. It then tags the root with this binding and forces a first full bind
     * through invalidateAll.
     */
    public FansSquareListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[5];
        this.author.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[3];
        this.avatar.setTag(null);
        this.commentCountText = (TextView) bindings[17];
        this.commentCountText.setTag(null);
        // Slots 18 and 19 are located by id through sViewsWithIds, so there is no slot tag on them
        // to clear.
        this.commentImage = (ImageView) bindings[18];
        this.content = (TextView) bindings[9];
        this.content.setTag(null);
        this.hotCommentContent = (TextView) bindings[19];
        this.imageFirst = (FaceDetectSimpleDraweeView) bindings[11];
        this.imageFirst.setTag(null);
        this.imageSecond = (FaceDetectSimpleDraweeView) bindings[12];
        this.imageSecond.setTag(null);
        this.imageThird = (FaceDetectSimpleDraweeView) bindings[14];
        this.imageThird.setTag(null);
        this.imageRow = (LinearLayout) bindings[10];
        this.imageRow.setTag(null);
        this.masterBadge = (ImageView) bindings[6];
        this.masterBadge.setTag(null);
        this.footer = (LinearLayout) bindings[0];
        this.footer.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[13];
        this.actionLayout.setTag(null);
        this.imageCountText = (TextView) bindings[15];
        this.imageCountText.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.vipBadge = (ImageView) bindings[4];
        this.vipBadge.setTag(null);
        this.essenceBadge = (ImageView) bindings[7];
        this.essenceBadge.setTag(null);
        this.flagImage = (SimpleDraweeView) bindings[8];
        this.flagImage.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.topic = (TextView) bindings[16];
        this.topic.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 4 instead of OR-ing it in. Both executeBindings masks match 4, so the next pass
     * recomputes the listeners and all the view values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Routes a generic assignment by id: 21 goes to the presenter setter and 13 to the news
     * setter, the same ids those setters pass to notifyPropertyChanged. Any other id returns false
     * and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setGroupViewModel((NewsItemPresenter) variable);
        } else if (13 == variableId) {
            setGroupNews((GroupNews) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value before setting bit 1 under the lock, so a pass that sees the bit also reads
     * the new presenter. requestRebind schedules executeBindings for later.
     */
    public void setGroupViewModel(@Nullable NewsItemPresenter GroupViewModel) {
        this.groupViewModel = GroupViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * A null news item is accepted. It binds defaults: the comment text "0", a hidden image row,
     * hidden content text and no badges.
     */
    public void setGroupNews(@Nullable GroupNews GroupNews) {
        this.groupNews = GroupNews;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The super constructor is given zero local observable fields, so no field change is ever
     * tracked here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the dirty bits inside the lock, so a setter call made during this pass
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String thirdImageUrl = null;
        String avatarUrl = null;
        String authorName = null;
        String flagIcon = null;
        boolean essenceWithoutTitle = false;
        int imageRowVisibleIfHasImages = 0;
        NewsItemPresenter groupViewModel = this.groupViewModel;
        Uri flagIconUri = null;
        Uri avatarUri = null;
        int flagImageVisibility = 0;
        GroupNews groupNews = this.groupNews;
        TitleClickListener topicClick;
        FooterClickListener itemClick;
        ContentClickListener authorClick;
        // Bit 1: presenter changed, bit 2: news item changed.
        if ((dirtyFlags & 5L) != 0L && groupViewModel != null) {
            TitleClickListener titleListener;
            if (this.titleClickListener == null) {
                titleListener = new TitleClickListener();
                this.titleClickListener = titleListener;
            } else {
                titleListener = this.titleClickListener;
            }
            // setGroupViewModel returns the listener itself, so the same object is reused and only
            // repointed at the current presenter.
            topicClick = titleListener.setGroupViewModel(groupViewModel);
            FooterClickListener footerListener;
            if (this.footerClickListener == null) {
                footerListener = new FooterClickListener();
                this.footerClickListener = footerListener;
            } else {
                footerListener = this.footerClickListener;
            }
            itemClick = footerListener.setGroupViewModel(groupViewModel);
            ContentClickListener contentListener;
            if (this.contentClickListener == null) {
                contentListener = new ContentClickListener();
                this.contentClickListener = contentListener;
            } else {
                contentListener = this.contentClickListener;
            }
            authorClick = contentListener.setGroupViewModel(groupViewModel);
        } else {
            topicClick = null;
            itemClick = null;
            authorClick = null;
        }
        List<String> imageUrls;
        boolean lastCommentAtZero;
        String commentCountString;
        boolean titleEmpty;
        boolean showSecondImage;
        boolean showFlag;
        String topicName;
        String desc;
        boolean imageUrlsNull;
        int actionLayoutVisibility;
        int masterBadgeVisibility;
        String imageCountString;
        boolean essence;
        boolean hasAvatar;
        int imageCountVisibility;
        boolean hasFlagIcon;
        long lastCommentAt;
        boolean showThirdImage;
        SpannableStringBuilder titleText;
        Account user;
        boolean hasImages;
        boolean userNull;
        int imageSecondVisibility;
        // News-derived values are computed only when the news bit or the full bit is set.
        // Otherwise the placeholders below are used, and the final view-update block, which needs
        // the same bits, is skipped.
        if ((dirtyFlags & 6L) != 0L) {
            int commentCount;
            String title;
            int essenceLevel;
            // avatarUrl, authorName and flagIcon are assigned only in this branch; for a null item
            // they keep their initial null.
            if (groupNews != null) {
                essenceLevel = groupNews.getEssence();
                imageUrls = groupNews.getImageUrls();
                avatarUrl = groupNews.getAvatar();
                authorName = groupNews.getAuthor();
                flagIcon = groupNews.getFlagIcon();
                showFlag = groupNews.isShowFlag();
                user = groupNews.getUser();
                topicName = groupNews.getTopicName();
                lastCommentAt = groupNews.getLastCommentAt();
                desc = groupNews.getDesc();
                commentCount = groupNews.getCommentCount();
                title = groupNews.getTitle();
            } else {
                title = null;
                commentCount = 0;
                desc = null;
                showFlag = false;
                imageUrls = null;
                essenceLevel = 0;
                user = null;
                lastCommentAt = 0L;
                topicName = null;
            }
            // Each pair of |= records which branch a condition took: for example, 0x400 means
            // showFlag was true and 0x200 means false. Later steps test such bits so a URL lookup
            // or time format runs only when its result is used.
            if ((dirtyFlags & 6L) != 0L) {
                if (showFlag) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Only an essence level of exactly 1 counts; every other value is treated as not
            // essence.
            essence = essenceLevel == 1;
            imageUrlsNull = imageUrls == null;
            hasAvatar = avatarUrl != null;
            hasFlagIcon = flagIcon != null;
            userNull = user == null;
            lastCommentAtZero = lastCommentAt == 0L;
            commentCountString = String.valueOf(commentCount);
            titleEmpty = TextUtils.isEmpty(title);
            if ((dirtyFlags & 6L) != 0L) {
                if (essence) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (imageUrlsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasAvatar) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasFlagIcon) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (userNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (lastCommentAtZero) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // A null image list counts as zero images.
            int size;
            if (imageUrls != null) {
                size = imageUrls.size();
            } else {
                size = 0;
            }
            boolean master;
            if (user != null) {
                master = user.isMaster();
            } else {
                master = false;
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (master) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            titleText = TextFormatter.buildTitleWithBadge(title, desc, essence);
            // With 2 images, the second thumbnail is visible, the action layout is gone and the
            // count text is invisible. With 4 images, all three are visible and the count text
            // shows 4.
            boolean moreThanThree = size > 3;
            boolean moreThanTwo = size > 2;
            boolean moreThanOne = size > 1;
            showThirdImage = TextFormatter.canShowBadge(3, 2, size);
            hasImages = size > 0;
            showSecondImage = TextFormatter.canShowBadge(3, 1, size);
            // The count label is the list size followed by one fixed suffix character, e.g. 5
            // images give "5" plus that character.
            imageCountString = new StringBuilder().append(size).append("\u56fe").toString();
            // In all these visibility values, 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE.
            masterBadgeVisibility = master ? 0 : 8;
            if ((dirtyFlags & 6L) != 0L) {
                if (moreThanThree) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (moreThanTwo) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (moreThanOne) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (showThirdImage) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x20L) != 0L) {
                if (hasImages) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasImages) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (showSecondImage) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // INVISIBLE keeps the space of the count text and the second thumbnail in the row,
            // while GONE collapses the action layout.
            imageCountVisibility = moreThanThree ? 0 : 4;
            actionLayoutVisibility = moreThanTwo ? 0 : 8;
            imageSecondVisibility = moreThanOne ? 0 : 4;
        } else {
            avatarUrl = null;
            imageSecondVisibility = 0;
            showThirdImage = false;
            imageUrlsNull = false;
            showFlag = false;
            userNull = false;
            actionLayoutVisibility = 0;
            titleEmpty = false;
            commentCountString = null;
            showSecondImage = false;
            hasFlagIcon = false;
            user = null;
            titleText = null;
            hasImages = false;
            flagIcon = null;
            essence = false;
            hasAvatar = false;
            imageCountVisibility = 0;
            imageUrls = null;
            authorName = null;
            lastCommentAtZero = false;
            lastCommentAt = 0L;
            topicName = null;
            desc = null;
            masterBadgeVisibility = 0;
            imageCountString = null;
        }
        // Index 2 is read only when the showThirdImage bit 0x1000000 was set in this pass and the
        // list is non-null.
        if ((dirtyFlags & 0x1000000L) != 0L && imageUrls != null) {
            thirdImageUrl = imageUrls.get(2);
        }
        // The flag image shows only when the item asks for a flag and also has a flag icon. Null
        // flag and avatar URLs become empty strings, so Uri.parse receives a string and the image
        // views get an empty URI.
        if ((dirtyFlags & 6L) != 0L) {
            boolean showFlagImage;
            if (showFlag) {
                showFlagImage = hasFlagIcon;
            } else {
                showFlagImage = false;
            }
            if (!hasFlagIcon) {
                flagIcon = "";
            }
            // True only for an essence post whose title is empty; it gates the essence badge check
            // below.
            if (essence) {
                essenceWithoutTitle = titleEmpty;
            } else {
                essenceWithoutTitle = false;
            }
            if (!hasAvatar) {
                avatarUrl = "";
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (showFlagImage) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (essenceWithoutTitle) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            flagImageVisibility = showFlagImage ? 0 : 8;
            flagIconUri = Uri.parse(flagIcon);
            avatarUri = Uri.parse(avatarUrl);
        }
        // Bit 0x20 is set only for a non-null list. A null list leaves 0 here, but the row is then
        // hidden by the null-list check when the row visibility is chosen.
        if ((dirtyFlags & 0x20L) != 0L) {
            imageRowVisibleIfHasImages = hasImages ? 0 : 8;
        }
        // Publish time is formatted only when lastCommentAt is 0. A null news item passes 0 as the
        // time.
        String timeText = (dirtyFlags & 0x400000000L) != 0L
                ? DateUtils.formatPublishTime(groupNews != null ? groupNews.getTime() : 0L) : null;
        boolean descEmpty;
        // The description is tested only when the title is empty, because only then can it change
        // whether the content or the essence badge shows.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            descEmpty = TextUtils.isEmpty(desc);
        } else {
            descEmpty = false;
        }
        // Bit 0x40000000000 means at least one image, which implies a non-null list, so get(0) has
        // an element to read.
        Uri firstImageUri = (dirtyFlags & 0x40000000000L) != 0L
                ? Uri.parse(imageUrls != null ? imageUrls.get(0) : null) : null;
        int vipLevelVisibility;
        // The level is checked only for a non-null user. Level exactly 1 makes the VIP badge
        // visible; any other level hides it.
        if ((dirtyFlags & 0x800L) != 0L) {
            boolean levelOne = (user != null ? user.getLevel() : 0) == 1;
            if ((dirtyFlags & 0x800L) != 0L) {
                if (levelOne) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            vipLevelVisibility = levelOne ? 0 : 8;
        } else {
            vipLevelVisibility = 0;
        }
        // Formats lastCommentAt only when it is non-zero, matching the bit 0x200000000 set
        // earlier.
        String lastCommentText = (dirtyFlags & 0x200000000L) != 0L ? DateUtils.formatUpdateTime(lastCommentAt) : null;
        String secondImageUrl = (dirtyFlags & 0x10L) != 0L && imageUrls != null ? imageUrls.get(1) : null;
        int vipBadgeVisibility;
        int imageRowVisibility;
        Uri secondImageUri;
        Uri thirdImageUri;
        int contentVisibility;
        if ((dirtyFlags & 6L) != 0L) {
            // A thumbnail that is not shown gets an empty string, so its URI is empty rather than
            // built from a URL.
            String secondImage = showSecondImage ? secondImageUrl : "";
            // A null list gives GONE; otherwise the hasImages choice applies. So an empty list
            // also gives GONE, and one or more images give VISIBLE.
            imageRowVisibility = imageUrlsNull ? 8 : imageRowVisibleIfHasImages;
            vipBadgeVisibility = userNull ? 8 : vipLevelVisibility;
            String thirdImage = showThirdImage ? thirdImageUrl : "";
            // The content text is hidden only when both the title and the description are empty.
            // For example, title "" with description "x" keeps it visible.
            boolean noText;
            if (titleEmpty) {
                noText = descEmpty;
            } else {
                noText = false;
            }
            // Prefer the last comment time when there is one.
            if (!lastCommentAtZero) {
                timeText = lastCommentText;
            }
            if (!hasImages) {
                firstImageUri = Uri.parse("");
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (noText) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            secondImageUri = Uri.parse(secondImage);
            thirdImageUri = Uri.parse(thirdImage);
            contentVisibility = noText ? 8 : 0;
        } else {
            contentVisibility = 0;
            thirdImageUri = null;
            firstImageUri = null;
            secondImageUri = null;
            vipBadgeVisibility = 0;
            timeText = null;
            imageRowVisibility = 0;
        }
        // This ends true only when essence is 1 and both the title and the description are empty.
        // So the essence badge appears exactly when an essence post has its content text hidden.
        boolean essenceWithoutText = (dirtyFlags & 0x10000L) != 0L ? TextUtils.isEmpty(desc) : descEmpty;
        int essenceBadgeVisibility;
        if ((dirtyFlags & 6L) != 0L) {
            if (!essenceWithoutTitle) {
                essenceWithoutText = false;
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (essenceWithoutText) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            essenceBadgeVisibility = essenceWithoutText ? 0 : 8;
        } else {
            essenceBadgeVisibility = 0;
        }
        // Applied when the presenter bit or the full bit is set. The ContentClickListener instance
        // is attached to both the author name and the content layout.
        if ((dirtyFlags & 5L) != 0L) {
            this.author.setOnClickListener(authorClick);
            this.footer.setOnClickListener(itemClick);
            this.contentLayout.setOnClickListener(authorClick);
            this.topic.setOnClickListener(topicClick);
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.author, authorName);
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.commentCountText, commentCountString);
            this.imageFirst.setImageURI(firstImageUri);
            this.imageSecond.setVisibility(imageSecondVisibility);
            this.imageSecond.setImageURI(secondImageUri);
            this.imageThird.setImageURI(thirdImageUri);
            this.imageRow.setVisibility(imageRowVisibility);
            this.masterBadge.setVisibility(masterBadgeVisibility);
            this.actionLayout.setVisibility(actionLayoutVisibility);
            TextViewBindingAdapter.setText(this.imageCountText, imageCountString);
            this.imageCountText.setVisibility(imageCountVisibility);
            this.vipBadge.setVisibility(vipBadgeVisibility);
            this.essenceBadge.setVisibility(essenceBadgeVisibility);
            this.flagImage.setVisibility(flagImageVisibility);
            this.flagImage.setImageURI(flagIconUri);
            TextViewBindingAdapter.setText(this.content, titleText);
            this.content.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.time, timeText);
            TextViewBindingAdapter.setText(this.topic, topicName);
        }
    }

    /**
     * Accepts only a view whose tag is this layout's root marker. Any other tag, including null,
     * throws RuntimeException.
     */
    @NonNull
    public static FansSquareListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/adapter_fans_square_list_0".equals(view.getTag())) {
            return new FansSquareListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static FansSquareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and constructs the binding; the result is cast to this
     * class.
     */
    @NonNull
    public static FansSquareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FansSquareListBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_fans_square_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Opens the post detail; it is attached to the root footer view.
     */
    public static class FooterClickListener implements View.OnClickListener {
        private NewsItemPresenter groupViewModel;

        /**
         * Returns null for a null presenter, so a caller passing the result to setOnClickListener
         * clears the listener; otherwise it returns itself.
         */
        public FooterClickListener setGroupViewModel(NewsItemPresenter value) {
            this.groupViewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            // Reports the click to VdsAgent before forwarding it. executeBindings creates the
            // listeners, attaches them and sets their presenter only when the presenter is
            // non-null.
            VdsAgent.onClick(this, arg0);
            this.groupViewModel.openPostDetail(arg0);
        }
    }

    /**
     * Opens the author profile; it is bound to both the author name and the content layout.
     */
    public static class ContentClickListener implements View.OnClickListener {
        private NewsItemPresenter groupViewModel;

        public ContentClickListener setGroupViewModel(NewsItemPresenter value) {
            this.groupViewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.groupViewModel.openAuthorProfile(arg0);
        }
    }

    /**
     * Opens the group; it is bound to the topic view.
     */
    public static class TitleClickListener implements View.OnClickListener {
        private NewsItemPresenter groupViewModel;

        public TitleClickListener setGroupViewModel(NewsItemPresenter value) {
            this.groupViewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.groupViewModel.openGroup(arg0);
        }
    }
}
