package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.event.UnreadCountChangedEvent;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.widget.ViewPagerFixed;

import de.greenrobot.event.EventBus;

public class CommentAndMsgActivity extends BaseActivity {


    private TabLayout mTabLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        EventBus.getDefault().register(this);
        mTabLayout = (TabLayout) this.findViewById(R.id.tablayout);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = new CommentListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("param_type", 1);
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        fragment = new CommentListFragment();
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("param_type", 3);
                        fragment.setArguments(bundle3);
                        break;
                    case 2:
                        fragment = new CommentListFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("param_type", 2);
                        fragment.setArguments(bundle2);
                        break;
                    case 3:
                        fragment = new CommentListFragment();
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("param_type", 4);
                        fragment.setArguments(bundle4);
                        break;
                    default:
                        fragment = new Fragment();
                        break;
                }
                return fragment;
            }

            @Override public CharSequence getPageTitle(int position) {
                String pageTitle;
                switch (position) {
                    case 0:
                        pageTitle = getString(R.string.notice_comment);
                        break;
                    case 1:
                        pageTitle = getString(R.string.notice_at);
                        break;
                    case 2:
                        pageTitle = getString(R.string.notice_praise);
                        break;
                    case 3:
                        pageTitle = getString(R.string.notice_system_message);
                        break;
                    default:
                        pageTitle = "";
                }
                return pageTitle;
            }

            @Override public int getCount() {
                return 4;
            }
        };
        viewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(mPagerAdapter, i));
            }
        }

        if (NoticeCounter.getUnreadCount("comment") > 0) {
            viewPager.setCurrentItem(0);
        }
        else if (NoticeCounter.getUnreadCount("at") > 0) {
            viewPager.setCurrentItem(1);
        }
        else if (NoticeCounter.getUnreadCount("like") > 0) {
            viewPager.setCurrentItem(2);
        }
        else if (NoticeCounter.getUnreadCount("system_message") > 0) {
            viewPager.setCurrentItem(3);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        NoticeCounter.setUnreadCount("comment", 0);
                        refreshBadges();
                        break;
                    case 1:
                        NoticeCounter.setUnreadCount("at", 0);
                        refreshBadges();
                        break;
                    case 2:
                        NoticeCounter.setUnreadCount("like", 0);
                        refreshBadges();
                        break;
                    case 3:
                        NoticeCounter.setUnreadCount("system_message", 0);
                        refreshBadges();
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public int getCurrentTab(){
        return mTabLayout!=null?mTabLayout.getSelectedTabPosition():0;
    }

    private View createTabView(FragmentStatePagerAdapter mPagerAdapter, int i) {

        View view = View.inflate(this, R.layout.tab_msg, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(mPagerAdapter.getPageTitle(i));
        updateTabBadge((TextView) view.findViewById(R.id.tab_indicator), i);

        return view;
    }

    private void updateTabBadge(TextView indicator, int position) {

        int unread;
        switch (position) {
            case 0:
                unread = NoticeCounter.getUnreadCount("comment");
                break;
            case 1:
                unread = NoticeCounter.getUnreadCount("at");
                break;
            case 2:
                unread = NoticeCounter.getUnreadCount("like");
                break;
            case 3:
                unread = NoticeCounter.getUnreadCount("system_message");
                break;
            default:
                unread = 0;
        }

        if (unread > 0) {
            indicator.setVisibility(View.VISIBLE);
            if (unread > 99) {
                indicator.setText("99+");
            } else {
                indicator.setText(String.valueOf(unread));
            }
        } else {
            indicator.setVisibility(View.GONE);
        }

    }

    private void refreshBadges() {
        if (mTabLayout != null) {
            for (int i=0; i<mTabLayout.getTabCount(); i++) {
                View view = mTabLayout.getTabAt(i).getCustomView();
                updateTabBadge((TextView) view.findViewById(R.id.tab_indicator), i);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UnreadCountChangedEvent event) {
        refreshBadges();
    }
}
