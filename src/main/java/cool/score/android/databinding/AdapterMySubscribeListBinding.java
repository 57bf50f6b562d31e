/*
 * Maps the five views of a subscription row into fields and exposes four of them publicly. It has
 * no variables and no executeBindings override. Apart from inflating, checking the tag and mapping
 * views, it does nothing to the row.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

import cool.score.android.R;

/**
 * One row of "my subscriptions". It has no variables; the adapter writes logo and name.
 */
public class AdapterMySubscribeListBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slot numbers. The constructor casts slot 1 to RelativeLayout, 2 to
        // SimpleDraweeView, 3 to TextView and 4 to ImageView. A view of another type under one of
        // these ids throws ClassCastException there.
        sViewsWithIds.put(R.id.subscribe_parent, 1);
        sViewsWithIds.put(R.id.subscribe_logo, 2);
        sViewsWithIds.put(R.id.subscribe_name, 3);
        sViewsWithIds.put(R.id.delete_subscribe, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout subscribeParent;
    @NonNull
    public final SimpleDraweeView subscribeLogo;
    @NonNull
    public final TextView subscribeName;
    @NonNull
    public final ImageView deleteSubscribe;

    public AdapterMySubscribeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x1L is the sole dirty bit, as there are no variables that would need bits of their own.
        super(bindingComponent, root, 0x1L);
        // The count 5 covers slot 0, the root, and the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscribeParent = (RelativeLayout) bindings[1];
        this.subscribeLogo = (SimpleDraweeView) bindings[2];
        this.subscribeName = (TextView) bindings[3];
        this.deleteSubscribe = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AdapterMySubscribeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterMySubscribeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterMySubscribeListBinding>inflate(inflater, R.layout.adapter_my_subscribe_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterMySubscribeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/adapter_my_subscribe_list_0", or is null, throws
        // RuntimeException instead of being bound.
        if (!"layout/adapter_my_subscribe_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMySubscribeListBinding(bindingComponent, view);
    }
}
