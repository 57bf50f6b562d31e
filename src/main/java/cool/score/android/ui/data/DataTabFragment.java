/*
 * Shows a swipeable page per league type with a tab strip above it, and keeps that list in step
 * with ListTypeFragment. buildMatchTypes supplies the list, either from saved data or from
 * LeagueData defaults, and initViewPager makes a fresh adapter over it. The show_navigation button
 * opens ListTypeFragment as an overlay. Its reorder and selection events come back through
 * onEventMainThread, which reloads the list, rebuilds the adapter and reselects the page with the
 * same key.
 */
package cool.score.android.ui.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cool.score.android.R;
import cool.score.android.event.MatchTypeHolder;
import cool.score.android.io.model.MatchType;
import cool.score.android.model.LeagueData;
import cool.score.android.ui.common.AvatarFragment;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class DataTabFragment extends AvatarFragment {

    private FragmentStatePagerAdapter pagerAdapter;

    @Bind(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @Bind(R.id.data_tablayout)
    CustomTabLayout tabLayout;
    private List<MatchType> matchTypes;
    /**
     * The three default lists are paired by index. The values of leagueLogos must therefore follow
     * the same order as leagueNames and hold at least as many entries.
     */
    private List<String> typeKeys = new ArrayList<>(LeagueData.leagueNames.keySet());
    private List<String> typeNames = new ArrayList<>(LeagueData.leagueNames.values());
    private List<Integer> typeIcons = new ArrayList<>(LeagueData.leagueLogos.values());
    private String currentKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_tab, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchTypes = buildMatchTypes();
        initViewPager();
    }



    /**
     * A missing or empty saved list falls back to one MatchType per default key. For example, with
     * nothing saved and three default names, types are built for indexes 0, 1 and 2.
     */
    private List<MatchType> buildMatchTypes(){
        List<MatchType> types = LeagueData.loadMatchTypes();
        if (types == null) {
            types = new ArrayList<>();
        }
        if (types.size() == 0) {
            for (int i = 0; i<typeKeys.size(); i++) {
                types.add(new MatchType(typeKeys.get(i), typeNames.get(i), typeIcons.get(i)));
            }
        }
        return types;
    }
    private void initViewPager(){
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment f;
                // The "fifapaiming" key opens a fixed web page, and every other key opens a
                // DataLeagueFragment for that league.
                currentKey = matchTypes.get(position).getKey();
                if("fifapaiming".equals(currentKey)){
                    f = new WebFragment();
                    ((WebFragment)f).setUrl("https://api.sportsdata.example/points_rank.html");
                } else {
                    f = DataLeagueFragment.newInstance(currentKey);
                }
                return f;
            }


            @Override
            public int getCount() {
                return matchTypes.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return matchTypes.get(position).getName();
            }
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every existing page as gone on a data
                // change, so pages are rebuilt rather than left at stale positions.
                return POSITION_NONE;
            }
        };
        // Each call sets a new adapter, and the tab layout is relinked so its tabs follow that
        // adapter.
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

    }

    @OnClick(R.id.show_navigation)
    public void showNavigation(View view) {
        showTypeList();
    }

    /**
     * A MatchTypeHolder with no type, as posted after a reorder, keeps the user on the current
     * page. A holder that carries a type jumps to that type.
     */
    public void onEventMainThread(MatchTypeHolder event){
        if (event != null){
            MatchType type;
            if (event.getMatchType() == null){
                // Read before the list is reloaded, so the type comes from the old order and is
                // then found by key in the new one.
                int currentItem = mViewPager.getCurrentItem();
                type = matchTypes.get(currentItem);
            } else {
                type = event.getMatchType();
            }

            List<MatchType> types = buildMatchTypes();
            matchTypes.clear();
            matchTypes.addAll(types);
            initViewPager();
            // For example, if the current key moves from index 0 to 2 in a reorder, the pager is
            // set to 2. If no key matches, the pager keeps whatever position the new adapter gave
            // it.
            for (int i=0; i<types.size(); i++) {
                if (types.get(i).getKey().equals(type.getKey())){
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private void showTypeList() {
        // The overlay lives in the activity's list_type_fragment container, not in this fragment's
        // child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = fm.findFragmentById(R.id.list_type_fragment);
        if (fragment != null) {
            // A visible overlay is left as it is, so repeated taps do not stack copies. An overlay
            // that is present but not visible is removed in the same transaction before the new
            // one is added.
            if (fragment.isVisible()) {
                return;
            } else {
                transaction.remove(fragment);
            }
        }

        fragment = new ListTypeFragment();

        transaction.setCustomAnimations(R.anim.slide_top_in, 0, 0, 0);
        transaction.add(R.id.list_type_fragment, fragment);

        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pager and tab layout references that bind set.
        ButterKnife.unbind(this);
    }

}
