package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.widget.media.VideoPlayerView;

/** Job 19: the full-screen list of short videos: play, like, share, favourite. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayerTest {

    private static long count(String id, String key) {
        com.google.gson.JsonObject video = VideoScreens.api("GET", "/api/v1/shoot/videos/" + id).getAsJsonObject();
        return video.has(key) ? video.get(key).getAsLong() : 0;
    }

    @Test
    public void playLikeShareAndFavouriteFromTheList() {
        TestApp.backend();
        FragmentActivity list = (FragmentActivity) VideoScreens.homeList("", "Keeper drills");
        VideoScreens.click(list, "Oak's double save");
        final FragmentActivity player = TestApp.follow(list);
        TestApp.idle(1000);
        View row = VideoScreens.row(player, "Oak's double save");

        // Tapping play starts the clicked video (no Wi-Fi here, so nothing plays by itself).
        final VideoPlayerView video = (VideoPlayerView) row.findViewById(R.id.video);
        row.findViewById(R.id.video_play_btn).performClick();
        TestApp.waitUntil("playback", video::isPlaying);
        assertEquals("http://stream.example/sv/9601.mp4", video.getVideoUrlDataSource());
        assertEquals(View.GONE, row.findViewById(R.id.img1).getVisibility());

        // A like counts once, here and on the server.
        TextView like = (TextView) row.findViewById(R.id.video_like_tab);
        like.performClick();
        TestApp.idle(100);
        like.performClick();
        TestApp.idle(100);
        assertEquals("41", like.getText().toString());
        TestApp.waitUntil("the like stored", () -> count("9601", "likes_count") == 41);

        // A share that succeeds is counted (the user has let the app write to storage).
        shadowOf(player.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.video_share_tab).performClick();
        TestApp.idle(100);
        DialogFragment share = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("share");
        share.getDialog().findViewById(R.id.qq).performClick();
        TestApp.waitUntil("the share counted", () -> count("9601", "shares_count") == 1);

        // A favourite needs a login first; once logged in it is stored.
        row.findViewById(R.id.video_favorite_tab).performClick();
        TestApp.idle(100);
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        TestApp.login("13800000001", "secret01");
        row.findViewById(R.id.video_favorite_tab).performClick();
        TestApp.waitUntil("the favourite stored", () -> VideoScreens.api("GET", "/favorites").toString().contains("9601"));
        assertTrue(row.findViewById(R.id.video_favorite_tab).isSelected());
    }
}
