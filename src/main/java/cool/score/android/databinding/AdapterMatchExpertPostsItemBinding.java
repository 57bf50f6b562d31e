/*
 * Binds an expert post list item: the avatar image, expert name, expert title, a manual-feature
 * label that is hidden when its text is empty, and the post title. setPosts sets dirty bit 0x2,
 * invalidateAll sets 0x4, and a change reported by the observed LotteryExpert sets 0x1 through
 * onFieldChange. executeBindings takes and clears the mask, reads posts.getExperts(), and
 * registers that expert as observed local field 0, so later changes on it schedule new passes.
 * From the null-ness of the expert it derives branch bits that decide which expert properties to
 * read, then writes the views. The inflate methods create an instance from this item layout, and
 * bind validates an existing view's tag first.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.LotteryPosts;

public class AdapterMatchExpertPostsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These four views have ids but no bound expressions, so mapBindings looks them up by id
        // into slots 6–9, and their tags are left in place.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.author_info, 6);
        sViewsWithIds.put(R.id.bug_status, 7);
        sViewsWithIds.put(R.id.unit, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout authorInfo;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView bugStatus;
    @NonNull
    public final android.view.View divider;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView expertName;
    @NonNull
    private final android.widget.TextView manualFeature;
    @NonNull
    private final android.widget.TextView expertTitle;
    @NonNull
    private final android.widget.TextView postTitle;
    @NonNull
    public final android.widget.TextView unit;
    // variables
    @Nullable
    private LotteryPosts lotteryPosts;
    // bit mask of pending bindings
    private long mDirtyFlags = -1L;

    /**
     * The super call reserves one observable local field slot, which holds the posts' expert
     * object. mapBindings fills 10 slots: 0 is the root, 1–5 are the bound views, and 6–9 are the
     * id-only views.
     */
    public AdapterMatchExpertPostsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.authorInfo = (android.widget.LinearLayout) bindings[6];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.bugStatus = (android.widget.TextView) bindings[7];
        this.divider = (android.view.View) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.expertName = (android.widget.TextView) bindings[2];
        this.expertName.setTag(null);
        this.manualFeature = (android.widget.TextView) bindings[3];
        this.manualFeature.setTag(null);
        this.expertTitle = (android.widget.TextView) bindings[4];
        this.expertTitle.setTag(null);
        this.postTitle = (android.widget.TextView) bindings[5];
        this.postTitle.setTag(null);
        this.unit = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 forces a full rebind, because every apply block below tests a mask that
                // includes it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 33 is accepted, and any other id returns false.
        if (33 == variableId) {
            setPosts((LotteryPosts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 refreshes both the expert-derived views and the post title, since the title is
     * tested under 0x6.
     */
    public void setPosts(@Nullable LotteryPosts posts) {
        this.lotteryPosts = posts;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot registered, and it is fed by updateRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onExpertChanged((LotteryExpert) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true. Any other field id is ignored, so that change
     * does not rebind the item.
     */
    private boolean onExpertChanged(LotteryExpert ExpertObj, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change arriving mid-pass sets
            // new bits for a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postsTitle = null;
        java.lang.String expertTitle1 = null;
        java.lang.String expertName1 = null;
        LotteryExpert lotteryPostsExperts = null;
        java.lang.String lotteryPostsExpertsManualFeature = null;
        LotteryPosts lotteryPosts1 = lotteryPosts;
        int manualFeatureVisibility = 0;
        boolean expertsNull;
        boolean expertsNotNull;

        if ((dirtyFlags & 0x7L) != 0) {
            // The post title is read only under 0x6. An expert-only change (0x1) leaves postTitle
            // untouched, which matches the 0x6 check before it is applied.
            if ((dirtyFlags & 0x6L) != 0 && lotteryPosts1 != null) {
                // read posts.title
                postsTitle = lotteryPosts1.getTitle();
            }
                if (lotteryPosts1 != null) {
                    // read posts.experts
                    lotteryPostsExperts = lotteryPosts1.getExperts();
                }
                    // This moves observed slot 0 to the current expert, so the previous expert's
                    // changes no longer reach this binding. A null expert leaves the slot
                    // observing nothing.
                    updateRegistration(0, lotteryPostsExperts);

                // read posts.experts != null
                expertsNotNull = (lotteryPostsExperts) != (null);
                // read posts.experts == null
                expertsNull = (lotteryPostsExperts) == (null);
            // When an expert is present, bits 0x40, 0x100, 0x400 and 0x1000 request reading its
            // avatar, name, title and manual feature. When it is absent, the matching lower bits
            // are set instead, and no expert property is read.
            if((dirtyFlags & 0x7L) != 0) {
                if(expertsNotNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            // Bit 0x8, set for a present expert, gates the visibility calculation for the
            // manual-feature label.
            if((dirtyFlags & 0x7L) != 0) {
                if(expertsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        else {
            expertsNull = false;
            expertsNotNull = false;
        }

        boolean hasAvatar;
        java.lang.String expertAvatar;
        // 0x1548 is the OR of 0x1000, 0x400, 0x100, 0x40 and 0x8, the bits set only when an expert
        // exists, so this block runs only for a non-null expert.
        if ((dirtyFlags & 0x1548L) != 0) {

                // The expert is fetched and registered again here, so this block holds the same
                // object as the first block.
                if (lotteryPosts1 != null) {
                    // read posts.experts
                    lotteryPostsExperts = lotteryPosts1.getExperts();
                }
                    updateRegistration(0, lotteryPostsExperts);

                if ((dirtyFlags & 0x400L) != 0 && lotteryPostsExperts != null) {
                    // read posts.experts.title
                    expertTitle1 = lotteryPostsExperts.getTitle();
                }
                if ((dirtyFlags & 0x100L) != 0 && lotteryPostsExperts != null) {
                    // read posts.experts.name
                    expertName1 = lotteryPostsExperts.getName();
                }
                // 0x1008 means the manual feature is needed either as text (0x1000) or for its
                // visibility (0x8).
                if ((dirtyFlags & 0x1008L) != 0) {

                        if (lotteryPostsExperts != null) {
                            // read posts.experts.manualFeature
                            lotteryPostsExpertsManualFeature = lotteryPostsExperts.getManualFeature();
                        }
                        else {
                            lotteryPostsExpertsManualFeature = null;
                        }

                    if ((dirtyFlags & 0x8L) != 0) {

                            // read TextUtils.isEmpty(posts.experts.manualFeature)
                            boolean manualFeatureEmpty = android.text.TextUtils.isEmpty(lotteryPostsExpertsManualFeature);
                        if((dirtyFlags & 0x8L) != 0) {
                            // An empty or null feature hides the label with GONE, and any
                            // non-empty text makes it VISIBLE. For example, "" gives GONE.
                            if(manualFeatureEmpty) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }

                            // read TextUtils.isEmpty(posts.experts.manualFeature) ? View.GONE : View.VISIBLE
                            manualFeatureVisibility = ((manualFeatureEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
                }
                if ((dirtyFlags & 0x40L) != 0) {

                        if (lotteryPostsExperts != null) {
                            // read posts.experts.avatar
                            expertAvatar = lotteryPostsExperts.getAvatar();
                        }
                        else {
                            expertAvatar = null;
                        }

                        // read !TextUtils.isEmpty(posts.experts.avatar)
                        hasAvatar = !android.text.TextUtils.isEmpty(expertAvatar);
                    // A non-empty avatar sets 0x10000 and is used as the image address, while an
                    // empty one sets 0x8000 and falls back to "".
                    if((dirtyFlags & 0x40L) != 0) {
                        if(hasAvatar) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }
                else {
                    // Bit 0x40 is clear only when there is no expert, so the avatar is treated as
                    // absent.
                    expertAvatar = null;
                    hasAvatar = false;
                }
        }
        else {
            lotteryPostsExpertsManualFeature = null;
            expertAvatar = null;
            expertTitle1 = null;
            expertName1 = null;
            hasAvatar = false;
        }

        int manualFeatureTextVisibility;
        java.lang.String expertNameText;
        java.lang.String expertTitleText;
        java.lang.String manualFeatureText;
        // Without an expert, all three texts become "" and the feature label is set to GONE. With
        // an expert, the values read above are used, including any null name or title.
        if ((dirtyFlags & 0x7L) != 0) {

                // read posts.experts == null ? View.GONE : manual feature visibility
                manualFeatureTextVisibility = ((expertsNull) ? (android.view.View.GONE) : (manualFeatureVisibility));
                // read posts.experts != null ? posts.experts.name : ""
                expertNameText = ((expertsNotNull) ? (expertName1) : (""));
                // read posts.experts != null ? posts.experts.title : ""
                expertTitleText = ((expertsNotNull) ? (expertTitle1) : (""));
                // read posts.experts != null ? posts.experts.manualFeature : ""
                manualFeatureText = ((expertsNotNull) ? (lotteryPostsExpertsManualFeature) : (""));
        }
        else {
            manualFeatureText = null;
            expertTitleText = null;
            expertNameText = null;
            manualFeatureTextVisibility = 0;
        }

        // read posts.experts != null ? (avatar not empty ? posts.experts.avatar : "") : ""
        android.net.Uri avatarUri = (dirtyFlags & 0x7L) != 0
                ? android.net.Uri.parse(!expertsNotNull ? "" : (dirtyFlags & 0x40L) != 0 ? (hasAvatar ? expertAvatar : "") : null)
                : null;

        // The image URI parses "" when there is no expert or the avatar is empty, and parses the
        // avatar string otherwise. For example, an expert with an avatar of "" gets Uri.parse("").
        // Expert views are rewritten on any of bits 0x1, 0x2 or 0x4.
        if ((dirtyFlags & 0x7L) != 0) {
            this.avatar.setImageURI(avatarUri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertName, expertNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.manualFeature, manualFeatureText);
            this.manualFeature.setVisibility(manualFeatureTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertTitle, expertTitleText);
        }
        // The post title is rewritten only when the posts object was set or everything was
        // invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postTitle, postsTitle);
        }
    }
    /**
     * Delegates to the four-argument inflate with the default binding component.
     */
    @NonNull
    public static AdapterMatchExpertPostsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the item layout through DataBindingUtil and casts the result to this binding type.
     */
    @NonNull
    public static AdapterMatchExpertPostsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterMatchExpertPostsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cool.score.android.R.layout.adapter_match_expert_posts_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterMatchExpertPostsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        // The view must carry this layout's tag, and any other tag, null included, throws with the
        // tag in the message.
        if (!"layout/adapter_match_expert_posts_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMatchExpertPostsItemBinding(component, view);
    }
}
