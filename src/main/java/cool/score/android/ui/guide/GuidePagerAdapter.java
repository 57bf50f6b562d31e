/*
 * Builds each intro page on demand as an ImageView added straight to the pager, and returns that
 * same view as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes the object itself.
 */
package cool.score.android.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The intro pages: one full-screen image per entry of the activity's pageIcons.
 */
class GuidePagerAdapter extends PagerAdapter {

    private final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageIcons.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The pager only asks for positions below getCount, which is pageIcons.length, so this
        // index stays in range.
        imageView.setImageResource(activity.pageIcons[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
