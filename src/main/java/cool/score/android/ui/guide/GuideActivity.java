/*
 * Shows a swipeable guide: a pager filled by GuidePagerAdapter, an icon indicator attached to that
 * pager, and a next-page button that both a page-change listener and a click listener work with.
 */
package cool.score.android.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.view.IconPageIndicator;

public class GuideActivity extends BaseActivity {

    final int[] pageIcons = {
            R.drawable.icon_indicator_1,
            R.drawable.icon_indicator_2,
            R.drawable.icon_indicator_3
    };

    @Override
    protected void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(adapter);

        final IconPageIndicator indicator = (IconPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        final View button = findViewById(R.id.next_page);
        // The same button view goes to the page listener so page changes can act on it, while its
        // clicks go to a separate listener that is given this activity.
        pager.addOnPageChangeListener(new GuidePageChangeListener(this, button));
        button.setOnClickListener(new GuideClickListener(this));
    }
}
