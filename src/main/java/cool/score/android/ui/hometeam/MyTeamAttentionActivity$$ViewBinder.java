/*
 * Binds the views of MyTeamAttentionActivity for ButterKnife. bind looks up each of the eleven
 * view ids in source, casts the view to the field's type and assigns it straight to the target's
 * field. This works only because those fields have no access modifier and this class is in the
 * same package. unbind sets the same eleven fields back to null, so both methods must list the
 * same fields.
 */
package cool.score.android.ui.hometeam;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.CenterViewPager;
import cool.score.android.ui.widget.MarginTopLinearLayout;
import cool.score.android.ui.widget.ViewPagerIndicator;

public class MyTeamAttentionActivity$$ViewBinder<T extends cool.score.android.ui.hometeam.MyTeamAttentionActivity> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // Each view is required: ButterKnife fails with the quoted field description when the id
        // is missing from source or the view has another type, so a layout change must keep these
        // ids and types.
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_team_tab_layout, "field 'mTabLayout'"), R.id.my_team_tab_layout, "field 'mTabLayout'");
        target.mViewPagerIndicator = (ViewPagerIndicator) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_indicator, "field 'mViewPagerIndicator'"), R.id.view_pager_indicator, "field 'mViewPagerIndicator'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.mCenterViewPager = (CenterViewPager) finder.castView((View) finder.findRequiredView(source, R.id.teams, "field 'mCenterViewPager'"), R.id.teams, "field 'mCenterViewPager'");
        target.mFloatingActionButton = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fab, "field 'mFloatingActionButton'"), R.id.fab, "field 'mFloatingActionButton'");
        target.mAllView = (MarginTopLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.team_hot_team, "field 'mAllView'"), R.id.team_hot_team, "field 'mAllView'");
        target.mAllHomeTeam = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_home_team, "field 'mAllHomeTeam'"), R.id.all_home_team, "field 'mAllHomeTeam'");
        target.mTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mAttention = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_attention, "field 'mAttention'"), R.id.head_attention, "field 'mAttention'");
        target.mCover = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.head_cover, "field 'mCover'"), R.id.head_cover, "field 'mCover'");
        target.mTitleLogo = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.head_logo, "field 'mTitleLogo'"), R.id.head_logo, "field 'mTitleLogo'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the activity stops holding views from this layout
        // after it is unbound.
        target.mTabLayout = null;
        target.mViewPagerIndicator = null;
        target.mViewPager = null;
        target.mCenterViewPager = null;
        target.mFloatingActionButton = null;
        target.mAllView = null;
        target.mAllHomeTeam = null;
        target.mTitle = null;
        target.mAttention = null;
        target.mCover = null;
        target.mTitleLogo = null;
    }
}
