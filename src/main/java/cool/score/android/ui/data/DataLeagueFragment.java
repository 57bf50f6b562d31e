/*
 * Shows one league's data as a row of tabs in a FragmentTabHost whose pages are child fragments.
 * The league key arrives in the arguments built by newInstance and is copied into every tab's
 * arguments, and each web tab also gets a page address that embeds the key. Keys found in
 * leagueKeys get four tabs: integral, data, schedule and a transfer page. Any other key gets the
 * first three, and the last tab always takes the right-edge background.
 */
package cool.score.android.ui.data;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.match.MatchScheduleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataLeagueFragment extends BaseFragment {

    @Bind(R.id.special_tabhost)
    FragmentTabHost mTabHost;
    private String mKey;
    private int currentTabIndex;
    /**
     * Keys that receive the extra fourth tab. The list is filled in onCreate, so it is empty until
     * then.
     */
    private List<String> leagueKeys = new ArrayList<>();

    public static DataLeagueFragment newInstance(String key){
        Bundle b = new Bundle();
        b.putString("key", key);

        DataLeagueFragment f = new DataLeagueFragment();
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mKey = arguments.getString("key");
            // newInstance never puts "currentTab", so this stays 0 and the first tab opens unless
            // another caller supplies the argument.
            currentTabIndex = arguments.getInt("currentTab",0);
        }
        leagueKeys.add("zc");
        leagueKeys.add("yc");
        leagueKeys.add("xj");
        leagueKeys.add("dj");
        leagueKeys.add("yj");
        leagueKeys.add("fj");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_league,
                container, false);
        ButterKnife.bind(this, view);

        // setup must come before any addTab call. Tab fragments go into this fragment's child
        // manager, inside the android.R.id.tabcontent container.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        // A fully transparent drawable removes the visible divider between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0x00000000));
        mTabHost.getTabWidget().setOrientation(LinearLayout.HORIZONTAL);
        Bundle args;
        args = new Bundle();
        args.putString("key", mKey);
        args.putString("param_url", String.format(Locale.getDefault(),"https://api.sportsdata.example/data_credits.html?league=%s",mKey));
        addTab(mTabHost, inflater, "tag_integral", IntegralFragment.class, R.string.data_integral, R.drawable.bg_data_match_tab_left, args);
        args = new Bundle();
        args.putString("key", mKey);
        args.putString("param_url", String.format(Locale.getDefault(),"https://api.sportsdata.example/data_player.html?league=%s",mKey));
        addTab(mTabHost, inflater, "tag_data", WrapperWebFragment.class, R.string.data_data, R.drawable.bg_data_match_tab_middle, args);

        args = new Bundle();
        args.putString("key", mKey);
        // For example, key "zc" is in the list, so the schedule tab gets the middle background and
        // a fourth transfer tab follows it. A null or unlisted key leaves the schedule tab last,
        // with the right background.
        if (leagueKeys.contains(mKey)){
            addTab(mTabHost, inflater, "tag_match_schedule", MatchScheduleFragment.class, R.string.data_match_schedule, R.drawable.bg_data_match_tab_middle, args);
            Bundle args2 = new Bundle();
            args2.putString("key", mKey);
            args2.putString("param_url", String.format(Locale.getDefault(),"https://api.sportsdata.example/transfer_team.html?league=%s",mKey));
            addTab(mTabHost, inflater, "tag_match_transfer", WrapperWebFragment.class, R.string.main_news_on_zh, R.drawable.bg_data_match_tab_right, args2);
        } else {
            addTab(mTabHost, inflater, "tag_match_schedule", MatchScheduleFragment.class, R.string.data_match_schedule, R.drawable.bg_data_match_tab_right, args);
        }


        // Selects the tab index read in onCreate, which is 0 when the argument is absent.
        mTabHost.setCurrentTab(currentTabIndex);
        return view;
    }

    /**
     * Builds a TextView indicator that carries the title and background, then registers class c
     * with args under tag. The tab host creates the fragment from c and args when that tab is
     * shown.
     */
    public void addTab(FragmentTabHost fragmentTabHost, LayoutInflater inflater, String tag,
                            Class<?> c, int title, int drawable, Bundle args) {
        // Inflated without a parent because the tab widget takes it as a child when addTab
        // attaches the indicator.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_data_match_tab, null);
        view.setTag(tag);
        view.setText(title);
        view.setBackgroundResource(drawable);

        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(tag).setIndicator(view), c, args);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound mTabHost reference so the destroyed view hierarchy is not held.
        ButterKnife.unbind(this);
    }

}
