/*
 * onCreate reads the url list and the start index from the intent, hides the action bar and hands
 * the urls to a ViewPager through ImagePagerAdapter. The adapter builds one Fresco view per page
 * on demand. A page listener keeps the indicator text in step with the current page. A long press
 * passes the page's url to a SavePictureFragment dialog.
 */
package cool.score.android.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.news.article.SavePictureFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen pager over the images in param_urls, opened at param_pos. The indicator shows
 * "position/count" unless param_hide_indicator is set. A tap closes the viewer; a long press
 * offers to save the picture.
 */
public class ImageActivity extends AppCompatActivity {

    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The viewer is full screen, whatever theme the activity has.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);

        urls = getIntent().getStringArrayListExtra("param_urls");
        // A missing extra becomes an empty list, so the adapter shows no pages instead of failing
        // on null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("param_pos", 0);
        // An index out of range falls back to the first page. With 3 urls and param_pos 5, the
        // viewer opens at 0 and the indicator reads 1/3.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }

        indicator = (TextView) findViewById(R.id.indicator);
        boolean hideIndicator = getIntent().getBooleanExtra("param_hide_indicator", false);
        // A single image, or none, hides the indicator as well.
        indicator.setVisibility(hideIndicator || urls.size() < 2 ? View.GONE : View.VISIBLE);

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // onPageSelected does not fire when the pager is already at that item (position 0), so the
        // indicator is set by hand right after.
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Positions are 0-based: index 2 of 5 images reads 3/5.
        indicator.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, urls.size()));
    }

    private void showSavePicture(String url) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A leftover save dialog is removed in the same transaction so that two do not stack. The
        // back stack entry lets the back key close it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("savePicture");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        SavePictureFragment fragment = new SavePictureFragment();
        fragment.setImageUrl(url);
        fragment.show(ft, "savePicture");
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String url = urls.get(position);
            SimpleDraweeView imageView = new SimpleDraweeView(ImageActivity.this);
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // A null url is parsed as an empty string, which leaves the page blank instead of
            // throwing in Uri.parse.
            imageView.setImageURI(Uri.parse(TextUtils.isEmpty(url) ? "" : url));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before closing the viewer.
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // There is nothing to save for an empty url. Returning false leaves the long
                    // press unhandled.
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    showSavePicture(url);
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself as the page's key. That is why
            // isViewFromObject compares by identity and the object can be removed directly.
            container.removeView((View) object);
        }
    }
}
