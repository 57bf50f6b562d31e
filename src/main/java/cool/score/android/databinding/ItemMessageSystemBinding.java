/*
 * Wraps a layout with a root LinearLayout and two TextViews, time and content, and binds no
 * variables, so callers set their text directly through the public fields. The two TextViews are
 * located by id through VIEWS_WITH_IDS. The dirty flag only records the single full pass, which
 * writes nothing, and instances come from inflate or bind.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;

public class ItemMessageSystemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final TextView content;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView time;
    private long mDirtyFlags;
    
    public ItemMessageSystemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, ItemMessageSystemBinding.INCLUDES, ItemMessageSystemBinding.VIEWS_WITH_IDS);
        // content and time come from id slots 2 and 1, so they keep their tags; only the root's
        // tag is cleared.
        this.content = (TextView)mapBindings[2];
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        this.time = (TextView)mapBindings[1];
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        // Returns true for any id even though no variable is stored.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only clears the flag, because there are no bound values to write.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Delegates with DataBindingUtil's default component.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup root, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // b is passed to DataBindingUtil.inflate, which attaches the inflated view to root when it
        // is true.
        return (ItemMessageSystemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.item_message_system, root, b, dataBindingComponent);
    }
    
    @NonNull
    public static ItemMessageSystemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any tag other than this layout's, including null, throws a RuntimeException that prints
        // the tag.
        if ("layout/item_message_system_0".equals(view.getTag())) {
            return new ItemMessageSystemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        // Slot 0 is the root; time maps to slot 1 and content to slot 2, matching the casts in the
        // constructor.
        INCLUDES = null;
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.time, 1);
        ItemMessageSystemBinding.VIEWS_WITH_IDS.put(R.id.content, 2);
    }
}
