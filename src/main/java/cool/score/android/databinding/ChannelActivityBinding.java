/*
 * Binds a channel screen layout to view fields: a static table gives each of eight inner views a
 * slot in the array that the framework's mapBindings fills from the root view, and the constructor
 * casts each slot into a field. One channel variable can be set through setVariable or setChannel.
 * Pending state lives in mDirtyFlags, guarded by the object's lock. A binding pass only takes and
 * clears those flags and writes no view from the channel.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.VideoChannel;

public class ChannelActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView attention;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout channelHead;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView channelImg;
    @NonNull
    public final TextView channelName;
    @NonNull
    public final RelativeLayout channelTop;
    @NonNull
    public final cool.score.android.ui.widget.MarginTopLinearLayout container;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView title;
    private long mDirtyFlags = -1L;
    @Nullable
    private VideoChannel channel;

    static {
        sIncludes = null;
        // Maps each view's resource id to its slot; slot 0 is kept for the root layout, so the
        // indexes run from 1 to 8 and the array below needs 9 entries.
        sViewsWithIds = new SparseIntArray();
        ChannelActivityBinding.sViewsWithIds.put(R.id.channelHead, 1);
        ChannelActivityBinding.sViewsWithIds.put(R.id.channelTop, 2);
        ChannelActivityBinding.sViewsWithIds.put(R.id.back, 3);
        ChannelActivityBinding.sViewsWithIds.put(R.id.title, 4);
        ChannelActivityBinding.sViewsWithIds.put(R.id.attention, 5);
        ChannelActivityBinding.sViewsWithIds.put(R.id.channelImg, 6);
        ChannelActivityBinding.sViewsWithIds.put(R.id.channelName, 7);
        ChannelActivityBinding.sViewsWithIds.put(R.id.container, 8);
    }

    public ChannelActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 9 must stay one more than the largest slot index, or the casts below would read past
        // the end of the array.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ChannelActivityBinding.sIncludes, ChannelActivityBinding.sViewsWithIds);
        this.attention = (TextView) mapBindings[5];
        this.back = (ImageView) mapBindings[3];
        this.channelHead = (LinearLayout) mapBindings[1];
        this.channelImg = (com.facebook.drawee.view.SimpleDraweeView) mapBindings[6];
        this.channelName = (TextView) mapBindings[7];
        this.channelTop = (RelativeLayout) mapBindings[2];
        this.container = (cool.score.android.ui.widget.MarginTopLinearLayout) mapBindings[8];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        this.rootLayout.setTag((Object) null);
        this.title = (TextView) mapBindings[4];
        this.setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled right after construction.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings clears
            // it.
            this.mDirtyFlags = 2L;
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
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Only this id is accepted; any other id returns false, so the caller knows the variable
        // is not part of this layout.
        if (6 == variableId) {
            this.setChannel((VideoChannel) variable);
        } else {
            b = false;
        }
        return b;
    }

    public void setChannel(@Nullable final VideoChannel channel) {
        this.channel = channel;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change flagged while the pass runs
        // is kept for the next pass.
        synchronized (this) {
           long dirtyFlag =  mDirtyFlags;
           mDirtyFlags = 0;

        }

    }

    @NonNull
    public static ChannelActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a view inflated with this layout's tag is accepted; any other tag, null included,
        // throws before any field is cast.
        if ("layout/activity_channel_0".equals(view.getTag())) {
            return new ChannelActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
