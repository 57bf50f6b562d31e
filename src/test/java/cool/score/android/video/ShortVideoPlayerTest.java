/*
 * Robolectric tests that drive the short-video list and player against the local backend started
 * by TestApp.backend() at the top of each test, and then check what the server stored. The first
 * test runs without Wi-Fi: it opens the list, plays a video by tapping, turns the screen with the
 * controller and back again, then likes, shares and favourites the video. The second test reports
 * a connected Wi-Fi network before any screen opens and checks that videos start without a tap.
 * The private count helper reads the stored counters, and the likes, shares and favourites are
 * checked through it or TestApp.data.
 */
package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.widget.media.VideoPlayerView;

/** Job 19: the full-screen list of short videos: play, like, share, favourite. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayerTest {

    /**
     * Reads one counter of a stored video from the backend's data; a key the video's JSON lacks
     * counts as 0, so a counter that is never written reads the same as a counter of zero.
     */
    private static long count(String id, String key) {
        JsonObject video = TestApp.data("/api/v1/shoot/videos/" + id).getAsJsonObject();
        return video.has(key) ? video.get(key).getAsLong() : 0;
    }

    @Test
    public void playLikeShareAndFavouriteFromTheList() throws Exception {
        TestApp.backend();
        // The empty id asks for no particular video; the list is returned only once the text
        // "Keeper drills" is shown.
        FragmentActivity list = (FragmentActivity) VideoScreens.homeList("", "Keeper drills");
        VideoScreens.click(list, "Oak's double save");
        final FragmentActivity player = TestApp.follow(list);
        // Gives the player screen a second to load its rows before the row is looked up by its
        // title.
        TestApp.idle(1000);
        View row = VideoScreens.row(player, "Oak's double save");

        // Tapping play starts the clicked video (no Wi-Fi here, so nothing plays by itself).
        final VideoPlayerView video = (VideoPlayerView) row.findViewById(R.id.video);
        row.findViewById(R.id.video_play_btn).performClick();
        // Waits rather than asserts, because playback starts after the click handler has returned.
        TestApp.waitUntil("playback", video::isPlaying);
        assertEquals("http://stream.example/sv/9601.mp4", video.getVideoUrlDataSource());
        // img1 must be hidden once the video plays, so it cannot cover the player.
        assertEquals(View.GONE, row.findViewById(R.id.img1).getVisibility());

        // The controller's expand turns the portrait screen (Robolectric leaves applying the
        // manifest's orientation to the test); back turns it again and keeps the screen.
        player.setRequestedOrientation(player.getPackageManager()
                .getActivityInfo(player.getComponentName(), 0).screenOrientation);
        row.findViewById(R.id.expand).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // In landscape the parent of back_layout is hidden; the parent is checked because the
        // whole bar it sits in is hidden, not the back_layout view itself.
        assertEquals(View.GONE, ((View) player.findViewById(R.id.back_layout).getParent()).getVisibility());
        // onKeyDown must return true, which means the back key was consumed. It must bring back
        // portrait and must not finish the activity.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        TestApp.idle(100);

        // A like counts once, here and on the server.
        TextView like = (TextView) row.findViewById(R.id.video_like_tab);
        // Each tap is followed by an idle, so the first tap's request is handled before the second
        // tap; the count must still be 41 after both taps.
        like.performClick();
        TestApp.idle(100);
        like.performClick();
        TestApp.idle(100);
        assertEquals("41", like.getText().toString());
        // The server's likes_count must reach the same 41 the row shows, so the row's number is
        // not only a local increment.
        TestApp.waitUntil("the like stored", () -> count("9601", "likes_count") == 41);

        // A share that succeeds is counted (the user has let the app write to storage).
        shadowOf(player.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.video_share_tab).performClick();
        TestApp.idle(100);
        // The share dialog is found by its fragment tag "share", so this lookup breaks if that tag
        // changes.
        DialogFragment share = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("share");
        share.getDialog().findViewById(R.id.qq).performClick();
        // Because count returns 0 for a missing key, reaching 1 means exactly one share was
        // recorded for video 9601.
        TestApp.waitUntil("the share counted", () -> count("9601", "shares_count") == 1);

        // A favourite needs a login first; once logged in it is stored.
        row.findViewById(R.id.video_favorite_tab).performClick();
        TestApp.idle(100);
        // Without a login, the favourite tab starts LoginChoiceActivity and stores nothing.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        TestApp.login("13800000001", "secret01");
        row.findViewById(R.id.video_favorite_tab).performClick();
        // Checks the server's favourites list for the id, not only the tab state.
        TestApp.waitUntil("the favourite stored", () -> TestApp.data("/favorites").toString().contains("9601"));
        assertTrue(row.findViewById(R.id.video_favorite_tab).isSelected());
    }

    @Test
    public void onWifiVideosPlayByThemselves() {
        TestApp.backend();
        // The active network is set before the list opens, so the screens see Wi-Fi from the
        // start.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The featured video of the home list plays (muted) at once.
        FragmentActivity list = (FragmentActivity) VideoScreens.homeList("9602", "Keeper drills");
        final VideoPlayerView featured = (VideoPlayerView) list.findViewById(R.id.video);
        // The player's source must end in 9602, the id passed to homeList, so that id chooses the
        // featured video.
        TestApp.waitUntil("the featured video", featured::isPlaying);
        assertEquals("http://stream.example/sv/9602.mp4", featured.getVideoUrlDataSource());

        // The video opened from the grid plays without a tap.
        VideoScreens.click(list, "Vela's free kick");
        FragmentActivity player = TestApp.follow(list);
        // Gives the opened screen time to lay out its rows; the video is not tapped, so playing
        // must come from autoplay alone.
        TestApp.idle(600);
        final VideoPlayerView video = (VideoPlayerView) VideoScreens.row(player, "Vela's free kick").findViewById(R.id.video);
        TestApp.waitUntil("autoplay", video::isPlaying);
        assertEquals("http://stream.example/sv/9606.mp4", video.getVideoUrlDataSource());
    }
}
