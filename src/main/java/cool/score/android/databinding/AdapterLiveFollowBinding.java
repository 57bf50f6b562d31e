/*
 * Binds one AnchorLive object to a followed-anchor card made of an avatar image, a nickname label
 * and a live-status label. setAnchor, or setVariable with id 4, stores the anchor, raises bit 0x1
 * in mDirtyFlags and requests a rebind, while invalidateAll raises bit 0x2. When the framework
 * runs executeBindings, it takes and clears those flags under the object lock. It then derives the
 * avatar URI, the nickname text and the status text and visibility from the anchor, and writes
 * them to the views. The inflate and bind factories create instances for the adapter_live_follow
 * layout.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.LiveLabels;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Show;

public class AdapterLiveFollowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView status;
    /**
     * Pending-change bits: 0x1 means the anchor was replaced and 0x2 means a full rebind, and the
     * initial -1 sets every bit. executeBindings ORs further bits, 0x4 through 0x200, only into
     * its local copy, to record which branch each derived value took.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private AnchorLive anchor;

    public AdapterLiveFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 4 bound views into an array by index: 0 is the card, 1 the avatar,
        // 2 the status label and 3 the nickname. No includes or id-only views are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.nickname.setTag(null);
        this.status = (TextView) bindings[2];
        this.status.setTag(null);
        setRootTag(root);
        // Schedules a first bind so the views show the empty state even before any anchor is set:
        // a blank avatar URI, a null nickname and a hidden status label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x2 alone is enough: every view write in
            // executeBindings is gated on mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4, the same id setAnchor notifies, is accepted; any other id returns
        // false so the caller knows the value was not consumed.
        if (4 == variableId) {
            setAnchor((AnchorLive) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnchor(@Nullable AnchorLive anchor) {
        // The field is written before the flag is raised under the lock, and executeBindings reads
        // this.anchor only after taking the flags, so a pass that sees bit 0x1 also sees the new
        // anchor.
        this.anchor = anchor;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (count 0), so no field notification ever
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing the flags inside the lock means a setAnchor call that
            // arrives during binding raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Uri avatarUri = null;
        String anchorAvatar = null;
        String anchorNickname = null;
        AnchorLive anchor = this.anchor;
        boolean anchorLevelOne;
        int statusVisibility;
        boolean hasAvatar;
        String statusText;

        if ((dirtyFlags & 0x3L) != 0) {
            int anchorLevel;
            Show show;
            if (anchor != null) {
                anchorAvatar = anchor.getAvatar();
                show = anchor.getShow();
                anchorLevel = anchor.getLevel();
            } else {
                anchorLevel = 0;
                show = null;
            }
            // A null avatar string makes hasAvatar false, and the URI is then parsed from an empty
            // string at the avatar step below.
            hasAvatar = anchorAvatar != null;
            anchorLevelOne = (anchorLevel == 1);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasAvatar) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (anchorLevelOne) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // a show status of 1 means the anchor is live
            boolean statusLive = ((show != null ? show.getShowStatus() : 0) == 1);
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusLive) {
                    dirtyFlags |= 0x8L | 0x200L;
                } else {
                    dirtyFlags |= 0x4L | 0x100L;
                }
            }
            statusVisibility = statusLive ? View.VISIBLE : View.GONE;
            // For example, show status 1 gives VISIBLE and the live_living string, while a null
            // show or any other status gives GONE and an empty string, so the label disappears.
            statusText = statusLive ? status.getResources().getString(R.string.live_living) : "";
        } else {
            anchorLevelOne = false;
            statusVisibility = 0;
            hasAvatar = false;
            statusText = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            avatarUri = Uri.parse(hasAvatar ? anchorAvatar : "");
        }
        CharSequence nicknameText;
        // Whenever 0x3 is set, one of 0x10 or 0x20 was also raised above, so the nickname is read
        // on every real rebind.
        if ((dirtyFlags & 0x30L) != 0) {
            if (anchor != null) {
                anchorNickname = anchor.getNickname();
            }
            // anchors of level 1 show the decorated nickname
            if ((dirtyFlags & 0x20L) != 0) {
                nicknameText = LiveLabels.appendLiveIcon(anchorNickname);
            } else {
                nicknameText = null;
            }
        } else {
            nicknameText = null;
        }
        // Anchors not at level 1 overwrite the null left above with the plain nickname. For
        // example, level 2 sets bit 0x10, skips appendLiveIcon, and shows the raw getNickname
        // value, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!anchorLevelOne) {
                nicknameText = anchorNickname;
            }
        } else {
            nicknameText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four view writes share the 0x3 gate, so a pass with neither the anchor bit nor
            // the full-invalidate bit touches no view.
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.nickname, nicknameText);
            TextViewBindingAdapter.setText(this.status, statusText);
            this.status.setVisibility(statusVisibility);
        }
    }

    @NonNull
    public static AdapterLiveFollowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterLiveFollowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterLiveFollowBinding>inflate(inflater, R.layout.adapter_live_follow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterLiveFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view, including an
        // untagged one, makes bind throw a RuntimeException.
        if (!"layout/adapter_live_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLiveFollowBinding(bindingComponent, view);
    }
}
