/*
 * Hosts a tab strip and a pager with one page per news column, taken from ColumnHelper with three
 * ids left out. A FragmentStatePagerAdapter builds each page from the shared columns list. A
 * ColumnHolder2 event reloads that list and refreshes the pager only if it changed, and an
 * ItemHolder event jumps to a page. Clicks open search, the lottery screen, or a column picker in
 * the activity. onCreate fills the list before onViewCreated builds the adapter that reads it.
 */
package cool.score.android.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ItemHolder;
import cool.score.android.event.ColumnHolder2;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.io.model.Column;
import cool.score.android.model.ColumnHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.AvatarFragment;
import cool.score.android.ui.news.column.ColumnFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends AvatarFragment {

  @Bind(R.id.main_tablayout) CustomTabLayout mTabLayout;
  @Bind(R.id.viewpager) ViewPager mViewPager;
  @Bind(R.id.foot_lotter) ImageView mFootLottery;

  private FragmentStatePagerAdapter pagerAdapter;

  /**
   * The pager adapter reads this list on every call, so it is changed in place and followed by
   * notifyDataSetChanged, never replaced.
   */
  private List<Column> columns = new ArrayList<>();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same three ids are left out in onEventMainThread, so the lists compared there line up
    // with this one.
    columns.addAll(ColumnHelper.loadColumnsExcept("cq", "duanshipin", "jc"));
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_tab, container, false);
    // Fills the @Bind fields, which onViewCreated relies on, starting with mFootLottery.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mFootLottery.setVisibility(
        AppUtils2.isVivoChannelVisible() ? View.VISIBLE : View.GONE);

    // These look up the same ids ButterKnife bound above, so the fields keep pointing at the same
    // views.
    mTabLayout = (CustomTabLayout) view.findViewById(R.id.main_tablayout);
    mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

    // The child fragment manager makes the column pages belong to this fragment. The state adapter
    // can drop off-screen pages, keeping only their saved state.
    pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return ColumnHelper.createColumnFragment(getActivity(), columns.get(position));
      }

      @Override public int getCount() {
        return columns.size();
      }

      @Override public CharSequence getPageTitle(int position) {
        return columns.get(position).getName();
      }

      // forces pages to be recreated when the column list changes
      @Override public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
      }
    };

    mViewPager.setAdapter(pagerAdapter);

    mTabLayout.setupWithViewPager(mViewPager);

    // The toolbar lives in the activity layout, so the activity must be an AppCompatActivity
    // holding headline_toolbar, or the cast fails.
    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.headline_toolbar);
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    ToolbarHelper.attachGestureHandler(getActivity(), toolbar);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @OnClick({ R.id.search, R.id.show_navigation, R.id.foot_lotter }) @Instrumented public void onClick(
      View view) {
    // Passes the click to VdsAgent before the switch picks an action by view id; ids not listed do
    // nothing.
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.search:
        Navigator.openSearchResult(getActivity());
        break;
      case R.id.foot_lotter:
        startActivity(new Intent(getContext(), FootLotteryActivity.class));
        break;
      case R.id.show_navigation:
        showColumnFragment();
        break;
    }
  }

  /**
   * Does nothing until onViewCreated has built pagerAdapter. Example: the list goes from [a,b,c]
   * to [a,c]; the sizes differ, so the pages are rebuilt. An identical list in the same order
   * leaves the pager untouched.
   */
  public void onEventMainThread(ColumnHolder2 holder) {
    if (pagerAdapter != null) {
      List<Column> curColumns = ColumnHelper.loadColumnsExcept("cq", "duanshipin", "jc");
      if (columns != null && curColumns != null && columnsChanged(columns, curColumns)) {
        columns.clear();
        columns.addAll(curColumns);
        pagerAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Compares item by item with equals, so a reorder counts as a change: [a,b] against [b,a]
   * differs at index 0.
   */
  private boolean columnsChanged(List<Column> columns, List<Column> curColumns) {
    if (columns.size() != curColumns.size()) {
      return true;
    }
    for (int i = 0; i < columns.size(); i++) {
      Column column = columns.get(i);
      Column curColumn = curColumns.get(i);
      if (!column.equals(curColumn)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A visible picker in column_type_fragment leaves things as they are. A hidden leftover is
   * removed in the same transaction that adds a fresh one, so the container holds at most one.
   */
  private void showColumnFragment() {
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    Fragment actFragment = fragmentManager.findFragmentById(R.id.column_type_fragment);
    if (actFragment != null) {
      if (actFragment.isVisible()) return;
      fragmentTransaction.remove(actFragment);
    }
    ColumnFragment columnFragment = new ColumnFragment();
    // Only the enter animation slides in; exit and pop animations are 0, meaning none.
    fragmentTransaction.setCustomAnimations(R.anim.slide_top_in, 0, 0, 0);
    fragmentTransaction.add(R.id.column_type_fragment, columnFragment);
    // commitAllowingStateLoss lets the click work even after the activity saved its state, at the
    // risk of losing this transaction on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Treats ItemHolder.item as a page index into columns and ignores the event until the pager has
   * its adapter.
   */
  public void onEventMainThread(ItemHolder itemHolder) {
    if (pagerAdapter != null) {
      mViewPager.setCurrentItem(itemHolder.item);
    }
  }
}
