/*
 * Hosts one SpecialListFragment in R.id.container and passes it the columnist, type and id extras
 * from the launching intent. It also intercepts the back key so that a fullscreen video is shrunk
 * before normal back handling runs. The fragment is added only on a fresh start; on recreation the
 * fragment manager restores the existing one.
 */
package cool.score.android.ui.news.special;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cool.score.android.R;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;

public class SpecialActivity extends BaseActivity {
    private SpecialColumnist columnist;
    private String type;
    private String mId;
    @Override
    protected void initPage() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // The extras are read before the savedInstanceState check, so the fields are set on both
        // fresh and restored starts. The columnist may be absent when only an id is passed; the
        // fragment then loads it by that id.
        columnist = (SpecialColumnist) getIntent().getSerializableExtra("param_columnist");
        type = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("param_id");
        // After recreation the fragment manager has already re-attached the fragment, so adding
        // another here would stack a second list in the container.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putSerializable("param_columnist", columnist);
        // type is a String stored with putSerializable, and the fragment reads it back with
        // getString under the same key.
        args.putSerializable("type", type);
        args.putString("param_id", mId);
        transaction.add(R.id.container,
                (SpecialListFragment) Fragment.instantiate(this, SpecialListFragment.class.getName(), args));
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the first child of the fullscreen container is a
        // VideoPlayerView whose controller reports fullscreen. Returning true stops the default
        // back handling. Every other case falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            FrameLayout fullscreenVideoContainer = (FrameLayout) findViewById(R.id.fullscreen_video_container);
            if (fullscreenVideoContainer != null
                    && fullscreenVideoContainer.getChildCount() > 0) {
                View child = fullscreenVideoContainer.getChildAt(0);
                if (child instanceof VideoPlayerView) {
                    CustomMediaController controller = ((VideoPlayerView) child).getMediaController();
                    if (controller != null && controller.isFullscreen()) {
                        controller.shrink();
                        fullscreenVideoContainer
                                .setVisibility(View.GONE);
                        return true;

                    }
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
