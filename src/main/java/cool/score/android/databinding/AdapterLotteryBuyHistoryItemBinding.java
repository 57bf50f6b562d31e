/*
 * Binds one LotteryPosts object to a purchase-history row showing the expert's avatar and name,
 * plus four included match-item layouts that show up to the first four entries of the posts' match
 * list. setPosts (variable id 9) raises bit 0x2 and invalidateAll raises 0x4. A field-id-0
 * notification from the registered LotteryExpert raises 0x1. executeBindings snapshots those bits
 * and ORs in branch bits recording which case each derived value took. For a list of size N, it
 * shows the first min(N, 4) match items, each with its element, and sets the avatar URI and name.
 * Each included binding is invalidated, queried for pending work and flushed together with this
 * one.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.LotteryPosts;

import java.util.List;

public class AdapterLotteryBuyHistoryItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root, at index 0, holds four includes of the same match-item layout at binding
        // indexes 3 to 6; 8 is the total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"adapter_lottery_match_item", "adapter_lottery_match_item", "adapter_lottery_match_item", "adapter_lottery_match_item"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.adapter_lottery_match_item, R.layout.adapter_lottery_match_item, R.layout.adapter_lottery_match_item, R.layout.adapter_lottery_match_item});
        sViewsWithIds = new SparseIntArray();
        // The result view gets slot 7 only through its id, so it is exposed as a field but no data
        // is bound to it below.
        sViewsWithIds.put(R.id.result, 7);
    }

    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView result;
    @Nullable
    private final LotteryMatchItemBinding matchItem1;
    @Nullable
    private final LotteryMatchItemBinding matchItem2;
    @Nullable
    private final LotteryMatchItemBinding matchItem3;
    @Nullable
    private final LotteryMatchItemBinding matchItem4;

    @NonNull
    private final LinearLayout container;
    /**
     * Own pending bits: 0x1 means the expert changed, 0x2 the posts were replaced and 0x4 a full
     * rebind, and -1 initially sets all. Higher bits appear only in executeBindings' local copy.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private LotteryPosts posts;

    public AdapterLotteryBuyHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-field slot, slot 0, which executeBindings uses for the
        // posts' LotteryExpert.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.matchItem1 = (LotteryMatchItemBinding) bindings[3];
        setContainedBinding(this.matchItem1);
        this.matchItem2 = (LotteryMatchItemBinding) bindings[4];
        setContainedBinding(this.matchItem2);
        this.matchItem3 = (LotteryMatchItemBinding) bindings[5];
        setContainedBinding(this.matchItem3);
        this.matchItem4 = (LotteryMatchItemBinding) bindings[6];
        setContainedBinding(this.matchItem4);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.result = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Included bindings keep their own flags, so a full invalidate has to reach each of them
        // too, or their content would not be refreshed.
        matchItem1.invalidateAll();
        matchItem2.invalidateAll();
        matchItem3.invalidateAll();
        matchItem4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included match item counts as pending work for this row.
        if (matchItem1.hasPendingBindings()) {
            return true;
        }
        if (matchItem2.hasPendingBindings()) {
            return true;
        }
        if (matchItem3.hasPendingBindings()) {
            return true;
        }
        if (matchItem4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9, the id setPosts notifies, is handled; any other id returns false.
        if (9 == variableId) {
            setPosts((LotteryPosts) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosts(@Nullable LotteryPosts posts) {
        this.posts = posts;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    private boolean onExpertChanged(LotteryExpert posts$Expert, int fieldId) {
        // A notification with field id 0 from the observed expert marks bit 0x1 and reports the
        // change; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onExpertChanged((LotteryExpert) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets changes that arrive during this
            // pass raise fresh bits for the next one.
            mDirtyFlags = 0;
        }
        LotteryPosts posts = this.posts;
        LotteryExpert experts = null;
        List<LotteryPosts.LotteryMatches> matches = null;
        String expertsAvatar = null;
        String expertsName = null;
        Uri avatarUri = null;
        String nameText = null;
        int size = 0;
        boolean hasMatches = false;
        boolean hasExperts = false;
        boolean hasAvatar = false;
        boolean moreThanZero = false;
        boolean moreThanOne = false;
        boolean moreThanTwo = false;
        boolean moreThanThree = false;
        int matchItem1Visibility = 0;
        int matchItem2Visibility = 0;
        int matchItem3Visibility = 0;
        int matchItem4Visibility = 0;
        int matchItem1RootVisibility = 0;
        int matchItem2RootVisibility = 0;
        int matchItem3RootVisibility = 0;
        int matchItem4RootVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Match-list work runs only when posts were replaced or fully invalidated. An
            // expert-only change (bit 0x1) skips it, which leaves hasMatches false and the match
            // items untouched, since their writes need 0x6.
            if ((dirtyFlags & 0x6L) != 0) {
                if (posts != null) {
                    matches = posts.getMatches();
                }
                hasMatches = (matches != null);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasMatches) {
                        // With a list, eight "present" bits are raised: one visibility bit and one
                        // element-selection bit per match item. Without a list, the paired
                        // "absent" bits are raised instead, so none of the size checks below run
                        // and all four items end up GONE.
                        dirtyFlags |= 0x40L | 0x1000L | 0x10000L | 0x100000L | 0x400000L | 0x4000000L | 0x100000000L | 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x20L | 0x800L | 0x8000L | 0x80000L | 0x200000L | 0x2000000L | 0x80000000L | 0x2000000000L;
                    }
                }
            }

            if (posts != null) {
                experts = posts.getExperts();
            }
            // Registers the current expert in observed slot 0 so its later change notifications
            // reach onExpertChanged.
            updateRegistration(0, experts);
            hasExperts = (experts != null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (hasExperts) {
                    // A present expert raises bit 0x400000000 for the avatar and 0x1000000000 for
                    // the name. Otherwise both stay clear, and the avatar and name fall back to
                    // empty strings further down.
                    dirtyFlags |= 0x400000000L | 0x1000000000L;
                } else {
                    dirtyFlags |= 0x200000000L | 0x800000000L;
                }
            }
        }

        // The outer mask is the union of all eight match "present" bits and both expert bits; the
        // inner mask narrows to the eight match bits, so size is read only when the list exists.
        if ((dirtyFlags & 0x5504511040L) != 0) {
            if ((dirtyFlags & 0x4104511040L) != 0) {
                if (posts != null) {
                    matches = posts.getMatches();
                }
                if (matches != null) {
                    // size stays 0 when the list is null, so each moreThan test below is then
                    // false.
                    size = matches.size();
                }

                // second match item
                if ((dirtyFlags & 0x100100000L) != 0) {
                    // For example, size 2 makes moreThanZero and moreThanOne true and the other
                    // two false. Items 1 and 2 then show matches.get(0) and get(1), and items 3
                    // and 4 are GONE with a null match.
                    moreThanOne = size > 1;
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        if (moreThanOne) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                    if ((dirtyFlags & 0x100000L) != 0) {
                        if (moreThanOne) {
                            // Bit 0x400 later selects matches.get(1); it is set only when size >
                            // 1, so that index is always in range.
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        matchItem2Visibility = moreThanOne ? View.VISIBLE : View.GONE;
                    }
                }

                // third match item
                if ((dirtyFlags & 0x4000400000L) != 0) {
                    moreThanTwo = size > 2;
                    if ((dirtyFlags & 0x400000L) != 0) {
                        if (moreThanTwo) {
                            // Bit 0x40000 gates matches.get(2) and is set only when size > 2.
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x4000000000L) != 0) {
                        if (moreThanTwo) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                    if ((dirtyFlags & 0x4000000000L) != 0) {
                        matchItem3Visibility = moreThanTwo ? View.VISIBLE : View.GONE;
                    }
                }

                // first match item
                if ((dirtyFlags & 0x4001000L) != 0) {
                    moreThanZero = size > 0;
                    if ((dirtyFlags & 0x4000000L) != 0) {
                        if (moreThanZero) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }
                    if ((dirtyFlags & 0x1000L) != 0) {
                        if (moreThanZero) {
                            // Bit 0x10000000000 gates matches.get(0), so an empty list never
                            // reaches get(0).
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x4000000L) != 0) {
                        matchItem1Visibility = moreThanZero ? View.VISIBLE : View.GONE;
                    }
                }

                // fourth match item
                if ((dirtyFlags & 0x10040L) != 0) {
                    moreThanThree = size > 3;
                    if ((dirtyFlags & 0x10000L) != 0) {
                        if (moreThanThree) {
                            dirtyFlags |= 0x10L;
                        } else {
                            dirtyFlags |= 0x8L;
                        }
                    }
                    if ((dirtyFlags & 0x40L) != 0) {
                        if (moreThanThree) {
                            // Bit 0x10000000 gates matches.get(3) and is set only with four or
                            // more entries; entries past the fourth are never shown.
                            dirtyFlags |= 0x10000000L;
                        } else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }
                    if ((dirtyFlags & 0x10000L) != 0) {
                        matchItem4Visibility = moreThanThree ? View.VISIBLE : View.GONE;
                    }
                }
            }
            // Reached only with an expert present. The expert is read again from posts and
            // re-registered in slot 0 before its avatar and name are taken.
            if ((dirtyFlags & 0x1400000000L) != 0) {
                if (posts != null) {
                    experts = posts.getExperts();
                }
                updateRegistration(0, experts);
                if ((dirtyFlags & 0x400000000L) != 0) {
                    if (experts != null) {
                        expertsAvatar = experts.getAvatar();
                    }
                    // TextUtils.isEmpty treats null and an empty string alike, so either one
                    // leaves hasAvatar false and makes the avatar URL an empty string.
                    hasAvatar = !TextUtils.isEmpty(expertsAvatar);
                    if ((dirtyFlags & 0x400000000L) != 0) {
                        if (hasAvatar) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x1000000000L) != 0 && experts != null) {
                    expertsName = experts.getName();
                }
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Without a match list, every included root is hidden regardless of the per-item
            // visibility, which then keeps its default of 0.
            matchItem4RootVisibility = hasMatches ? matchItem4Visibility : View.GONE;
            matchItem1RootVisibility = hasMatches ? matchItem1Visibility : View.GONE;
            matchItem2RootVisibility = hasMatches ? matchItem2Visibility : View.GONE;
            matchItem3RootVisibility = hasMatches ? matchItem3Visibility : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing expert shows an empty name; a present one shows getName(), which may
            // itself be null.
            nameText = hasExperts ? expertsName : "";
        }

        LotteryPosts.LotteryMatches fourthMatch = null;
        if ((dirtyFlags & 0x10000000L) != 0 && matches != null) {
            fourthMatch = matches.get(3);
        }
        LotteryPosts.LotteryMatches thirdMatch = (dirtyFlags & 0x40000L) != 0 && matches != null ? matches.get(2) : null;
        String avatarUrl = (dirtyFlags & 0x400000000L) != 0 ? (hasAvatar ? expertsAvatar : "") : null;
        LotteryPosts.LotteryMatches firstMatch = null;
        if ((dirtyFlags & 0x10000000000L) != 0 && matches != null) {
            firstMatch = matches.get(0);
        }
        LotteryPosts.LotteryMatches secondMatch = (dirtyFlags & 0x400L) != 0 && matches != null ? matches.get(1) : null;

        LotteryPosts.LotteryMatches secondItemMatch = null;
        if ((dirtyFlags & 0x100000L) != 0) {
            secondItemMatch = moreThanOne ? secondMatch : null;
        }
        LotteryPosts.LotteryMatches thirdItemMatch = (dirtyFlags & 0x400000L) != 0 ? (moreThanTwo ? thirdMatch : null) : null;
        LotteryPosts.LotteryMatches fourthItemMatch = null;
        if ((dirtyFlags & 0x40L) != 0) {
            fourthItemMatch = moreThanThree ? fourthMatch : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // An absent expert parses an empty string, and a present expert with a null or empty
            // avatar also arrives here with an empty string through avatarUrl.
            avatarUri = Uri.parse(hasExperts ? avatarUrl : "");
        }
        LotteryPosts.LotteryMatches firstItemMatch = (dirtyFlags & 0x1000L) != 0 ? (moreThanZero ? firstMatch : null) : null;

        LotteryPosts.LotteryMatches matchItem1Matches;
        LotteryPosts.LotteryMatches matchItem2Matches;
        LotteryPosts.LotteryMatches matchItem3Matches;
        LotteryPosts.LotteryMatches matchItem4Matches;
        if ((dirtyFlags & 0x6L) != 0) {
            // Each item's match is passed on only when the list exists; otherwise all four get
            // null.
            matchItem3Matches = hasMatches ? thirdItemMatch : null;
            matchItem2Matches = hasMatches ? secondItemMatch : null;
            matchItem1Matches = hasMatches ? firstItemMatch : null;
            matchItem4Matches = hasMatches ? fourthItemMatch : null;
        } else {
            matchItem3Matches = null;
            matchItem2Matches = null;
            matchItem1Matches = null;
            matchItem4Matches = null;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The avatar and name are rewritten on any of the three own bits, including an
            // expert-only change.
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.name, nameText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each included layout's root gets its visibility, and its match is handed to the
            // included binding through setMatches.
            this.matchItem1.getRoot().setVisibility(matchItem1RootVisibility);
            this.matchItem1.setMatches(matchItem1Matches);
            this.matchItem2.getRoot().setVisibility(matchItem2RootVisibility);
            this.matchItem2.setMatches(matchItem2Matches);
            this.matchItem3.getRoot().setVisibility(matchItem3RootVisibility);
            this.matchItem3.setMatches(matchItem3Matches);
            this.matchItem4.getRoot().setVisibility(matchItem4RootVisibility);
            this.matchItem4.setMatches(matchItem4Matches);
        }
        // Flushes each included binding after its match was set, so the row and its match items
        // update in the same pass. This runs even when none of this row's own bits were set.
        executeBindingsOn(matchItem1);
        executeBindingsOn(matchItem2);
        executeBindingsOn(matchItem3);
        executeBindingsOn(matchItem4);
    }

    @NonNull
    public static AdapterLotteryBuyHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterLotteryBuyHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterLotteryBuyHistoryItemBinding>inflate(inflater, R.layout.adapter_lottery_buy_history_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterLotteryBuyHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view makes bind throw
        // a RuntimeException.
        if (!"layout/adapter_lottery_buy_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLotteryBuyHistoryItemBinding(bindingComponent, view);
    }
}
