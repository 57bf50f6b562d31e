/*
 * Binds a "look more" row: a container LinearLayout whose visibility comes from an Integer
 * variable, and an inner view that forwards clicks to a ModuleClickHandler. Setters mark bit 0x1
 * for the handler and 0x2 for the visibility, then request a rebind; 0x4 means a full rebind.
 * executeBindings applies only what changed and reuses one LookMoreClickListener that wraps the
 * current handler.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchLookMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * Created on first need and reused in later passes; withHandler swaps its handler instead of
     * allocating a new listener.
     */
    private LookMoreClickListener mClickListener;
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mHandler;
    @Nullable
    private Integer mVisibility;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mLayoutContainer;
    @NonNull
    private final LinearLayout mLookMoreView;
    
    public SearchLookMoreBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, SearchLookMoreBinding.sIncludes, SearchLookMoreBinding.sViewsWithIds);
        (this.mLayoutContainer = (LinearLayout)mapBindings[0]).setTag((Object)null);
        (this.mLookMoreView = (LinearLayout)mapBindings[1]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in both masks, 0x5 and 0x6, so a full rebind re-applies the visibility and
            // the click listener.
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
        // Dispatches a variable id to its setter and returns false for any other id.
        boolean b = true;
        if (28 == n) {
            this.setHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (87 == n) {
            this.setVisibility((Integer)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void setHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mHandler) {
        this.mHandler = mHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }
    
    /**
     * A null value is allowed; executeBindings unboxes it to 0, which is View.VISIBLE.
     */
    public void setVisibility(@Nullable final Integer mVisibility) {
        this.mVisibility = mVisibility;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(87);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final int n = 0;
        final cool.score.android.ui.pc.ModuleClickHandler mHandler = this.mHandler;
        final Integer mVisibility = this.mVisibility;
        LookMoreClickListener mClickListener = null;
        // With a null handler the listener stays null. setOnClickListener below then clears the
        // click listener rather than leaving one that holds an old handler.
        if ((mDirtyFlags & 0x5L) != 0x0L && mHandler != null) {
            if (this.mClickListener == null) {
                this.mClickListener = new LookMoreClickListener();
            }
            mClickListener = this.mClickListener.withHandler(mHandler);
        }
        int safeUnbox = n;
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            // safeUnbox turns a null Integer into 0 instead of throwing.
            safeUnbox = DynamicUtil.safeUnbox(mVisibility);
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.mLayoutContainer.setVisibility(safeUnbox);
        }
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            this.mLookMoreView.setOnClickListener(mClickListener);
        }
    }
    
    @NonNull
    public static SearchLookMoreBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if (!"layout/adapter_search_look_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLookMoreBinding(dataBindingComponent, view);
    }
    
    public static class LookMoreClickListener implements View.OnClickListener
    {
        private cool.score.android.ui.pc.ModuleClickHandler mHandler;
        
        /**
         * Returns null for a null handler, so onClick is never attached without one; otherwise
         * returns this same instance.
         */
        public LookMoreClickListener withHandler(final cool.score.android.ui.pc.ModuleClickHandler mHandler) {
            this.mHandler = mHandler;
            LookMoreClickListener lookMoreClickListener;
            if (mHandler == null) {
                lookMoreClickListener = null;
            }
            else {
                lookMoreClickListener = this;
            }
            return lookMoreClickListener;
        }
        
        @Override
        @Instrumented
        public void onClick(final View view) {
            // VdsAgent is notified of the click before it is forwarded to the handler.
            VdsAgent.onClick(this, view);
            this.mHandler.onClick(view);
        }
    }
}
