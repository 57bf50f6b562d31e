/*
 * Votes in a match's who-wins poll on the data tab and shares the result. Without a login, a vote
 * opens the login screen and the share area stays hidden. After a login, the backend stores the
 * vote as winCount 1 and the share area appears. Opening the page again shows the stored vote and
 * locks the other option. The share screen then shows 100%, offers a grid of pictures plus a
 * camera cell, sends the camera's output Uri on to a crop intent, and opens the share dialog.
 * openData opens a match's data tab through Navigator.
 */
package cool.score.android.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.match.MatchGuessActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/** Job 33: vote in a match's who-wins poll (data tab) and share the prediction picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MatchPollTest {

    @Test
    public void voteIsCountedKeptAndShared() throws Exception {
        BackendServer server = TestApp.backend();
        // Match 7005 is a guess match, so its page includes the 竞猜 tab.
        MatchActivity page = openData("7005");
        // a guess match has the guess tab second, and the data tab fifth
        MatchScreens.await(page, "竞猜");
        MatchScreens.await(page, "谁会赢？");
        MatchScreens.await(page, "Harbor Rivers最近战绩");
        MatchScreens.await(page, "Eastport United最近战绩");

        // The first option is the home side's win, which the reopened page later shows as Harbor
        // Rivers.
        View homeWins = page.findViewById(R.id.my_guess_parent1);
        homeWins.performClick();
        TestApp.idle(300);
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, page.findViewById(R.id.share_guess_parent).getVisibility());

        TestApp.login("13800000001", "secret01");
        // The pause lets the page react to the login before the second vote.
        TestApp.idle(1000);
        page.findViewById(R.id.my_guess_parent1).performClick();
        // The vote is checked in the backend's own match data; a failed request becomes an
        // AssertionError so that the test fails.
        TestApp.waitUntil("the stored vote", () -> {
            try {
                return MatchRoomTest.get(server, "/matches/7005/data").contains("\"winCount\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_guess_parent).getVisibility());

        // the page opened again shows the vote from the server, locked
        MatchActivity again = openData("7005");
        TestApp.waitUntil("the voted state",
                () -> again.findViewById(R.id.share_guess_parent).getVisibility() == View.VISIBLE);
        assertEquals("Harbor Rivers", TestApp.text(again.findViewById(R.id.share_guess_parent), R.id.guess_team_name));
        // Once the vote is stored, the other option no longer takes clicks.
        assertEquals(false, again.findViewById(R.id.my_guess_parent2).isClickable());

        MatchScreens.tap(again, "晒竞猜");
        MatchGuessActivity share = TestApp.follow(again);
        MatchScreens.await(share, "我预测 Harbor Rivers 会获胜");
        // One vote, for the home side, gives 1 of 1 = 100.0%.
        MatchScreens.await(share, "100.0%");
        GridView grid = share.findViewById(R.id.grid_view);
        // Four cells are three pictures plus the camera cell, which sits at position 0.
        TestApp.waitUntil("the three pictures and the camera cell", () -> grid.getAdapter().getCount() == 4);

        // the camera cell: the shot is written to a file, and that file is what gets cropped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent capture = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("where the camera writes the shot", shot);
        // The result carries no data; the shot is read from the EXTRA_OUTPUT Uri, which is why the
        // crop must use that same Uri.
        shadowOf(share).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());

        share.findViewById(R.id.share_action).performClick();
        TestApp.idle(500);
        assertNotNull("share dialog", share.getSupportFragmentManager().findFragmentByTag("share"));
    }

    /**
     * A blank FragmentActivity acts as the caller; follow starts the intent Navigator queued, and
     * the pause lets the first load begin.
     */
    static MatchActivity openData(String matchId) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openMatchData(caller, matchId);
        MatchActivity page = TestApp.follow(caller);
        TestApp.idle(500);
        return page;
    }
}
