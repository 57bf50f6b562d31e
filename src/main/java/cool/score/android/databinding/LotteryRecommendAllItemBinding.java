/*
 * Binds one lottery recommendation card: expert avatar, name, title and feature text, the post
 * title, a divider, and up to four match rows taken from a LotteryPosts. The match rows are
 * LotteryMatchItemBinding children included in the layout. This binding sets each child's
 * visibility and match, then runs the child's bindings inside its own pass. setPosts and
 * setIsExpanded set dirty bits and request a rebind. Changes to the observable experts object
 * arrive through onFieldChange. executeBindings turns the pending bits into branch bits so it
 * reads only the values each view needs, and calls list get(i) only when the list size exceeds i.
 */
package cool.score.android.databinding;

public class LotteryRecommendAllItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Fourteen view slots in all. The root (slot 0) includes four copies of the match item
        // layout, filled into slots 7 to 10 in the order of the four mboundView fields.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"adapter_lottery_match_item","adapter_lottery_match_item","adapter_lottery_match_item","adapter_lottery_match_item"},
                new int[] {7,8,9,10},
                new int[] {cool.score.android.R.layout.adapter_lottery_match_item,cool.score.android.R.layout.adapter_lottery_match_item,cool.score.android.R.layout.adapter_lottery_match_item,cool.score.android.R.layout.adapter_lottery_match_item});
        // These three views are found by resource id only, in slots 11 to 13. They receive no
        // expression values and are exposed only as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cool.score.android.R.id.author_info, 11);
        sViewsWithIds.put(cool.score.android.R.id.bug_status, 12);
        sViewsWithIds.put(cool.score.android.R.id.unit, 13);
    }
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark a change in posts.experts, isExpanded, posts, and a full
     * refresh. The higher bits are set only on the local copy inside executeBindings to pick
     * branches.
     */
    private long mDirtyFlags = -1;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout layoutRoot;
    @android.support.annotation.Nullable
    private final cool.score.android.databinding.LotteryMatchItemBinding mboundView01;
    @android.support.annotation.Nullable
    private final cool.score.android.databinding.LotteryMatchItemBinding mboundView02;
    @android.support.annotation.Nullable
    private final cool.score.android.databinding.LotteryMatchItemBinding mboundView03;
    @android.support.annotation.Nullable
    private final cool.score.android.databinding.LotteryMatchItemBinding mboundView04;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout authorInfo;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @android.support.annotation.NonNull
    public final android.widget.TextView bugStatus;
    @android.support.annotation.NonNull
    private final android.widget.TextView expertName;
    @android.support.annotation.NonNull
    private final android.widget.TextView featureText;
    @android.support.annotation.NonNull
    private final android.widget.TextView titleText;
    @android.support.annotation.NonNull
    private final android.widget.TextView postTitle;
    @android.support.annotation.NonNull
    private final android.view.View divider;
    @android.support.annotation.NonNull
    public final android.widget.TextView unit;
    @android.support.annotation.Nullable
    private cool.score.android.io.model.LotteryPosts mPosts;
    @android.support.annotation.Nullable
    private java.lang.Boolean mIsExpanded;

    public LotteryRecommendAllItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 1 reserves one observable slot, local field id 0, which executeBindings uses to
        // watch posts.experts.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Only the expression-bound views in slots 0 to 6 have their binding tags cleared. The
        // id-only views keep their tags.
        this.authorInfo = (android.widget.LinearLayout) bindings[11];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.bugStatus = (android.widget.TextView) bindings[12];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.mboundView01 = (cool.score.android.databinding.LotteryMatchItemBinding) bindings[7];
        // Registering each included child ties it to this parent, so the parent runs the child's
        // bindings instead of the child scheduling its own.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (cool.score.android.databinding.LotteryMatchItemBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (cool.score.android.databinding.LotteryMatchItemBinding) bindings[9];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (cool.score.android.databinding.LotteryMatchItemBinding) bindings[10];
        setContainedBinding(this.mboundView04);
        this.expertName = (android.widget.TextView) bindings[2];
        this.expertName.setTag(null);
        this.featureText = (android.widget.TextView) bindings[3];
        this.featureText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.postTitle = (android.widget.TextView) bindings[5];
        this.postTitle.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.divider.setTag(null);
        this.unit = (android.widget.TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Besides setting the refresh bit, every child is invalidated too, because a full
                // refresh must redraw the included match rows as well.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The card counts as pending if its own bits or any child's bits are set. The children
            // are checked in order and the check stops at the first one that is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 64 selects isExpanded and id 33 selects posts. Any other id returns false.
        if (64 == variableId) {
            setIsExpanded((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setPosts((cool.score.android.io.model.LotteryPosts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsExpanded(@android.support.annotation.Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // isExpanded affects only the divider, so only bit 0x2 is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setPosts(@android.support.annotation.Nullable cool.score.android.io.model.LotteryPosts Posts) {
        this.mPosts = Posts;
        synchronized(this) {
            // Bit 0x4 drives the expert views, the post title and all four match rows, because the
            // experts and matches are both read from posts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the registration made for posts.experts. Returning true tells the
        // framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePostsExperts((cool.score.android.io.model.LotteryExpert) object, fieldId);
        }
        return false;
    }
    private boolean onChangePostsExperts(cool.score.android.io.model.LotteryExpert PostsExperts, int fieldId) {
        // Only field id 0 of the expert object marks the expert views dirty. Any other field id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and cleared under the lock, so changes made during this pass
        // trigger a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cool.score.android.io.model.LotteryPosts.LotteryMatches postsMatchesGet1 = null;
        java.lang.String postsExpertsTitle = null;
        int postsMatchesSize = 0;
        int featureTextVisibility = 0;
        java.lang.String postsExpertsName = null;
        java.lang.String expertNameText = null;
        boolean postsMatchesSizeGt1 = false;
        int postsMatchesSizeGt1Visibility = 0;
        boolean postsExpertsAvatarNotEmpty = false;
        boolean postsMatchesSizeGt2 = false;
        int secondMatchVisibility = 0;
        boolean postsMatchesNotNull = false;
        int fourthMatchVisibility = 0;
        boolean postsMatchesSizeGt0 = false;
        int manualFeatureVisibility = 0;
        int postsMatchesSizeGt0Visibility = 0;
        int thirdMatchVisibility = 0;
        int firstMatchVisibility = 0;
        int postsMatchesSizeGt2Visibility = 0;
        java.lang.String postsExpertsManualFeature = null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches firstMatchIfPresent = null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches postsMatchesGet3 = null;
        java.lang.Boolean isExpanded = mIsExpanded;
        java.lang.String titleTextValue = null;
        cool.score.android.io.model.LotteryPosts posts = mPosts;
        java.lang.String featureTextValue = null;
        java.util.List<cool.score.android.io.model.LotteryPosts.LotteryMatches> postsMatches = null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches postsMatchesGet0 = null;
        java.lang.String postsExpertsAvatar = null;
        android.net.Uri avatarUri = null;
        int dividerVisibility = 0;
        cool.score.android.io.model.LotteryExpert postsExperts = null;
        java.lang.String postsTitle = null;
        boolean postsExpertsNotNull = false;
        boolean postsExpertsNull = false;
        boolean postsMatchesSizeGt3 = false;
        int postsMatchesSizeGt3Visibility = 0;

        // Mask 0xa covers an isExpanded change or a full refresh. A Boolean.FALSE still hides the
        // divider, because only null shows it.
        if ((dirtyFlags & 0xaL) != 0) {
            // read isExpanded == null
            boolean isExpandedNull = isExpanded == null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (isExpandedNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // the divider is only shown while no expanded state is set
            dividerVisibility = isExpandedNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Mask 0xc means posts itself changed or a full refresh was asked for. A change in the
            // expert object alone (0x1) skips reading the post title and the matches.
            if ((dirtyFlags & 0xcL) != 0) {
                if (posts != null) {
                    // read posts.title
                    postsTitle = posts.getTitle();
                    // read posts.matches
                    postsMatches = posts.getMatches();
                }
                // read posts.matches != null
                postsMatchesNotNull = postsMatches != null;
                if ((dirtyFlags & 0xcL) != 0) {
                    // A non-null list sets one branch bit for each of the four "size > n"
                    // visibilities and each of the four "match n" lookups. A null list sets the
                    // opposite bits, so no size or get call is made further down.
                    if (postsMatchesNotNull) {
                            dirtyFlags |= 0x800L | 0x80000L | 0x8000000L | 0x20000000L | 0x20000000000L | 0x80000000000L
                                    | 0x800000000000L | 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400L | 0x40000L | 0x4000000L | 0x10000000L | 0x10000000000L | 0x40000000000L
                                    | 0x400000000000L | 0x4000000000000L;
                    }
                }
            }
            // The expert object is read on any 0xd bit, including a bare 0x1 change.
            if (posts != null) {
                // read posts.experts
                postsExperts = posts.getExperts();
            }
            // Re-registering slot 0 moves the listener to the current expert object, or drops it
            // when the object is null. Later changes to that object reach onFieldChange.
            updateRegistration(0, postsExperts);
            // read posts.experts != null
            postsExpertsNotNull = postsExperts != null;
            // read posts.experts == null
            postsExpertsNull = postsExperts == null;
            if ((dirtyFlags & 0xdL) != 0) {
                // A present expert turns on the avatar (0x200), name (0x8000), title (0x2000000)
                // and manual feature (0x200000000) reads. A missing expert leaves them unread, and
                // the views get empty strings.
                if (postsExpertsNotNull) {
                        dirtyFlags |= 0x200L | 0x8000L | 0x2000000L | 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100L | 0x4000L | 0x1000000L | 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // Bit 0x40 means the feature visibility must be worked out from the text. Bit 0x80
                // means the expert is null, so the text is hidden outright.
                if (postsExpertsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // This mask is the union of every branch bit that needs a value read from the expert or
        // the match list. When none is set, the whole block is skipped.
        if ((dirtyFlags & 0x88a022a088a40L) != 0) {
            if ((dirtyFlags & 0x202008240L) != 0) {
                if (posts != null) {
                    // read posts.experts
                    postsExperts = posts.getExperts();
                }
                // The expert object is read and registered again here, so the values below come
                // from the same object that is being watched.
                updateRegistration(0, postsExperts);
                if ((dirtyFlags & 0x2000000L) != 0 && postsExperts != null) {
                    // read posts.experts.title
                    postsExpertsTitle = postsExperts.getTitle();
                }
                if ((dirtyFlags & 0x8000L) != 0 && postsExperts != null) {
                    // read posts.experts.name
                    postsExpertsName = postsExperts.getName();
                }
                if ((dirtyFlags & 0x200000040L) != 0) {
                    if (postsExperts != null) {
                        // read posts.experts.manualFeature
                        postsExpertsManualFeature = postsExperts.getManualFeature();
                    }
                    // An empty or null manual feature hides featureText; any non-empty text shows
                    // it.
                    if ((dirtyFlags & 0x40L) != 0) {
                        // read TextUtils.isEmpty(posts.experts.manualFeature)
                        boolean manualFeatureEmpty = android.text.TextUtils.isEmpty(postsExpertsManualFeature);
                        if ((dirtyFlags & 0x40L) != 0) {
                            if (manualFeatureEmpty) {
                                    dirtyFlags |= 0x800000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                            }
                        }
                        manualFeatureVisibility = manualFeatureEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    }
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    // The avatar is left null when there is no expert object. The emptiness test
                    // then chooses between the avatar string and an empty string.
                    if (postsExperts != null) {
                        // read posts.experts.avatar
                        postsExpertsAvatar = postsExperts.getAvatar();
                    }
                    else {
                        postsExpertsAvatar = null;
                    }
                    // read !TextUtils.isEmpty(posts.experts.avatar)
                    postsExpertsAvatarNotEmpty = !android.text.TextUtils.isEmpty(postsExpertsAvatar);
                    if ((dirtyFlags & 0x200L) != 0) {
                        if (postsExpertsAvatarNotEmpty) {
                                dirtyFlags |= 0x200000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000L;
                        }
                    }
                }
            }
            // A null list leaves the size at 0, so every "size > n" test below is false.
            if ((dirtyFlags & 0x88a0028080800L) != 0) {
                if (posts != null) {
                    // read posts.matches
                    postsMatches = posts.getMatches();
                }
                if (postsMatches != null) {
                    // read posts.matches.size()
                    postsMatchesSize = postsMatches.size();
                }
                // With three matches, size > 1 is true: bit 0x80000000 lets match 1 be read, and
                // the second row becomes VISIBLE.
                if ((dirtyFlags & 0x8080000L) != 0) {
                    // read posts.matches.size() > 1
                    postsMatchesSizeGt1 = postsMatchesSize > 1;
                    if ((dirtyFlags & 0x80000L) != 0) {
                        if (postsMatchesSizeGt1) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if ((dirtyFlags & 0x8000000L) != 0) {
                        if (postsMatchesSizeGt1) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                    if ((dirtyFlags & 0x80000L) != 0) {
                        postsMatchesSizeGt1Visibility = postsMatchesSizeGt1 ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                }
                if ((dirtyFlags & 0x8080000000000L) != 0) {
                    // read posts.matches.size() > 2
                    postsMatchesSizeGt2 = postsMatchesSize > 2;
                    // Bit 0x20 permits reading index 2 only when the size is at least 3, so the
                    // get call further down cannot go out of range.
                    if ((dirtyFlags & 0x8000000000000L) != 0) {
                        if (postsMatchesSizeGt2) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    if ((dirtyFlags & 0x80000000000L) != 0) {
                        if (postsMatchesSizeGt2) {
                                dirtyFlags |= 0x2000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x80000000000L) != 0) {
                        postsMatchesSizeGt2Visibility = postsMatchesSizeGt2 ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                }
                if ((dirtyFlags & 0x800000000800L) != 0) {
                    // read posts.matches.size() > 0
                    postsMatchesSizeGt0 = postsMatchesSize > 0;
                    // With an empty list, bit 0x400000 is set instead of 0x800000, so get(0) is
                    // never called and the first row gets null.
                    if ((dirtyFlags & 0x800L) != 0) {
                        if (postsMatchesSizeGt0) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if ((dirtyFlags & 0x800000000000L) != 0) {
                        if (postsMatchesSizeGt0) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x800000000000L) != 0) {
                        postsMatchesSizeGt0Visibility = postsMatchesSizeGt0 ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                }
                if ((dirtyFlags & 0x20020000000L) != 0) {
                    // read posts.matches.size() > 3
                    postsMatchesSizeGt3 = postsMatchesSize > 3;
                    // Only a list of four or more matches shows the fourth row; items past index 3
                    // are never displayed.
                    if ((dirtyFlags & 0x20000000L) != 0) {
                        if (postsMatchesSizeGt3) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0x20000000000L) != 0) {
                        if (postsMatchesSizeGt3) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x20000000L) != 0) {
                        postsMatchesSizeGt3Visibility = postsMatchesSizeGt3 ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // A missing expert hides the feature text and blanks all three expert strings. A
            // present expert with an empty feature also hides it through manualFeatureVisibility.
            featureTextVisibility = postsExpertsNull ? android.view.View.GONE : manualFeatureVisibility;
            expertNameText = postsExpertsNotNull ? postsExpertsName : "";
            titleTextValue = postsExpertsNotNull ? postsExpertsTitle : "";
            featureTextValue = postsExpertsNotNull ? postsExpertsManualFeature : "";
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null list hides all four rows. Otherwise each row's visibility comes from its
            // "size > n" result, with n from 0 to 3.
            secondMatchVisibility = postsMatchesNotNull ? postsMatchesSizeGt1Visibility : android.view.View.GONE;
            fourthMatchVisibility = postsMatchesNotNull ? postsMatchesSizeGt3Visibility : android.view.View.GONE;
            thirdMatchVisibility = postsMatchesNotNull ? postsMatchesSizeGt2Visibility : android.view.View.GONE;
            firstMatchVisibility = postsMatchesNotNull ? postsMatchesSizeGt0Visibility : android.view.View.GONE;
        }
        // Each get(i) is reached only through the branch bit that size > i set. For example, a
        // list of two matches reads indices 0 and 1 and never 3.
        if ((dirtyFlags & 0x80000000L) != 0 && postsMatches != null) {
            // read posts.matches.get(1)
            postsMatchesGet1 = postsMatches.get(1);
        }
        if ((dirtyFlags & 0x8000000000L) != 0 && postsMatches != null) {
            // read posts.matches.get(3)
            postsMatchesGet3 = postsMatches.get(3);
        }
        // read posts.matches.get(2)
        cool.score.android.io.model.LotteryPosts.LotteryMatches postsMatchesGet2 = (dirtyFlags & 0x20L) != 0 && postsMatches != null ? postsMatches.get(2) : null;
        if ((dirtyFlags & 0x800000L) != 0 && postsMatches != null) {
            // read posts.matches.get(0)
            postsMatchesGet0 = postsMatches.get(0);
        }
        // The string is null only when the avatar branch did not run. When the expert is present
        // it is the avatar, or "" if the avatar is empty.
        java.lang.String avatarUriString = (dirtyFlags & 0x200L) != 0 ? postsExpertsAvatarNotEmpty ? postsExpertsAvatar : "" : null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches thirdMatchIfPresent = (dirtyFlags & 0x8000000000000L) != 0 ? postsMatchesSizeGt2 ? postsMatchesGet2 : null : null;
        if ((dirtyFlags & 0xdL) != 0) {
            // Parsing always receives a string: "" with no expert, otherwise the value chosen
            // above. So the avatar is reset to an empty Uri when there is nothing to show.
            avatarUri = android.net.Uri.parse(postsExpertsNotNull ? avatarUriString : "");
        }
        if ((dirtyFlags & 0x800L) != 0) {
            firstMatchIfPresent = postsMatchesSizeGt0 ? postsMatchesGet0 : null;
        }
        cool.score.android.io.model.LotteryPosts.LotteryMatches secondMatchIfPresent = (dirtyFlags & 0x8000000L) != 0 ? postsMatchesSizeGt1 ? postsMatchesGet1 : null : null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches fourthMatchIfPresent = (dirtyFlags & 0x20000000000L) != 0 ? postsMatchesSizeGt3 ? postsMatchesGet3 : null : null;
        cool.score.android.io.model.LotteryPosts.LotteryMatches thirdMatch;
        cool.score.android.io.model.LotteryPosts.LotteryMatches fourthMatch;
        cool.score.android.io.model.LotteryPosts.LotteryMatches secondMatch;
        cool.score.android.io.model.LotteryPosts.LotteryMatches firstMatch;
        // Without a posts or refresh bit the four matches stay null, but they are also not pushed
        // to the children, because the block below needs the same bits.
        if ((dirtyFlags & 0xcL) != 0) {
            thirdMatch = postsMatchesNotNull ? thirdMatchIfPresent : null;
            fourthMatch = postsMatchesNotNull ? fourthMatchIfPresent : null;
            secondMatch = postsMatchesNotNull ? secondMatchIfPresent : null;
            firstMatch = postsMatchesNotNull ? firstMatchIfPresent : null;
        }
        else {
            thirdMatch = null;
            fourthMatch = null;
            secondMatch = null;
            firstMatch = null;
        }
        // The expert views are written on 0x1, 0x4 or 0x8, so an in-place change to the expert
        // object refreshes them without a new setPosts.
        if ((dirtyFlags & 0xdL) != 0) {

            this.avatar.setImageURI(avatarUri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertName, expertNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.featureText, featureTextValue);
            this.featureText.setVisibility(featureTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView01.getRoot().setVisibility(firstMatchVisibility);
            // Each child gets its visibility and then its match. setMatches only marks the child
            // dirty; the work happens in executeBindingsOn below.
            this.mboundView01.setMatches(firstMatch);
            this.mboundView02.getRoot().setVisibility(secondMatchVisibility);
            this.mboundView02.setMatches(secondMatch);
            this.mboundView03.getRoot().setVisibility(thirdMatchVisibility);
            this.mboundView03.setMatches(thirdMatch);
            this.mboundView04.getRoot().setVisibility(fourthMatchVisibility);
            this.mboundView04.setMatches(fourthMatch);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postTitle, postsTitle);
        }
        // The divider is rewritten only when isExpanded changed or a full refresh was asked for.
        if ((dirtyFlags & 0xaL) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        // The children's bindings run last, after this pass has given them their new matches. This
        // way the four rows are up to date when this method returns.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
    }
    @android.support.annotation.NonNull
    public static cool.score.android.databinding.LotteryRecommendAllItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This overload uses the app-wide default binding component and otherwise behaves like the
        // four-argument inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static cool.score.android.databinding.LotteryRecommendAllItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates adapter_lottery_recommend_all_item and returns its binding. attachToRoot
        // decides whether the new view is added to root.
        return android.databinding.DataBindingUtil.<cool.score.android.databinding.LotteryRecommendAllItemBinding>inflate(inflater, cool.score.android.R.layout.adapter_lottery_recommend_all_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static cool.score.android.databinding.LotteryRecommendAllItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with the layout marker for adapter_lottery_recommend_all_item is
        // accepted. Any other view throws before construction.
        if (!"layout/adapter_lottery_recommend_all_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new cool.score.android.databinding.LotteryRecommendAllItemBinding(bindingComponent, view);
    }
}
