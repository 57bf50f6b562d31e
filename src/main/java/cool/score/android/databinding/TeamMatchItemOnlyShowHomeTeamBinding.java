/*
 * Shows a label whose text depends on the stored boolean preference "only_show_home_team",
 * choosing between two string resources. The binding has no variables, so only bit 0x1, set by
 * invalidateAll and by the initial all-bits value, causes the label to be written. Callers obtain
 * it through the inflate helpers or through bind on a view that already carries the layout's tag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;

public class TeamMatchItemOnlyShowHomeTeamBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The container (slot 2) and the icon (slot 3) are only exposed as fields. The text view
        // in slot 1 is the only view written during binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_home_team, 2);
        sViewsWithIds.put(R.id.icon_show_home_team, 3);
    }

    public final ImageView icon;
    public final LinearLayout homeTeamContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView showHomeTeamText;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TeamMatchItemOnlyShowHomeTeamBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homeTeamContainer = (LinearLayout) bindings[2];
        this.showHomeTeamText = (TextView) bindings[1];
        this.showHomeTeamText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No setter exists, so the label does not follow later changes to the preference by
            // itself. invalidateAll must be called to refresh it.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if ((dirtyFlags & 0x1L) != 0) {
                if (cool.score.android.util.PreferenceUtils.getBoolean("only_show_home_team", false)) {
                    dirtyFlags |= 0x4L;
                } else {
                    dirtyFlags |= 0x2L;
                }
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A preference that was never stored reads as false, so the label falls back to the
            // show_all_subscribe string.
            TextViewBindingAdapter.setText(this.showHomeTeamText,
                    cool.score.android.util.PreferenceUtils.getBoolean("only_show_home_team", false)
                            ? this.showHomeTeamText.getResources().getString(R.string.only_show_home_team)
                            : this.showHomeTeamText.getResources().getString(R.string.show_all_subscribe));
        }
    }

    @NonNull
    public static TeamMatchItemOnlyShowHomeTeamBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload using the application's default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchItemOnlyShowHomeTeamBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
                                                               @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for its root view,
        // optionally attaching the view to root.
        return DataBindingUtil.<TeamMatchItemOnlyShowHomeTeamBinding>inflate(inflater, cool.score.android.R.layout.adapter_team_match_item_only_show_home_team, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchItemOnlyShowHomeTeamBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        TeamMatchItemOnlyShowHomeTeamBinding binding = null;
        final Object tagObj = view.getTag();
        // The root view must carry this layout's tag. Otherwise a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/adapter_team_match_item_only_show_home_team_0".equals(tagObj)) {
            throw new RuntimeException("view tag isn't correct on view:" + String.valueOf(tagObj));
        }
        binding = new TeamMatchItemOnlyShowHomeTeamBinding(bindingComponent, view);
        return binding;
    }
}
