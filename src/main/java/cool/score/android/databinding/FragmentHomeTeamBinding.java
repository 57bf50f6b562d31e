/*
 * Holds typed references to the views of the home-team fragment layout; it has no bound variables
 * and sets no view content. The constructor has mapBindings walk the root view into a 25-slot
 * array, placing each view by resource id through sViewsWithIds, then casts each slot into its
 * field, with slot 0 as the root. bind wraps an already inflated view after checking the root's
 * layout tag. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object lock, but a rebind here only clears that flag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.MarginTopLinearLayout;
import cool.score.android.ui.widget.ViewPagerFixed;
import cool.score.android.ui.widget.ViewPagerIndicator;

public class FragmentHomeTeamBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other bound layouts; mapBindings receives it as-is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the constructor's bindings array; slot 0 is left for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home_team_layout, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.home_team_head, 3);
        sViewsWithIds.put(R.id.team_info, 4);
        sViewsWithIds.put(R.id.title_logo, 5);
        sViewsWithIds.put(R.id.edit_home_team, 6);
        sViewsWithIds.put(R.id.team_logo, 7);
        sViewsWithIds.put(R.id.team_record, 8);
        sViewsWithIds.put(R.id.team_name, 9);
        sViewsWithIds.put(R.id.record_layout, 10);
        sViewsWithIds.put(R.id.ranking_parent, 11);
        sViewsWithIds.put(R.id.ranking_number, 12);
        sViewsWithIds.put(R.id.home_team_content, 13);
        sViewsWithIds.put(R.id.home_team_viewPagerIndicator, 14);
        sViewsWithIds.put(R.id.home_team_viewpager, 15);
        sViewsWithIds.put(R.id.empty_home_team_layout, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.avatar_layout, 18);
        sViewsWithIds.put(R.id.user_avatar, 19);
        sViewsWithIds.put(R.id.unread, 20);
        sViewsWithIds.put(R.id.search, 21);
        sViewsWithIds.put(R.id.foot_lotter, 22);
        sViewsWithIds.put(R.id.btn_choose, 23);
        sViewsWithIds.put(R.id.back, 24);
    }
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final ImageView back;
    @NonNull
    public final Button btnChoose;
    @NonNull
    public final SimpleDraweeView cover;
    @NonNull
    public final ImageView editHomeTeam;
    @NonNull
    public final LinearLayout emptyHomeTeamLayout;
    @NonNull
    public final ImageView footLotter;
    @NonNull
    public final MarginTopLinearLayout homeTeamContent;
    @NonNull
    public final RelativeLayout homeTeamHead;
    @NonNull
    public final RelativeLayout homeTeamLayout;
    @NonNull
    public final ViewPagerIndicator homeTeamViewPagerIndicator;
    @NonNull
    public final ViewPagerFixed homeTeamViewpager;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView rankingNumber;
    @NonNull
    public final LinearLayout rankingParent;
    @NonNull
    public final LinearLayout recordLayout;
    @NonNull
    public final ImageView search;
    @NonNull
    public final RelativeLayout teamInfo;
    @NonNull
    public final SimpleDraweeView teamLogo;
    @NonNull
    public final TextView teamName;
    @NonNull
    public final LinearLayout teamRecord;
    @NonNull
    public final SimpleDraweeView titleLogo;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView unread;
    @NonNull
    public final SimpleDraweeView userAvatar;

    /**
     * Starts with every bit set (-1), so the binding reports pending work from construction on,
     * before invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    public FragmentHomeTeamBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each slot holds the view found for that id, and the casts below pick slots by the same
        // numbers, e.g. team_name is put at 9 and read from bindings[9].
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // A view whose class differs from the cast type makes this throw ClassCastException while
        // the binding is being built.
        this.avatarLayout = (RelativeLayout) bindings[18];
        this.back = (ImageView) bindings[24];
        this.btnChoose = (Button) bindings[23];
        this.cover = (SimpleDraweeView) bindings[2];
        this.editHomeTeam = (ImageView) bindings[6];
        this.emptyHomeTeamLayout = (LinearLayout) bindings[16];
        this.footLotter = (ImageView) bindings[22];
        this.homeTeamContent = (MarginTopLinearLayout) bindings[13];
        this.homeTeamHead = (RelativeLayout) bindings[3];
        this.homeTeamLayout = (RelativeLayout) bindings[1];
        this.homeTeamViewPagerIndicator = (ViewPagerIndicator) bindings[14];
        this.homeTeamViewpager = (ViewPagerFixed) bindings[15];
        this.rootView = (FrameLayout) bindings[0];
        // The root's plain tag held the layout marker that bind checked; it is cleared once the
        // root has been matched.
        this.rootView.setTag(null);
        this.rankingNumber = (TextView) bindings[12];
        this.rankingParent = (LinearLayout) bindings[11];
        this.recordLayout = (LinearLayout) bindings[10];
        this.search = (ImageView) bindings[21];
        this.teamInfo = (RelativeLayout) bindings[4];
        this.teamLogo = (SimpleDraweeView) bindings[7];
        this.teamName = (TextView) bindings[9];
        this.teamRecord = (LinearLayout) bindings[8];
        this.titleLogo = (SimpleDraweeView) bindings[5];
        this.toolbar = (Toolbar) bindings[17];
        this.unread = (TextView) bindings[20];
        this.userAvatar = (SimpleDraweeView) bindings[19];
        // Attaches this binding to the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Runs last so the first rebind is only requested after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered with the read-and-clear in executeBindings and the
        // check in hasPendingBindings.
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor was given 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step so that a later invalidateAll is not
            // lost; with no expressions, the copied value drives no view updates.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomeTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
      // Only a view whose tag equals this layout's marker is accepted; a view inflated from any
      // other layout throws, and its actual tag is put in the message.
      if (!"layout/fragment_home_team_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentHomeTeamBinding(component, view);
    }
}
