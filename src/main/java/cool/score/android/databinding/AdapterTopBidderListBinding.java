/*
 * Binds one row of a top-bidder ranking list: player name, team, avatar, transfer worth, a rank
 * shown either as a medal image or as a number, and a crown for first place. A tap on the row goes
 * to a TopBidderPresenter. Callers supply the bidder and the presenter through setVariable or the
 * setters. Each setter ORs its bit into mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits and updates only the views whose inputs changed. The nested
 * click listener is created once and reused, and it holds the current presenter.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cool.score.android.io.model.TopBidder;
import cool.score.android.ui.news.transfer.TopBidderPresenter;

public class AdapterTopBidderListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two containers get fixed slots 8 and 9 by id; slots 1 to 7 are the bound views found
        // by their tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.author_zone, 8);
        sViewsWithIds.put(R.id.avatar_zone, 9);
    }
    @NonNull
    public final TextView playerName;
    @NonNull
    public final RelativeLayout authorZone;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final LinearLayout avatarZone;
    @NonNull
    public final ImageView crownIcon;
    @NonNull
    public final TextView teamName;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView rankNumber;
    @NonNull
    private final ImageView rankImage;
    @NonNull
    private final TextView transferWorth;
    @Nullable
    private TopBidder bidder;
    @Nullable
    private TopBidderPresenter listener;
    /**
     * Bits: 0x1 means the bidder changed, 0x2 the presenter changed, 0x4 a full invalidate;
     * executeBindings adds higher bits locally to record its branch choices. Starting at all ones
     * keeps the binding pending until the first rebind.
     */
    private long mDirtyFlags = -1L;
    private TopBidderClickListener clickListener;

    public AdapterTopBidderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.playerName = (TextView) bindings[5];
        // Clears the tag used to locate the view during mapping.
        this.playerName.setTag(null);
        this.authorZone = (RelativeLayout) bindings[8];
        this.avatar = (SimpleDraweeView) bindings[4];
        this.avatar.setTag(null);
        this.avatarZone = (LinearLayout) bindings[9];
        this.crownIcon = (ImageView) bindings[3];
        this.crownIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankNumber = (TextView) bindings[1];
        this.rankNumber.setTag(null);
        this.rankImage = (ImageView) bindings[2];
        this.rankImage.setTag(null);
        this.transferWorth = (TextView) bindings[7];
        this.transferWorth.setTag(null);
        this.teamName = (TextView) bindings[6];
        this.teamName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both the 0x5 and 0x6 masks, so the next pass rebinds every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 77 and 78 are this layout's variable ids; any other id returns false, telling the caller
        // the variable was not taken.
        if (77 == variableId) {
            setBidder((TopBidder) variable);
        } else if (78 == variableId) {
            setListener((TopBidderPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBidder(@Nullable TopBidder bidder) {
        this.bidder = bidder;
        synchronized (this) {
            // The field is stored before the bit is set, under the same lock that executeBindings
            // uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    public void setListener(@Nullable TopBidderPresenter listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TopBidder topBidder = bidder;
        String teamNameText = null;
        String transferWorthValue = null;
        String playerNameText = null;
        TopBidderPresenter presenter = listener;
        int index = 0;
        String playerAvatar = null;
        boolean isFirst;
        String indexText;
        int crownVisibility;
        boolean avatarMissing;
        String transferWorthText;
        int rankImageVisibility;
        int rankNumberVisibility;

        // 0x5 means the bidder changed or everything was invalidated. A null bidder leaves index
        // 0, which counts as top three but not first, so the medal image shows and takes the
        // copper drawable while the number stays hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            if (topBidder != null) {
                teamNameText = topBidder.getTeamName();
                transferWorthValue = topBidder.getTransferWorth();
                playerNameText = topBidder.getPlayerName();
                index = topBidder.getIndex();
                playerAvatar = topBidder.getPlayerAvatar();
            }
            // String.valueOf on a null String reference gives the text null, so a missing worth
            // still renders, followed by the suffix.
            String transferWorthString = String.valueOf(transferWorthValue);
            isFirst = index == 1;
            boolean topThree = index < 4;
            boolean notFirst = index != 1;
            boolean belowTopThree = index > 3;
            indexText = String.valueOf(index);
            avatarMissing = playerAvatar == null;

            // These checks record each branch outcome as a bit in the local copy; 0x200 marks
            // not-first, and the medal step below tests it to decide whether to load silver or
            // copper.
            if ((dirtyFlags & 0x5L) != 0) {
                if (isFirst) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (topThree) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (notFirst) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (belowTopThree) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (avatarMissing) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Appends a fixed one-character suffix to the worth; for example, worth 3500 becomes
            // 3500 followed by that character.
            transferWorthText = new StringBuilder().append(transferWorthString).append("\u4e07").toString();
            // the crown is shown only for the first place
            crownVisibility = notFirst ? View.GONE : View.VISIBLE;
            // ranks 1 to 3 get a medal image, the others a number
            rankImageVisibility = topThree ? View.VISIBLE : View.GONE;
            // Ranks 1 to 3 show the image and hide the number, and rank 4 and up do the opposite;
            // for example, index 5 shows the text 5 with no image.
            rankNumberVisibility = belowTopThree ? View.VISIBLE : View.GONE;
        } else {
            teamNameText = null;
            transferWorthText = null;
            rankImageVisibility = 0;
            crownVisibility = 0;
            indexText = null;
            index = 0;
            playerAvatar = null;
            avatarMissing = false;
            playerNameText = null;
            rankNumberVisibility = 0;
            isFirst = false;
        }

        TopBidderClickListener rootClickListener;
        // 0x6 means the presenter changed or a full invalidate happened. With no presenter the
        // root gets a null listener, which removes any earlier one.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (clickListener == null) {
                // It is created once per binding and reused; withListener only swaps the presenter
                // that it forwards to.
                clickListener = new TopBidderClickListener();
            }
            rootClickListener = clickListener.withListener(presenter);
        } else {
            rootClickListener = null;
        }

        Drawable silverOrCopper;
        // This branch runs only for ranks other than first. Index 2 loads silver; any other index
        // loads copper, including 4 and up, where the image is hidden anyway.
        if ((dirtyFlags & 0x200L) != 0) {
            boolean isSecond = index == 2;
            if ((dirtyFlags & 0x200L) != 0) {
                if (isSecond) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            silverOrCopper = isSecond ? getDrawableFromResource(rankImage, R.drawable.icon_ranking_silver)
                    : getDrawableFromResource(rankImage, R.drawable.icon_ranking_copper);
        } else {
            silverOrCopper = null;
        }
        // A missing avatar parses a fixed placeholder string instead of the null URL.
        Uri avatarUri = (dirtyFlags & 0x5L) != 0 ? Uri.parse(avatarMissing ? "" : playerAvatar) : null;
        // Rank 1 gets the gold drawable; any other rank gets the silver or copper drawable picked
        // above.
        Drawable rankDrawable = (dirtyFlags & 0x5L) != 0
                ? isFirst ? getDrawableFromResource(rankImage, R.drawable.icon_ranking_gold) : silverOrCopper : null;

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.playerName, playerNameText);
            this.avatar.setImageURI(avatarUri);
            this.crownIcon.setVisibility(crownVisibility);
            this.rankNumber.setVisibility(rankNumberVisibility);
            TextViewBindingAdapter.setText(this.rankNumber, indexText);
            this.rankImage.setVisibility(rankImageVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.rankImage, rankDrawable);
            TextViewBindingAdapter.setText(this.transferWorth, transferWorthText);
            TextViewBindingAdapter.setText(this.teamName, teamNameText);
        }
        // The click listener has its own mask, so a new bidder alone leaves it untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @NonNull
    public static AdapterTopBidderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterTopBidderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterTopBidderListBinding) DataBindingUtil.<AdapterTopBidderListBinding>inflate(inflater, R.layout.adapter_top_bidder_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterTopBidderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise binding stops with an exception.
        if (!"layout/adapter_top_bidder_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTopBidderListBinding(bindingComponent, view);
    }
    public static class TopBidderClickListener implements android.view.View.OnClickListener {
        private TopBidderPresenter presenter;

        /**
         * A null presenter returns null, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public TopBidderClickListener withListener(TopBidderPresenter value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is reported to VdsAgent first, then the presenter opens the player for the
            // tapped view.
            VdsAgent.onClick(this,view);
            presenter.openPlayer(view);
        }
    }
}
