/*
 * Binds one GroupNews post and a NewsItemPresenter to a row made of a title and a clickable root
 * layout. setNews and setHandler each set their own dirty bit and request a rebind.
 * executeBindings then refreshes only the views whose inputs changed: the title text from the
 * news, the root click listener from the handler. A single GroupClickListener is created lazily
 * and reused, forwarding clicks to the presenter's openPostDetail. The static inflate and bind
 * helpers create instances from the adapter_group_list_top layout or from a view with its root
 * tag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.GroupNews;
import cool.score.android.ui.group.NewsItemPresenter;

/**
 * 帖子子布局（item）
 */
public class AdapterGroupListTopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.divider, 2);
    }

    @Nullable
    private NewsItemPresenter handler;
    @Nullable
    private GroupNews news;

    @NonNull
    public final ImageView divider;
    /**
     * Bits are 0x1 news, 0x2 handler and 0x4 full invalidation; the 0x5 mask covers title work and
     * 0x6 click work, so invalidateAll refreshes both.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    /**
     * Created on the first bind with a non-null handler and kept for the binding's lifetime; later
     * binds only swap the handler it forwards to.
     */
    private GroupClickListener clickListener;

    public AdapterGroupListTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Three slots: the root at 0, the title at 1, and the divider at 2 found by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.divider = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 22 routes to news and 21 to handler; any other id returns false without changing state.
        if (22 == variableId) {
            setNews((GroupNews) variable);
        } else if (21 == variableId) {
            setHandler((NewsItemPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable GroupNews news) {
        this.news = news;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setHandler(@Nullable NewsItemPresenter handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupNews news = this.news;
        String newsTitle = null;
        NewsItemPresenter handler = this.handler;
        android.view.View.OnClickListener rootClickListener = null;
        String titleText = null;

        if ((dirtyFlags & 0x5L) != 0) {


            if (news != null) {
                // read news.getTitle()
                newsTitle = news.getTitle();
            }

            // For example, a null title with desc "Match recap" shows "Match recap"; an empty
            // title and desc, or a null news, shows the fixed fallback text.
            if (TextUtils.isEmpty(newsTitle)) {
                // an empty title falls back to the description, then to "分享图片"
                String newsDesc = news != null ? news.getDesc() : null;
                titleText = TextUtils.isEmpty(newsDesc) ? "分享图片" : newsDesc;
            } else {
                titleText = newsTitle;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // A null handler leaves rootClickListener null, which clears any earlier click
            // listener on the root when it is applied below.
            if (handler != null) {
                // read handler::openPostDetail
                rootClickListener = (((clickListener == null) ? (clickListener = new GroupClickListener()) : clickListener).withHandler(handler));
            }
        }

        // Each view update is gated by its own mask, so a news-only change leaves the click
        // listener untouched and a handler-only change leaves the title alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @NonNull
    public static AdapterGroupListTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterGroupListTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (AdapterGroupListTopBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_group_list_top, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterGroupListTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other tag, null included,
        // throws before a binding is built.
        if (!"layout/adapter_group_list_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterGroupListTopBinding(bindingComponent, view);
    }

    /**
     * Holds the current presenter and forwards root clicks to it; one instance is reused across
     * binds rather than recreated.
     */
    public static class GroupClickListener implements android.view.View.OnClickListener {
        private NewsItemPresenter handler;

        public GroupClickListener withHandler(NewsItemPresenter handler) {
            this.handler = handler;
            // Returning null for a null handler lets the caller clear the root's click listener
            // instead of installing one whose handler is null.
            return handler == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is reported to VdsAgent before being forwarded to the presenter.
            VdsAgent.onClick(this, view);
            this.handler.openPostDetail(view);
        }
    }
}
