/*
 * Serves one fragment per tab from a LotteryCourseTabs object and builds each tab's custom header
 * view. setData must be called before the pager asks for getCount or getItem, because both
 * dereference chapterData. createTabView styles only position 0 as the selected tab.
 */
package cool.score.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.ui.data.LotteryCourseTabs;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private LotteryCourseTabs chapterData;

    public void setData(LotteryCourseTabs chapterData) {
        this.chapterData = chapterData;
    }

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The tab position is used as the key for looking up its fragment.
        return chapterData.getFragmentByKey(position);
    }

    @Override
    public int getCount() {
        return chapterData.getTabs().size();
    }

    public View createTabView(int position) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_tab_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_item_title);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_item_icon);
        title.setText(chapterData.getTabTitle(position));
        // Position 0 gets the selected color and icon; every other position gets the unselected
        // pair.
        if (position == 0) {
            title.setTextColor(mContext.getResources().getColor(R.color.lottery_chapter_tab_selected));
            icon.setBackgroundResource(chapterData.getSelectedIconResId(position));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            icon.setBackgroundResource(chapterData.getUnselectedIconResId(position));
        }
        return view;
    }

}
