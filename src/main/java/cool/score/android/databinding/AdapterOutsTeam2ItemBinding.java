/*
 * Binds the away-side match-event item layout. It adds no views or binding logic of its own: the
 * constructor hands everything to AdapterOutsTeam1ItemBinding, so only the layout resource and the
 * root tag differ from the parent. inflate goes through DataBindingUtil with the team2 layout, and
 * bind checks the root's layout tag before building the binding.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;

/**
 * One match event on the away (right) side: the views and bindings of AdapterOutsTeam1ItemBinding,
 * from its own layout.
 */
public class AdapterOutsTeam2ItemBinding extends AdapterOutsTeam1ItemBinding {

    public AdapterOutsTeam2ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static AdapterOutsTeam2ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set globally on DataBindingUtil,
        // which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterOutsTeam2ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterOutsTeam2ItemBinding>inflate(inflater, R.layout.adapter_outs_team2_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterOutsTeam2ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from adapter_outs_team2_item passes. A root from any other layout,
        // or with no tag at all, throws a RuntimeException whose message shows the tag that was
        // found, including "null".
        if (!"layout/adapter_outs_team2_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterOutsTeam2ItemBinding(bindingComponent, view);
    }
}
