/*
 * Scales and fades a team logo and name on each pager page along a piecewise linear curve of the
 * page position. Each page must contain both views, because they are used without a null check.
 */
package cool.score.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

/**
 * 这是Viewpager的切换动画
 */

public class ScalePageTransformer implements CenterViewPager.PageTransformer {
    private static final String TAG = "ScalePageTransformer";
    private static final float LOGO_MAX_ALPHA = 1.0f;
    private static final float LOGO_MIN_ALPHA = 0.6f;
    private static final float LOGO_MAX_SCALE = 1.25f;
    private static final float LOGO_MIN_SCALE = 1.0f;
    private static final float TEAM_NAME_MAX_ALPHA = 1.0f;
    private static final float TEAM_NAME_MIN_ALPHA = 0.0f;

    @Override
    public void transformPage(View page, float position) {
        SimpleDraweeView logo = (SimpleDraweeView) page.findViewById(R.id.top_team_logo);
        TextView  team = (TextView) page.findViewById(R.id.top_team_name);
        // Outside -0.25 to 0.75 both views rest at their minimum. Between those bounds the values
        // rise to a peak at 0.25 and fall back, meeting each boundary without a jump.
        if (position < -0.25f) {
            team.setAlpha(TEAM_NAME_MIN_ALPHA);
            logo.setAlpha(LOGO_MIN_ALPHA);
            logo.setScaleX(LOGO_MIN_SCALE);
            logo.setScaleY(LOGO_MIN_SCALE);
        } else if (position <= 0.25f) {
            // At 0.25 this gives team alpha 1.0, logo alpha 1.0 and scale 1.25. At -0.25 it gives
            // 0, 0.6 and 1.0.
            team.setAlpha(position * 2 + 0.5f);
            logo.setAlpha(position * 0.8f + 0.8f);
            logo.setScaleX(1.125f + position * 0.5f);
            logo.setScaleY(1.125f + position * 0.5f);
        } else if (position <= 0.75f) {
            // Mirror of the branch above: at 0.75 it gives 0, 0.6 and 1.0.
            team.setAlpha(1.5f - position * 2);
            logo.setAlpha(1.2f - position * 0.8f);
            logo.setScaleX(1.375f - position * 0.5f);
            logo.setScaleY(1.375f - position * 0.5f);
        } else {
            team.setAlpha(TEAM_NAME_MIN_ALPHA);
            logo.setAlpha(LOGO_MIN_ALPHA);
            logo.setScaleX(LOGO_MIN_SCALE);
            logo.setScaleY(LOGO_MIN_SCALE);
        }
    }
}
