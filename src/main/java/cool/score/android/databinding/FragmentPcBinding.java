/*
 * Binds an Account onto the personal-center layout: profile counts, formatted strings and the
 * visibility of sections chosen by video count, identity info, role and login state. setAccount
 * stores the account and sets dirty bit 0x1, and invalidateAll sets bit 0x2; either bit makes
 * executeBindings read the account once and push every account-driven text and visibility to its
 * view. The three login-dependent layouts are refreshed only when bit 0x2 is set, so they follow
 * AccountModel.isLoggedIn() after invalidateAll and not after setAccount alone. The fan count
 * shown is the account's fans minus the unread "follow" notices from NoticeCounter, and it is
 * never negative.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.widget.EaseExpandGridView;

import cool.score.android.R;
import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.model.NoticeCounter;

public class FragmentPcBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slots 18 to 35 are keyed by id; slots 1 to 17 are absent from this map, so
        // mapBindings finds those views through their binding tags, and the constructor clears
        // each of those tags after the cast.
        sViewsWithIds.put(R.id.scroll_view, 18);
        sViewsWithIds.put(R.id.avatar_parent, 19);
        sViewsWithIds.put(R.id.avatar, 20);
        sViewsWithIds.put(R.id.live_v, 21);
        sViewsWithIds.put(R.id.ll_name, 22);
        sViewsWithIds.put(R.id.name, 23);
        sViewsWithIds.put(R.id.iv_gender, 24);
        sViewsWithIds.put(R.id.desc, 25);
        sViewsWithIds.put(R.id.other, 26);
        sViewsWithIds.put(R.id.back, 27);
        sViewsWithIds.put(R.id.customer_service, 28);
        sViewsWithIds.put(R.id.customer_service_indicator, 29);
        sViewsWithIds.put(R.id.publish, 30);
        sViewsWithIds.put(R.id.post, 31);
        sViewsWithIds.put(R.id.follow, 32);
        sViewsWithIds.put(R.id.fans, 33);
        sViewsWithIds.put(R.id.fans_indicator, 34);
        sViewsWithIds.put(R.id.tab_list, 35);
    }
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final RelativeLayout avatarParent;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout videoLayout;
    @NonNull
    public final SimpleDraweeView customerService;
    @NonNull
    public final ImageView customerServiceIndicator;
    @NonNull
    public final TextView desc;
    @NonNull
    public final RelativeLayout fans;
    @NonNull
    public final TextView fansCount;
    @NonNull
    public final TextView fansIndicator;
    @NonNull
    public final LinearLayout follow;
    @NonNull
    public final TextView identityInfo;
    @NonNull
    public final View identityDivider;
    @NonNull
    public final LinearLayout adminLayout;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    public final ImageView liveV;
    @NonNull
    public final LinearLayout llName;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final TextView videoCount;
    @NonNull
    private final TextView attentionCount;
    @NonNull
    private final LinearLayout roleLayout;
    @NonNull
    private final TextView likeCount;
    @NonNull
    private final TextView boInfoValue;
    @NonNull
    private final TextView dayText;
    @NonNull
    private final TextView likeText;
    @NonNull
    private final TextView publishCount;
    @NonNull
    private final TextView postCount;
    @NonNull
    private final View divider;
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout teacherLayout;
    @NonNull
    public final LinearLayout other;
    @NonNull
    public final LinearLayout post;
    @NonNull
    public final RelativeLayout anchorLayout;
    @NonNull
    public final LinearLayout publish;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final EaseExpandGridView tabList;
    /**
     * Nullable: with no account set, executeBindings falls back to zero counts and null strings.
     */
    @Nullable
    private Account mAccount;

    /**
     * Bit 0x1 means the account changed and bit 0x2 means a full invalidate; the other bits are
     * set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    public FragmentPcBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 36 slots, one past the largest index 35, with slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[20];
        this.avatarParent = (RelativeLayout) bindings[19];
        this.back = (ImageView) bindings[27];
        this.videoLayout = (LinearLayout) bindings[9];
        // Clears the binding tag that let mapBindings locate this untagged-by-id view; every view
        // written by executeBindings gets the same step.
        this.videoLayout.setTag(null);
        this.customerService = (SimpleDraweeView) bindings[28];
        this.customerServiceIndicator = (ImageView) bindings[29];
        this.desc = (TextView) bindings[25];
        this.fans = (RelativeLayout) bindings[33];
        this.fansCount = (TextView) bindings[12];
        this.fansCount.setTag(null);
        this.fansIndicator = (TextView) bindings[34];
        this.follow = (LinearLayout) bindings[32];
        this.identityInfo = (TextView) bindings[13];
        this.identityInfo.setTag(null);
        this.identityDivider = (View) bindings[14];
        this.identityDivider.setTag(null);
        this.adminLayout = (LinearLayout) bindings[5];
        this.adminLayout.setTag(null);
        this.genderIcon = (ImageView) bindings[24];
        this.liveV = (ImageView) bindings[21];
        this.llName = (LinearLayout) bindings[22];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.videoCount = (TextView) bindings[10];
        this.videoCount.setTag(null);
        this.attentionCount = (TextView) bindings[11];
        this.attentionCount.setTag(null);
        this.roleLayout = (LinearLayout) bindings[15];
        this.roleLayout.setTag(null);
        this.likeCount = (TextView) bindings[16];
        this.likeCount.setTag(null);
        this.boInfoValue = (TextView) bindings[17];
        this.boInfoValue.setTag(null);
        this.dayText = (TextView) bindings[3];
        this.dayText.setTag(null);
        this.likeText = (TextView) bindings[4];
        this.likeText.setTag(null);
        this.publishCount = (TextView) bindings[6];
        this.publishCount.setTag(null);
        this.postCount = (TextView) bindings[7];
        this.postCount.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.name = (TextView) bindings[23];
        this.teacherLayout = (LinearLayout) bindings[1];
        this.teacherLayout.setTag(null);
        this.other = (LinearLayout) bindings[26];
        this.post = (LinearLayout) bindings[31];
        this.anchorLayout = (RelativeLayout) bindings[2];
        this.anchorLayout.setTag(null);
        this.publish = (LinearLayout) bindings[30];
        this.scrollView = (ScrollView) bindings[18];
        this.tabList = (EaseExpandGridView) bindings[35];
        setRootTag(root);
        // Runs last, so the first pass has bit 0x2 set and updates both the account views and the
        // login-dependent layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so a pending 0x1 is replaced; nothing is lost,
                // because the 0x3 mask in executeBindings treats 0x2 as a full account refresh
                // too.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the only variable this binding accepts; any other id leaves the binding
        // untouched and returns false.
        switch(variableId) {
            case 1 :
                setAccount((Account) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * The field is written before the bit is set, so the rebind that follows reads the new
     * account.
     */
    public void setAccount(@Nullable Account Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock, so changes made during this pass mark a new
        // pending rebind instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long accountUserValue = 0L;
        int accountLikeCount = 0;
        int accountAttentionCount = 0;
        // Reads the field once into a local, so the whole pass uses one account even if setAccount
        // runs meanwhile.
        Account account = mAccount;
        int accountPublishCount = 0;
        String accountSignupDateDuration = null;
        int accountFansCount = 0;
        int accountFeedCount = 0;
        int accountZan = 0;
        String accountIdentifiedInfo = null;
        int accountVideoCount = 0;
        int accountRole = 0;
        String videoCountText;
        int identityInfoVisibility;
        String likeTextText;
        String likeCountText;
        boolean fansCountPositive;
        int fansCountWithoutUnread;
        String identityInfoText;
        String postCountText;
        String dayTextText;
        String attentionCountText;
        int videoVisibility;
        String boInfoValueText;
        String publishCountText;
        int roleVisibility;
        // True after either setAccount (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null account every count stays 0 and both strings stay null, so identity
            // info, the video section and the role layout all end up hidden (GONE).
            if (account != null) {
                accountUserValue = account.getUserValue();
                accountLikeCount = account.getLikeCount();
                accountAttentionCount = account.getAttentionCount();
                accountPublishCount = account.getPublishCount();
                accountSignupDateDuration = account.getSignupDateDuration();
                accountFansCount = account.getFansCount();
                accountFeedCount = account.getFeedCount();
                accountZan = account.getZan();
                accountIdentifiedInfo = account.getIdentifiedInfo();
                accountVideoCount = account.getVideoCount();
                accountRole = account.getRole();
            }
            // Each formatted text comes from a string resource with the account value as its
            // argument; the counts are boxed for the format call.
            boInfoValueText = boInfoValue.getResources().getString(R.string.pc_bo_info_value, Long.valueOf(accountUserValue));
            likeCountText = likeCount.getResources().getString(R.string.pc_bo_info_like, Integer.valueOf(accountLikeCount));
            attentionCountText = String.valueOf(accountAttentionCount);
            publishCountText = String.valueOf(accountPublishCount);
            dayTextText = dayText.getResources().getString(R.string.pc_my_day, accountSignupDateDuration);
            fansCountWithoutUnread = accountFansCount - NoticeCounter.getUnreadCount("follow");
            postCountText = String.valueOf(accountFeedCount);
            likeTextText = likeText.getResources().getString(R.string.pc_my_like, Integer.valueOf(accountZan));
            // An empty or null identity string hides the identity text and its divider.
            boolean identifiedInfoEmpty = TextUtils.isEmpty(accountIdentifiedInfo);
            identityInfoText = identityInfo.getResources().getString(R.string.pc_identity_info, accountIdentifiedInfo);
            // Any positive video count shows the video layout and its divider; a count of 0 hides
            // both.
            boolean hasVideos = accountVideoCount > 0;
            videoCountText = String.valueOf(accountVideoCount);
            // Only role value 1 shows the role layout; any other value, including the 0 used for a
            // null account, hides it.
            boolean accountRoleIsOne = accountRole == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (identifiedInfoEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasVideos) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (accountRoleIsOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            fansCountPositive = fansCountWithoutUnread > 0;
            // 8 and 0 are View.GONE and View.VISIBLE.
            identityInfoVisibility = (identifiedInfoEmpty) ? (8) : (0);
            videoVisibility = (hasVideos) ? (0) : (8);
            roleVisibility = (accountRoleIsOne) ? (0) : (8);
            if ((dirtyFlags & 0x3L) != 0) {
                if (fansCountPositive) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            // Fallback values for a pass with neither bit set; the setter blocks below are guarded
            // by the same mask, so none of these reach a view.
            videoCountText = null;
            dayTextText = null;
            likeCountText = null;
            attentionCountText = null;
            boInfoValueText = null;
            videoVisibility = 0;
            fansCountPositive = false;
            publishCountText = null;
            postCountText = null;
            fansCountWithoutUnread = 0;
            identityInfoVisibility = 0;
            roleVisibility = 0;
            likeTextText = null;
            identityInfoText = null;
        }
        if ((dirtyFlags & 0x2L) != 0 && (dirtyFlags & 0x2L) != 0) {
            if (AccountModel.isLoggedIn()) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x200L;
            }
            else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L;
            }
        }
        // fans count without the unread follow notices, shown as 0 when not positive
        String fansCountText = (dirtyFlags & 0x3L) != 0 ? String.valueOf(fansCountPositive ? fansCountWithoutUnread : 0) : null;
        // Writes every account-driven view together, so a change from either setAccount or
        // invalidateAll leaves no view showing an older account.
        if ((dirtyFlags & 0x3L) != 0) {
            this.videoLayout.setVisibility(videoVisibility);
            TextViewBindingAdapter.setText(this.fansCount, fansCountText);
            TextViewBindingAdapter.setText(this.identityInfo, identityInfoText);
            this.identityInfo.setVisibility(identityInfoVisibility);
            // The divider shares the identity text's visibility so that it never shows without the
            // text.
            this.identityDivider.setVisibility(identityInfoVisibility);
            TextViewBindingAdapter.setText(this.videoCount, videoCountText);
            TextViewBindingAdapter.setText(this.attentionCount, attentionCountText);
            this.roleLayout.setVisibility(roleVisibility);
            TextViewBindingAdapter.setText(this.likeCount, likeCountText);
            TextViewBindingAdapter.setText(this.boInfoValue, boInfoValueText);
            TextViewBindingAdapter.setText(this.dayText, dayTextText);
            TextViewBindingAdapter.setText(this.likeText, likeTextText);
            TextViewBindingAdapter.setText(this.publishCount, publishCountText);
            TextViewBindingAdapter.setText(this.postCount, postCountText);
            // The divider follows the video layout's visibility.
            this.divider.setVisibility(videoVisibility);
        }
        // Only bit 0x2 refreshes these, because login state is read from AccountModel rather than
        // from the account, so a setAccount call alone leaves them as they were.
        if ((dirtyFlags & 0x2L) != 0) {
            // When logged in, the admin and anchor layouts show and the teacher layout is hidden;
            // when logged out, the reverse.
            this.adminLayout.setVisibility(AccountModel.isLoggedIn() ? 0 : 8);
            this.teacherLayout.setVisibility(AccountModel.isLoggedIn() ? 8 : 0);
            this.anchorLayout.setVisibility(AccountModel.isLoggedIn() ? 0 : 8);
        }
    }

    @NonNull
    public static FragmentPcBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_pc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPcBinding(component, view);
    }
}
