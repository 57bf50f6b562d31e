/*
 * Hosts two tabs built on the child fragment manager: the posts of subscribed groups and the posts
 * of all groups. Because the tab fragments are children, GroupAttentionFragment can reach this
 * fragment through getParentFragment. getCurrentTabHash finds the current tab's fragment by its
 * tag, so callers can tell which tab fragment is showing.
 */
package cool.score.android.ui.group;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.common.BaseFragment;
import android.support.v4.app.FragmentTabHost;

public class GroupNewPostFragment extends BaseFragment {

    @Bind(R.id.special_tabhost)
    FragmentTabHost mTabHost;

    @Override public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_group, container, false);
        ButterKnife.bind(this, v);
        // Setup must come before addTab, and using the child manager makes the tab fragments
        // children of this one.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        // A colour of 0 is fully transparent, so no divider shows between tabs.
        mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
        mTabHost.getTabWidget().setOrientation(LinearLayout.HORIZONTAL);
        addGroupTab(mTabHost, inflater, "tag_attention_group", GroupAttentionFragment.class,
                R.string.group_tab_subscribe, R.drawable.bg_data_match_tab_left);
        addGroupTab(mTabHost, inflater, "tag_all_group", AllGroupPostsFragment.class,
                R.string.group_tab_all, R.drawable.bg_data_match_tab_right);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取当前子Fragment的hashCode
     */
    public int getCurrentTabHash() {
        // Returns 0 when the views are unbound or no fragment is attached under the current tag.
        if (mTabHost != null) {
            String tag = mTabHost.getCurrentTabTag();
            Fragment CurrentFragment = getChildFragmentManager().findFragmentByTag(tag);
            if (CurrentFragment != null) {
                return CurrentFragment.hashCode();
            }
        }
        return 0;

    }

    public void addGroupTab(FragmentTabHost tabFragmentHost, LayoutInflater inflater,
            String tag, Class<?> fragmentClass, int resId, int bgRes) {
        // The indicator layout's root must be a TextView for the cast below; its tag matches the
        // tab spec tag.
        View tabIndicatorView = inflater.inflate(R.layout.fragment_data_match_tab, null);
        tabIndicatorView.setTag(tag);
        TextView label = (TextView)tabIndicatorView;
        label.setText(resId);
        label.setBackgroundResource(bgRes);
        // Passes null arguments, so each tab fragment starts without a Bundle.
        tabFragmentHost.addTab(tabFragmentHost.newTabSpec(tag).setIndicator(tabIndicatorView),
                fragmentClass, null);
    }

}
