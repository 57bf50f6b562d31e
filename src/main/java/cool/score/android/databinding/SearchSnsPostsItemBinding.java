/*
 * Binds one post from search results to a list-row layout. Setters store a result, a click handler
 * and a row visibility, OR their own bit into mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits and derives every displayed value from the current fields.
 * It then writes only the view groups whose inputs changed: bit 0x1 (result) drives text, images
 * and tags, 0x2 (handler) drives the three click listeners, and 0x4 (visibility) drives the root's
 * visibility, while 0x8 forces all three. The nested listener classes forward clicks to the
 * handler's post, group and user callbacks.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.SearchSnsPostsResult;

import java.util.List;

public class SearchSnsPostsItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.comment_image, 17);
    }

    @NonNull
    public final android.widget.TextView author;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.ImageView commentImage;
    @NonNull
    public final cool.score.android.ui.widget.CSSimpleDraweeView imageFirst;
    @NonNull
    public final cool.score.android.ui.widget.CSSimpleDraweeView imageSecond;
    @NonNull
    public final cool.score.android.ui.widget.CSSimpleDraweeView imageThird;
    @NonNull
    private final android.widget.TextView imageCountText;
    @NonNull
    private final android.widget.ImageView levelIcon;
    @NonNull
    private final android.widget.ImageView essenceIcon;
    @NonNull
    public final android.widget.TextView shortContent;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView groupName;
    @NonNull
    public final android.widget.LinearLayout imagesLayout;
    @NonNull
    private final android.widget.RelativeLayout extraImageLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout userLayout;
    // variables
    @Nullable
    private cool.score.android.io.model.SearchSnsPostsResult searchResult;
    @Nullable
    private cool.score.android.event.SearchResultClickHandler searchResultClickEvent;
    /**
     * Boxed row visibility; a null value unboxes to 0 in executeBindings, which equals
     * View.VISIBLE.
     */
    @Nullable
    private java.lang.Integer visibility;
    // listeners
    private OnClickListenerImpl mSearchResultClickEventOnSnsPostClickAndroi;
    /**
     * Each listener object is created on the first bind with a non-null handler and then reused,
     * with only its target handler swapped on later binds.
     */
    private OnClickListenerImpl2 mSearchResultClickEventOnUserClickAndroid;
    private OnClickListenerImpl1 mSearchResultClickEventOnGroupClickAndroi;

    /**
     * Pulls the 18 views out of the inflated hierarchy in one pass, then calls invalidateAll so
     * that the first executeBindings writes every view even if no setter has run.
     */
    public SearchSnsPostsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.author = (android.widget.TextView) bindings[4];
        // Clearing each binding tag frees the view's tag slot, which executeBindings later fills
        // with models; commentImage is found by id and keeps its tag.
        this.author.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.avatar.setTag(null);
        this.commentCount = (android.widget.TextView) bindings[16];
        this.commentCount.setTag(null);
        this.commentImage = (android.widget.ImageView) bindings[17];
        this.imageFirst = (cool.score.android.ui.widget.CSSimpleDraweeView) bindings[10];
        this.imageFirst.setTag(null);
        this.imageSecond = (cool.score.android.ui.widget.CSSimpleDraweeView) bindings[11];
        this.imageSecond.setTag(null);
        this.imageThird = (cool.score.android.ui.widget.CSSimpleDraweeView) bindings[13];
        this.imageThird.setTag(null);
        this.imagesLayout = (android.widget.LinearLayout) bindings[9];
        this.imagesLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userLayout = (android.widget.RelativeLayout) bindings[1];
        this.userLayout.setTag(null);
        this.extraImageLayout = (android.widget.RelativeLayout) bindings[12];
        this.extraImageLayout.setTag(null);
        this.imageCountText = (android.widget.TextView) bindings[14];
        this.imageCountText.setTag(null);
        this.levelIcon = (android.widget.ImageView) bindings[3];
        this.levelIcon.setTag(null);
        this.essenceIcon = (android.widget.ImageView) bindings[5];
        this.essenceIcon.setTag(null);
        this.shortContent = (android.widget.TextView) bindings[8];
        this.shortContent.setTag(null);
        this.title = (android.widget.TextView) bindings[7];
        this.title.setTag(null);
        this.time = (android.widget.TextView) bindings[6];
        this.time.setTag(null);
        this.groupName = (android.widget.TextView) bindings[15];
        this.groupName.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (59 == variableId) {
            setSearchResult((cool.score.android.io.model.SearchSnsPostsResult) variable);
        }
        else if (58 == variableId) {
            setSearchResultClickEvent((cool.score.android.event.SearchResultClickHandler) variable);
        }
        else if (87 == variableId) {
            setVisibility((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock and asks for a rebind; since the rebind is deferred, several
     * setters called in a row produce one executeBindings pass with all their bits OR-ed together.
     */
    public void setSearchResult(@Nullable cool.score.android.io.model.SearchSnsPostsResult searchResult) {
        this.searchResult = searchResult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Bit 0x2 affects only the three click listeners in executeBindings.
     */
    public void setSearchResultClickEvent(@Nullable cool.score.android.event.SearchResultClickHandler searchResultClickEvent) {
        this.searchResultClickEvent = searchResultClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects only rootLayout's visibility.
     */
    public void setVisibility(@Nullable java.lang.Integer visibility) {
        this.visibility = visibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps any bit a setter raises during this
        // pass for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1..0x8 mark changed variables; higher bits record which derived values are needed
        int essenceIconVisibility = 0;
        OnClickListenerImpl1 groupClickListener = null;
        String titleString = null;
        int imageCount = 0;
        boolean moreThanOneImage = false;
        int secondImageVisibility = 0;
        String avatarUrl = null;
        int extraCountVisibility = 0;
        String authorName = null;
        String shortContentString = null;
        SpannableStringBuilder highlightedTitle = null;
        SearchSnsPostsResult result = searchResult;
        String groupNameString = null;
        SearchResultClickHandler clickHandler = searchResultClickEvent;
        OnClickListenerImpl snsPostClickListener = null;
        OnClickListenerImpl2 userClickListener = null;
        String commentCountText = null;
        int imageCountTextVisibility = 0;
        int levelIconVisibility = 0;
        String timeText = null;
        Integer visibilityValue = visibility;
        int rootVisibility = 0;
        List<String> imageUrls = null;
        int thirdImageVisibility = 0;
        boolean hasImages = false;
        boolean titleIsEmpty = false;
        boolean resultIsNull = false;
        boolean shortContentIsNull = false;
        boolean isEssence = false;
        boolean userIsNull = false;
        boolean imageUrlsIsNull = false;
        int shortContentVisibility = 0;
        boolean titleIsNull = false;
        boolean moreThanTwoImages = false;
        Account user = null;
        int titleVisibility = 0;
        boolean avatarIsNull = false;
        boolean shortContentIsEmpty = false;

        // Entered when the result changed or on full invalidation; a null result leaves all
        // strings null, the user and image list null, and essence 0.
        if ((dirtyFlags & 0x9L) != 0) {
            resultIsNull = result == null;
            if ((dirtyFlags & 0x9L) != 0) {
                if (resultIsNull) {
                    // These bits decide whether the comment count and time are formatted below or
                    // replaced by the fixed fallbacks "0" and "".
                    dirtyFlags |= 0x80000000000L | 0x8000000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000000L | 0x4000000000000L;
                }
            }
            int essence;
            if (result != null) {
                titleString = result.getTitle();
                avatarUrl = result.getAvatar();
                authorName = result.getAuthor();
                shortContentString = result.getShortContent();
                groupNameString = result.getGroupName();
                essence = result.getEssence();
                imageUrls = result.getImageUrls();
                user = result.getUser();
            }
            else {
                user = null;
                imageUrls = null;
                essence = 0;
            }
            titleIsNull = titleString == null;
            titleIsEmpty = TextUtils.isEmpty(titleString);
            avatarIsNull = avatarUrl == null;
            shortContentIsEmpty = TextUtils.isEmpty(shortContentString);
            shortContentIsNull = shortContentString == null;
            // Only an essence value of exactly 1 counts; 0, 2 or any other value gives false.
            isEssence = essence == 1;
            imageUrlsIsNull = imageUrls == null;
            userIsNull = user == null;
            if ((dirtyFlags & 0x9L) != 0) {
                if (titleIsNull) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    // 0x1000000 requests the highlighted title; a null title instead yields "" as
                    // the title text.
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (titleIsEmpty) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (avatarIsNull) {
                    dirtyFlags |= 0x2000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (shortContentIsEmpty) {
                    dirtyFlags |= 0x800000000000L;
                }
                else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (shortContentIsNull) {
                    dirtyFlags |= 0x200000000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000000L;
                }
            }
            if ((dirtyFlags & 0x100000000000009L) != 0) {
                if (isEssence) {
                    dirtyFlags |= 0x20000000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (imageUrlsIsNull) {
                    dirtyFlags |= 0x800L | 0x2000L | 0x8000L | 0x800000L | 0x8000000L | 0x800000000L | 0x8000000000L
                            | 0x200000000000L;
                }
                else {
                    // A non-null list enables every image-derived computation below (three URIs,
                    // per-slot visibility, the count overlay). A null list instead sends each
                    // image view an empty-string URI and a hidden state.
                    dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x400000L | 0x4000000L | 0x400000000L | 0x4000000000L
                            | 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (userIsNull) {
                    dirtyFlags |= 0x2000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if (imageUrls != null) {
                // imageCount stays 0 for a null list; an empty list also gives 0, which later
                // hides imagesLayout through hasImages.
                imageCount = imageUrls.size();
            }
            // TextUtils.isEmpty covers both null and "", so a missing title or short content sets
            // its TextView to GONE instead of leaving a blank line.
            titleVisibility = titleIsEmpty ? View.GONE : View.VISIBLE;
            shortContentVisibility = shortContentIsEmpty ? View.GONE : View.VISIBLE;
            moreThanTwoImages = imageCount > 2;
            // The third URL is fetched only when the list is non-null (bit 0x4000000) and has more
            // than two entries (bit 0x200000000).
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (moreThanTwoImages) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                if (moreThanTwoImages) {
                    dirtyFlags |= 0x80000000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            // INVISIBLE keeps the third slot's space in the layout, where GONE would collapse it;
            // for example, 2 urls leave this slot present but empty.
            thirdImageVisibility = moreThanTwoImages ? View.VISIBLE : View.INVISIBLE;
        }
        // Listeners are refreshed when the handler changes or on full invalidation. A null handler
        // leaves all three locals null, so the setOnClickListener calls below clear any earlier
        // listener.
        if ((dirtyFlags & 0xaL) != 0 && clickHandler != null) {
            if (mSearchResultClickEventOnGroupClickAndroi == null) {
                mSearchResultClickEventOnGroupClickAndroi = new OnClickListenerImpl1();
            }
            groupClickListener = mSearchResultClickEventOnGroupClickAndroi.setValue(clickHandler);
            if (mSearchResultClickEventOnSnsPostClickAndroi == null) {
                mSearchResultClickEventOnSnsPostClickAndroi = new OnClickListenerImpl();
            }
            snsPostClickListener = mSearchResultClickEventOnSnsPostClickAndroi.setValue(clickHandler);
            if (mSearchResultClickEventOnUserClickAndroid == null) {
                mSearchResultClickEventOnUserClickAndroid = new OnClickListenerImpl2();
            }
            userClickListener = mSearchResultClickEventOnUserClickAndroid.setValue(clickHandler);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a row whose
            // visibility was never set is shown.
            rootVisibility = DynamicUtil.safeUnbox(visibilityValue);
        }
        Uri avatarUri = null;
        int extraImageLayoutVisibility = 0;
        String imageCountLabel = null;
        if ((dirtyFlags & 0x9L) != 0) {
            // extraImageLayout follows the third slot: it is visible only with more than two
            // images and INVISIBLE for a null list.
            extraImageLayoutVisibility = imageUrlsIsNull ? View.INVISIBLE : thirdImageVisibility;
            String avatarSource = avatarIsNull ? "" : avatarUrl;
            // Count label: for example, 5 urls give "5" followed by the fixed suffix, while a null
            // list gives the suffix alone.
            Object countValue = imageUrlsIsNull ? "" : Integer.valueOf(imageCount);
            // A null avatar is parsed from "" rather than passing null to Uri.parse.
            avatarUri = Uri.parse(avatarSource);
            imageCountLabel = new StringBuilder().append(countValue).append("\u56fe").toString();
        }
        if ((dirtyFlags & 0x400001000L) != 0) {
            // For example, 2 urls make moreThanOneImage true, so the second slot shows entry 1;
            // with 1 url the second slot becomes GONE.
            moreThanOneImage = imageCount > 1;
            if ((dirtyFlags & 0x400000000L) != 0) {
                if (moreThanOneImage) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                if (moreThanOneImage) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                secondImageVisibility = moreThanOneImage ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x100000000000L) != 0) {
            // The count overlay appears only beyond three images: 3 urls keep it INVISIBLE and 4
            // urls show it.
            boolean moreThanThreeImages = imageCount > 3;
            if ((dirtyFlags & 0x100000000000L) != 0) {
                if (moreThanThreeImages) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            extraCountVisibility = moreThanThreeImages ? View.VISIBLE : View.INVISIBLE;
        }
        String timeValue = null;
        String commentCountValue = null;
        String thirdImageUrl = null;
        if ((dirtyFlags & 0x24040201000000L) != 0) {
            if ((dirtyFlags & 0x20000001000000L) != 0) {
                if (result != null) {
                    titleString = result.getTitle();
                }
                if ((dirtyFlags & 0x1000000L) != 0) {
                    // The title receives the essence flag as is. The short content below receives
                    // it only when the title is empty, so at most one of the two calls gets true.
                    highlightedTitle = TextFormatter.buildHighlightedText(titleString, isEssence);
                }
                if ((dirtyFlags & 0x20000000000000L) != 0) {
                    titleIsEmpty = TextUtils.isEmpty(titleString);
                    if ((dirtyFlags & 0x9L) != 0) {
                        if (titleIsEmpty) {
                            dirtyFlags |= 0x80000000L;
                        }
                        else {
                            dirtyFlags |= 0x40000000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                // The count is formatted only for a non-null result; a null result shows "0"
                // through the resultIsNull branch.
                commentCountValue = String.valueOf(result != null ? result.getCommentCount() : 0);
            }
            if ((dirtyFlags & 0x4000000000000L) != 0) {
                // safeUnbox maps a null time to 0 before formatting, and the formatted text is
                // followed by a fixed suffix.
                timeValue = TextFormatter.formatTime(DynamicUtil.safeUnbox(result != null ? result.getTime() : null))
                        + "\u53d1\u5e03";
            }
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (result != null) {
                    imageUrls = result.getImageUrls();
                }
                if (imageUrls != null) {
                    // Index 2 is read only after bit 0x200000000 confirmed more than two entries.
                    thirdImageUrl = imageUrls.get(2);
                }
            }
        }
        int levelVisibility = 0;
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            // The level icon shows only when the user's level is exactly 1; a null user gives GONE
            // through the userIsNull branch.
            boolean isLevelOne = (user != null ? user.getLevel() : 0) == 1;
            if ((dirtyFlags & 0x1000000000000L) != 0) {
                if (isLevelOne) {
                    dirtyFlags |= 0x20000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            levelVisibility = isLevelOne ? View.VISIBLE : View.GONE;
        }
        int imagesVisibility = 0;
        if ((dirtyFlags & 0x400400L) != 0) {
            // Both imagesLayout (via 0x400) and the first URI (via 0x400000) depend on at least
            // one image being present.
            hasImages = imageCount > 0;
            if ((dirtyFlags & 0x400L) != 0) {
                if (hasImages) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (hasImages) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                imagesVisibility = hasImages ? View.VISIBLE : View.GONE;
            }
        }
        int imagesLayoutVisibility = 0;
        int imageSecondVisibility = 0;
        CharSequence titleValue = null;
        if ((dirtyFlags & 0x9L) != 0) {
            // Each null-list or null-result branch chooses a fixed fallback instead of the value
            // computed above. For example, a null list makes imagesLayout and the second slot GONE
            // and the count text INVISIBLE.
            imagesLayoutVisibility = imageUrlsIsNull ? View.GONE : imagesVisibility;
            imageSecondVisibility = imageUrlsIsNull ? View.GONE : secondImageVisibility;
            commentCountText = resultIsNull ? "0" : commentCountValue;
            levelIconVisibility = userIsNull ? View.GONE : levelVisibility;
            titleValue = titleIsNull ? "" : highlightedTitle;
            imageCountTextVisibility = imageUrlsIsNull ? View.INVISIBLE : extraCountVisibility;
            timeText = resultIsNull ? "" : timeValue;
        }
        // For two or fewer images, the third slot gets a URI parsed from "" instead of reading an
        // index that does not exist.
        Uri thirdImageUri = (dirtyFlags & 0x4000000L) != 0 ? Uri.parse(moreThanTwoImages ? thirdImageUrl : "") : null;
        boolean essenceWithoutTitle = false;
        CharSequence highlightedShortContent = null;
        if ((dirtyFlags & 0x100000000000009L) != 0) {
            // essenceWithoutTitle passes the essence flag on to the short content when there is no
            // title to carry it.
            essenceWithoutTitle = isEssence && titleIsEmpty;
            if ((dirtyFlags & 0x9L) != 0) {
                if (essenceWithoutTitle) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                highlightedShortContent = TextFormatter.buildHighlightedText(shortContentString, essenceWithoutTitle);
            }
        }
        Uri thirdImageSource = null;
        CharSequence shortContentValue = null;
        if ((dirtyFlags & 0x9L) != 0) {
            thirdImageSource = imageUrlsIsNull ? Uri.parse("") : thirdImageUri;
            shortContentValue = shortContentIsNull ? "" : highlightedShortContent;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // essence post with neither title nor short content shows the standalone badge
            boolean showEssenceIcon = essenceWithoutTitle && shortContentIsEmpty;
            if ((dirtyFlags & 0x9L) != 0) {
                if (showEssenceIcon) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            essenceIconVisibility = showEssenceIcon ? View.VISIBLE : View.GONE;
        }
        String firstImageUrl = null;
        String secondImageUrl = null;
        if ((dirtyFlags & 0xa0000L) != 0) {
            if (result != null) {
                imageUrls = result.getImageUrls();
            }
            if ((dirtyFlags & 0x20000L) != 0 && imageUrls != null) {
                // Indices 0 and 1 are read only when bits 0x20000 and 0x80000 confirm at least one
                // and at least two entries.
                firstImageUrl = imageUrls.get(0);
            }
            if ((dirtyFlags & 0x80000L) != 0 && imageUrls != null) {
                secondImageUrl = imageUrls.get(1);
            }
        }
        // Slots without a matching entry get a URI parsed from "" rather than null.
        Uri firstImageUri = (dirtyFlags & 0x400000L) != 0 ? Uri.parse(hasImages ? firstImageUrl : "") : null;
        Uri secondImageUri = (dirtyFlags & 0x400000000L) != 0 ? Uri.parse(moreThanOneImage ? secondImageUrl : "") : null;
        Uri firstImageSource = null;
        if ((dirtyFlags & 0x9L) != 0) {
            firstImageSource = imageUrlsIsNull ? Uri.parse("") : firstImageUri;
            if (imageUrlsIsNull) {
                secondImageUri = Uri.parse("");
            }
        }
        else {
            // Without a result change secondImageUri is cleared, though it is only applied inside
            // the 0x9 block below.
            secondImageUri = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Models travel on view tags: author and userLayout carry the user, and rootLayout and
            // groupName carry the result, so code given the clicked view can recover its model
            // with getTag().
            this.author.setTag(user);
            TextViewBindingAdapter.setText(this.author, authorName);
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.commentCount, commentCountText);
            this.imageFirst.setImageURI(firstImageSource);
            this.imageSecond.setVisibility(imageSecondVisibility);
            this.imageSecond.setImageURI(secondImageUri);
            this.imageThird.setVisibility(thirdImageVisibility);
            this.imageThird.setImageURI(thirdImageSource);
            this.imagesLayout.setVisibility(imagesLayoutVisibility);
            this.rootLayout.setTag(result);
            this.userLayout.setTag(user);
            this.extraImageLayout.setVisibility(extraImageLayoutVisibility);
            TextViewBindingAdapter.setText(this.imageCountText, imageCountLabel);
            this.imageCountText.setVisibility(imageCountTextVisibility);
            this.levelIcon.setVisibility(levelIconVisibility);
            this.essenceIcon.setVisibility(essenceIconVisibility);
            this.shortContent.setVisibility(shortContentVisibility);
            TextViewBindingAdapter.setText(this.shortContent, shortContentValue);
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.title, titleValue);
            TextViewBindingAdapter.setText(this.time, timeText);
            TextViewBindingAdapter.setText(this.groupName, groupNameString);
            this.groupName.setTag(result);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // One shared userClickListener serves both author and userLayout, so both views
            // trigger the same user callback.
            this.author.setOnClickListener(userClickListener);
            this.rootLayout.setOnClickListener(snsPostClickListener);
            this.userLayout.setOnClickListener(userClickListener);
            this.groupName.setOnClickListener(groupClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Applied in its own group so that a visibility-only change does not rebind any text,
            // images or listeners.
            this.rootLayout.setVisibility(rootVisibility);
        }
    }

// Listener Stub Implementations
    public  static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private cool.score.android.event.SearchResultClickHandler value;
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the VdsAgent instrumentation before forwarding to the handler's
            // post callback.
            VdsAgent.onClick(this, view);
            this.value.onSnsPostClick(view);
        }

        public OnClickListenerImpl setValue(cool.score.android.event.SearchResultClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller hand the result straight to
            // setOnClickListener and so clear the listener.
            return value == null ? null : this;
        }
    
}
    public  static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private cool.score.android.event.SearchResultClickHandler value;
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Same shape as OnClickListenerImpl, but forwards to the group callback, which is
            // attached to groupName.
            this.value.onGroupClick(view);
        }

        public OnClickListenerImpl1 setValue(cool.score.android.event.SearchResultClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    
}
    public  static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private cool.score.android.event.SearchResultClickHandler value;
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Forwards to the user callback; attached to both author and userLayout.
            this.value.onUserClick(view);
        }

        public OnClickListenerImpl2 setValue(cool.score.android.event.SearchResultClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    
}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static SearchSnsPostsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload using the process-wide default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchSnsPostsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil lets the library map this layout to this class and
        // build the binding.
        return (SearchSnsPostsItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_search_sns_posts_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchSnsPostsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout, so a view from another layout
        // cannot be bound with the wrong slot mapping.
        if (!"layout/adapter_search_sns_posts_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchSnsPostsItemBinding(bindingComponent, view);
    }
}
