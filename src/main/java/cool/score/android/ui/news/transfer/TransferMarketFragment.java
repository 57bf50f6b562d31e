/*
 * Shows transfer market pages as tabs by reusing the news tab layout: a TransferPagerAdapter
 * drives the ViewPager and the TabLayout mirrors its pages. The adapter is created once per
 * fragment instance and reattached whenever the view is rebuilt, and the view fields are unbound
 * in onDestroyView.
 */
package cool.score.android.ui.news.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.common.BaseFragment;

public class TransferMarketFragment extends BaseFragment{

    private FragmentStatePagerAdapter pagerAdapter;

    @Bind(R.id.tablayout) TabLayout tablayout;
    @Bind(R.id.viewpager) ViewPager viewpager;
    @Bind(R.id.main_news_navigation) ImageView mShowNavigation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_news_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (pagerAdapter == null) {
            pagerAdapter = new TransferPagerAdapter(this,getChildFragmentManager());
        }

        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);

        // The shared layout includes the navigation image; it is hidden here and, being GONE,
        // takes no space in the layout.
        mShowNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
