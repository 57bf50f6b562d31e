/*
 * Holds references to the views of the activity_my_subscribe layout. The constructor resolves the
 * root and seven views found by id in one mapBindings pass, and callers reach them through the
 * public final fields. No variable feeds any view, so the dirty-flag cycle only marks one bit and
 * clears it again. bind() is the checked way to build this binding from an existing view.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 我订阅的球队
 */

public class ActivityMySubscribeBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so ids take slots 1 to 7, and the size passed below is 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cool.score.android.R.id.team_logo_layout, 1);
        sViewsWithIds.put(cool.score.android.R.id.my_home_team_logo, 2);
        sViewsWithIds.put(cool.score.android.R.id.my_home_team_name, 3);
        sViewsWithIds.put(cool.score.android.R.id.update_home_team, 4);
        sViewsWithIds.put(cool.score.android.R.id.more, 5);
        sViewsWithIds.put(cool.score.android.R.id.icon_to_home_more, 6);
        sViewsWithIds.put(cool.score.android.R.id.my_subscribe_list, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageView iconToHomeMore;
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.LinearLayout moreLayout;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView myHomeTeamLogo;
    @NonNull
    public final android.widget.TextView myHomeTeamName;
    @NonNull
    public final android.support.v7.widget.RecyclerView mySubscribeList;
    @NonNull
    public final android.widget.RelativeLayout teamLogoLayout;
    @NonNull
    public final android.widget.ImageView updateHomeTeam;

    /**
     * Resolves the views, attaches this binding to the root through setRootTag, then marks
     * everything dirty so a first rebind is scheduled.
     */
    public ActivityMySubscribeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.iconToHomeMore = (android.widget.ImageView) bindings[6];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the view is resolved. bind() checks that tag, so the
        // check must happen before this constructor runs.
        this.root.setTag(null);
        this.moreLayout = (android.widget.LinearLayout) bindings[5];
        this.myHomeTeamLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.myHomeTeamName = (android.widget.TextView) bindings[3];
        this.mySubscribeList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.teamLogoLayout = (android.widget.RelativeLayout) bindings[1];
        this.updateHomeTeam = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing is bound. requestRebind schedules
                // executeBindings rather than running it inline.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and ignores the value, because no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use, so a bit set during this
        // pass is not lost. No view is written afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityMySubscribeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Any other tag, including null,
        // throws, and the message shows the tag that was found ("null" if none).
        if (!"layout/activity_my_subscribe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityMySubscribeBinding(bindingComponent, view);
    }
}
