/*
 * Binds the subscription section layout: an included header binding on top, and a RecyclerView
 * list, an empty-state view and an arrow icon exposed to callers. The header is a child binding,
 * so invalidateAll and hasPendingBindings cascade to it. executeBindings fills the header's title
 * and "more" text from string resources, then runs the header's pending bindings. No variables are
 * declared, so those texts are written only after an invalidation.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;

public class TeamMatchSubscribeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        // Six slots match the mapBindings count; the header layout is included into the root (slot
        // 0), and its binding lands in slot 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, 
            new String[] {"adapter_team_match_item_head"},
            new int[] {1},
            new int[] {R.layout.adapter_team_match_item_head});

        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Slots 2–5 are found by resource id.
        VIEWS_WITH_IDS.put(R.id.subsrcibe_list, 2);
        VIEWS_WITH_IDS.put(R.id.ic_arrow_parent, 3);
        VIEWS_WITH_IDS.put(R.id.ic_arrow, 4);
        VIEWS_WITH_IDS.put(R.id.no_subscribe, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrowIcon;
    @NonNull
    public final android.widget.RelativeLayout arrowParent;
    @Nullable
    private final cool.score.android.databinding.TeamMatchItemHeadBinding head;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout noSubscribeView;
    @NonNull
    public final android.support.v7.widget.RecyclerView subscribeList;

    public TeamMatchSubscribeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS);
        this.arrowIcon = (android.widget.ImageView) bindings[4];
        this.arrowParent = (android.widget.RelativeLayout) bindings[3];
        this.head = (cool.score.android.databinding.TeamMatchItemHeadBinding) bindings[1];
        // Registers the header as a child binding; head must be assigned before invalidateAll
        // below, which calls into it.
        setContainedBinding(this.head);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noSubscribeView = (android.widget.LinearLayout) bindings[5];
        this.subscribeList = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the header too, so it rebinds from scratch along with this binding.
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header counts as pending for this binding as well.
        if (head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id without storing anything; the layout declares no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the header texts are written on the first pass
        // and after each full invalidation, looked up through the root view's resources.
        if ((dirtyFlags & 0x1L) != 0) {
            this.head.setMoreText(getRoot().getResources().getString(R.string.subscribe_manager));
            this.head.setTitle(getRoot().getResources().getString(R.string.subscribe));
        }
        // Runs the header's pending bindings in this same pass, so the texts just set reach its
        // views now.
        executeBindingsOn(head);
    }

    @NonNull
    public static TeamMatchSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (TeamMatchSubscribeBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_subscribe, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchSubscribeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view not tagged with this layout's marker, a null tag included.
        if (!"layout/adapter_team_match_subscribe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchSubscribeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
