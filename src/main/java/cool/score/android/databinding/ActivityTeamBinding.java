/*
 * Holds references to the fifteen looked-up views of the activity_team layout plus its root,
 * resolved in one mapBindings pass in the constructor. A Team can be passed in through setVariable
 * or setTeam, but it is only stored. No view takes a value from it, no change listener is
 * registered, and executeBindings only clears the dirty flags. bind() is the checked way to build
 * this binding from a view that already carries this layout's marker tag.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.io.model.Team;

public class ActivityTeamBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by id. Slots run from 1 to 15 with the root at 0, which is why
        // mapBindings is given size 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cool.score.android.R.id.cover, 1);
        sViewsWithIds.put(cool.score.android.R.id.home_team_head, 2);
        sViewsWithIds.put(cool.score.android.R.id.team_info, 3);
        sViewsWithIds.put(cool.score.android.R.id.back, 4);
        sViewsWithIds.put(cool.score.android.R.id.title_logo, 5);
        sViewsWithIds.put(cool.score.android.R.id.attention, 6);
        sViewsWithIds.put(cool.score.android.R.id.team_logo, 7);
        sViewsWithIds.put(cool.score.android.R.id.team_name, 8);
        sViewsWithIds.put(cool.score.android.R.id.record_layout, 9);
        sViewsWithIds.put(cool.score.android.R.id.ranking_parent, 10);
        sViewsWithIds.put(cool.score.android.R.id.ranking_number, 11);
        sViewsWithIds.put(cool.score.android.R.id.home_team_content, 12);
        sViewsWithIds.put(cool.score.android.R.id.viewPagerIndicator, 13);
        sViewsWithIds.put(cool.score.android.R.id.viewpager, 14);
        sViewsWithIds.put(cool.score.android.R.id.create, 15);
    }
    // views
    @NonNull
    public final android.widget.TextView attention;
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView cover;
    @NonNull
    public final android.widget.ImageView create;
    @NonNull
    public final cool.score.android.ui.widget.MarginTopLinearLayout homeTeamContent;
    @NonNull
    public final android.widget.LinearLayout homeTeamHead;
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    public final android.widget.TextView rankingNumber;
    @NonNull
    public final android.widget.LinearLayout rankingParent;
    @NonNull
    public final android.widget.LinearLayout recordLayout;
    @NonNull
    public final android.widget.RelativeLayout teamInfo;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView teamLogo;
    @NonNull
    public final android.widget.TextView teamName;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView titleLogo;
    @NonNull
    public final cool.score.android.ui.widget.ViewPagerIndicator viewPagerIndicator;
    @NonNull
    public final cool.score.android.ui.widget.ViewPagerFixed viewPager;
    // variables
    @Nullable
    private Team mTeam;

    public ActivityTeamBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observable field slots, and onFieldChange here returns false whatever
        // it is given.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.attention = (android.widget.TextView) bindings[6];
        this.back = (android.widget.ImageView) bindings[4];
        this.cover = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.create = (android.widget.ImageView) bindings[15];
        this.homeTeamContent = (cool.score.android.ui.widget.MarginTopLinearLayout) bindings[12];
        this.homeTeamHead = (android.widget.LinearLayout) bindings[2];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Only the root has its tag cleared, because every other view was found by id.
        this.root.setTag(null);
        this.rankingNumber = (android.widget.TextView) bindings[11];
        this.rankingParent = (android.widget.LinearLayout) bindings[10];
        this.recordLayout = (android.widget.LinearLayout) bindings[9];
        this.teamInfo = (android.widget.RelativeLayout) bindings[3];
        this.teamLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.teamName = (android.widget.TextView) bindings[8];
        this.titleLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.viewPagerIndicator = (cool.score.android.ui.widget.ViewPagerIndicator) bindings[13];
        this.viewPager = (cool.score.android.ui.widget.ViewPagerFixed) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x2 and schedules a rebind. hasPendingBindings stays true
                // until executeBindings clears the bit.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 70 is the only accepted id and goes through setTeam. Other ids return false.
        if (70 == variableId) {
            setTeam((Team) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind. The class has no
     * getter for it.
     */
    public void setTeam(@Nullable Team Team) {
        this.mTeam = Team;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, which turns hasPendingBindings false. No view is
        // written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityTeamBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not this layout's marker, null included, with the tag
        // it found in the message.
        if (!"layout/activity_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityTeamBinding(bindingComponent, view);
    }
}
