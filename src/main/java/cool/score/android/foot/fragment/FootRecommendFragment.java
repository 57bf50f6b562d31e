/*
 * Shows two recommendation tabs, all and followed, in a FragmentTabHost whose pages are child
 * fragments. onCreateView binds the views, sets up the host, and adds the tabs in a fixed order,
 * so index 0 is "all" and index 1 is "followed". It then replaces the tap handling of the second
 * tab so that it only opens for a logged-in user. onDestroyView releases the ButterKnife binding.
 */
package cool.score.android.foot.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseFragment;
import android.support.v4.app.FragmentTabHost;

public class FootRecommendFragment extends BaseFragment {

  @Bind(R.id.special_tabhost)
  FragmentTabHost mTabHost;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_group, container, false);
    ButterKnife.bind(this, view);

    // setup must run before addTab, because the host needs the child fragment manager and
    // container id to attach tab fragments.
    mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
    mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
    mTabHost.getTabWidget().setOrientation(LinearLayout.HORIZONTAL);
    addRecommendTab(mTabHost, inflater, "tag_recommend_all",
        LotteryRecommendAllFragment.class, R.string.group_tab_all,
        R.drawable.bg_lottert_recommend_tab_left);
    addRecommendTab(mTabHost, inflater, "tag_recommend_attention",
        LotteryRecommendAttentionFragment.class, R.string.group_tab_care,
        R.drawable.bg_lottery_recommend_tab_right);

    // Index 1 is the followed tab because it was added second. For a user who is not logged in, a
    // tap opens the login choice and the current tab stays selected.
    mTabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (AccountModel.isLoggedIn()) {
          mTabHost.setCurrentTab(1);
          mTabHost.getTabWidget().requestFocus(2);
        } else {
          Navigator.startLoginChoice(v.getContext());
        }
      }
    });
    return view;
  }

  public void addRecommendTab(FragmentTabHost mTabHost, LayoutInflater inflater, String tag,
      Class clss, int name, int background) {
    // The tab is inflated with no parent, so the layout's root layout params are not applied. Its
    // tag matches the tab spec's tag.
    TextView view = (TextView) inflater.inflate(R.layout.fragment_foot_recommend_tab, null);
    view.setTag(tag);
    view.setText(name);
    view.setBackgroundResource(background);
    mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(view), clss, null);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
