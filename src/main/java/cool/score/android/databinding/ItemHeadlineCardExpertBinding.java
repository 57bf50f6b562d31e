/*
 * Binds one LotteryExpert to a card showing an avatar, name, feature text, introduction and an
 * attention button, and handles clicks on the card and the button. setExpert registers the expert
 * as observed slot 0, so property changes on it arrive through onFieldChange and updateExpertFlags
 * as dirty bits. executeBindings snapshots and clears those bits, refreshes the texts and avatar
 * on bit 0x1 or the full-refresh bit 0x4, and refreshes the button background on any of 0x1, 0x2
 * or 0x4. Two OnClickListener instances call back into _internalCallbackOnClick with ids 1 and 2,
 * and both read the current expert at click time.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.model.ExpertAttentionHelper;
import cool.score.android.model.Navigator;

public class ItemHeadlineCardExpertBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final TextView nameText;
    /**
     * The only variable; when it is null, both optional texts are hidden, the no-attention
     * drawable is shown and both clicks do nothing.
     */
    @Nullable
    private LotteryExpert expert;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final SimpleDraweeView avatar;
    @NonNull
    private final TextView manualFeatureText;
    @NonNull
    private final Button attentionButton;
    @NonNull
    private final TextView introductionText;
    /**
     * Dispatches with id 2 into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener attentionListener;
    /**
     * Dispatches with id 1 into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener itemClickListener;
    /**
     * Bit layout: 0x1 expert replaced or wholly changed, 0x2 property 84 changed on the expert,
     * 0x4 full refresh.
     */
    private long mDirtyFlags;
    
    public ItemHeadlineCardExpertBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 1 reserves the single observable slot that setExpert fills through
        // updateRegistration(0, ...).
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, ItemHeadlineCardExpertBinding.INCLUDES, ItemHeadlineCardExpertBinding.VIEWS_WITH_IDS);
        (this.nameText = (TextView)mapBindings[2]).setTag(null);
        (this.container = (LinearLayout)mapBindings[0]).setTag(null);
        (this.avatar = (SimpleDraweeView)mapBindings[1]).setTag(null);
        (this.manualFeatureText = (TextView)mapBindings[3]).setTag(null);
        (this.attentionButton = (Button)mapBindings[4]).setTag(null);
        (this.introductionText = (TextView)mapBindings[5]).setTag(null);
        this.setRootTag(view);
        // The listeners exist before invalidateAll, so the first executeBindings can attach them
        // in its 0x4 block.
        this.attentionListener = new OnClickListener(this, 2);
        this.itemClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Only id 11 is accepted; any other id returns false.
        boolean setExpert = true;
        if (11 == n) {
            this.setExpert((LotteryExpert)o);
        }
        else {
            setExpert = false;
        }
        return setExpert;
    }
    
    public void setExpert(@Nullable final LotteryExpert expert) {
        // Moves the change observer from the previous expert to the new one, or drops it for null,
        // so later changes on an old expert no longer mark this binding dirty.
        this.updateRegistration(0, expert);
        this.expert = expert;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean onLocalFieldChange = false;
        switch (n) {
            case 0: {
                onLocalFieldChange = this.updateExpertFlags((LotteryExpert)o, n2);
                break;
            }
        }
        return onLocalFieldChange;
    }
    
    /**
     * n is the changed property id. 0 marks 0x1, a full content refresh; 84 marks only 0x2, which
     * redraws just the attention background; any other id returns false and causes no rebind.
     */
    private boolean updateExpertFlags(final LotteryExpert lotteryExpert, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (n == 84) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LotteryExpert expert = this.expert;
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        Uri parse = null;
        int visibility = 0;
        int visibility2 = 0;
        Drawable drawable = null;
        // 0x7 matches any dirty bit, so the attention drawable is recomputed on every pass, while
        // the text values inside need 0x1 or 0x4.
        if ((0x7L & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 0x5L) != 0x0L) {
                if (expert != null) {
                    s = expert.getManualFeature();
                    s2 = expert.getIntroduction();
                    s3 = expert.getName();
                    s4 = expert.getAvatar();
                }
                // TextUtils.isEmpty is true for null or an empty string, so a missing feature or
                // introduction text makes its view GONE (8).
                final boolean empty = TextUtils.isEmpty(s);
                final boolean empty2 = TextUtils.isEmpty(s2);
                final boolean b = s4 == null;
                if ((mDirtyFlags & 0x5L) != 0x0L) {
                    if (empty) {
                        mDirtyFlags |= 0x400L;
                    }
                    else {
                        mDirtyFlags |= 0x200L;
                    }
                }
                if ((mDirtyFlags & 0x5L) != 0x0L) {
                    if (empty2) {
                        mDirtyFlags |= 0x10L;
                    }
                    else {
                        mDirtyFlags |= 0x8L;
                    }
                }
                if ((mDirtyFlags & 0x5L) != 0x0L) {
                    if (b) {
                        mDirtyFlags |= 0x40L;
                    }
                    else {
                        mDirtyFlags |= 0x20L;
                    }
                }
                visibility2 = (empty2 ? 8 : 0);
                visibility = (empty ? 8 : 0);
            }
            // Example: if only property 84 changed, the mask is 0x2. The 0x5 block is skipped,
            // this re-reads isUserIsAttention and picks the drawable, and only the setBackground
            // call below runs.
            boolean userIsAttention = false;
            if (expert != null) {
                userIsAttention = expert.isUserIsAttention();
            }
            if ((mDirtyFlags & 0x7L) != 0x0L) {
                if (userIsAttention) {
                    mDirtyFlags |= 0x100L;
                }
                else {
                    mDirtyFlags |= 0x80L;
                }
            }
            if (userIsAttention) {
                drawable = ViewDataBinding.getDrawableFromResource(this.attentionButton, R.drawable.home_expert_list_attentioned);
            }
            else {
                drawable = ViewDataBinding.getDrawableFromResource(this.attentionButton, R.drawable.home_expert_list_no_attention);
            }
        }
        final String s5 = s2;
        final String s6 = s;
        final String s7 = s3;
        final String s8 = s4;
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            String s9;
            // A null avatar becomes an empty string, so Uri.parse always receives a non-null
            // argument.
            if (s8 == null) {
                s9 = "";
            }
            else {
                s9 = s8;
            }
            parse = Uri.parse(s9);
        }
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameText, s7);
            this.avatar.setImageURI(parse);
            TextViewBindingAdapter.setText(this.manualFeatureText, s6);
            this.manualFeatureText.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.introductionText, s5);
            this.introductionText.setVisibility(visibility2);
        }
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            // Attached only on full refresh. A new expert needs no re-attach because the callbacks
            // read this.expert when clicked.
            this.container.setOnClickListener(this.itemClickListener);
            this.attentionButton.setOnClickListener(this.attentionListener);
        }
        if ((mDirtyFlags & 0x7L) != 0x0L) {
            ViewBindingAdapter.setBackground(this.attentionButton, drawable);
        }
    }
    
    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        // n is the id each OnClickListener was built with in the constructor.
        switch (n) {
            case 1: {
                final LotteryExpert expert = this.expert;
                boolean b = false;
                if (expert != null) {
                    b = true;
                }
                if (b) {
                    // A card click with a null expert does nothing; otherwise it opens the detail
                    // for the expert's id.
                    final long id = expert.getId();
                    Navigator.openExpertDetail(this.getRoot().getContext(), id);
                    break;
                }
                break;
            }
            case 2: {
                final LotteryExpert expert2 = this.expert;
                boolean b2 = false;
                if (expert2 != null) {
                    b2 = true;
                }
                if (b2) {
                    final long id2 = expert2.getId();
                    // The third argument depends on the current state: "0" when the expert is
                    // marked as attended, "1" otherwise. The binding does not change that flag
                    // itself; the background updates only when the expert reports the change.
                    if (expert2.isUserIsAttention()) {
                        ExpertAttentionHelper.attentionAction(this.getRoot().getContext(), id2, "0");
                        break;
                    }
                    ExpertAttentionHelper.attentionAction(this.getRoot().getContext(), id2, "1");
                    break;
                }
                break;
            }
        }
    }
    
    @NonNull
    public static ItemHeadlineCardExpertBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any tag other than this layout's, including null, throws a RuntimeException that prints
        // the tag.
        if ("layout/item_headline_card_expert_0".equals(view.getTag())) {
            return new ItemHeadlineCardExpertBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        INCLUDES = null;
        // There are no included layouts and no id-only views; all six views are found by their
        // tags.
        VIEWS_WITH_IDS = null;
    }
}
