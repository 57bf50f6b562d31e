/*
 * Covers the screens around guess records: the records page from the main drawer, its ranking
 * action, the prize address form and its checks, the invite page and the season picker that drives
 * a records page. Each test starts the backend and logs in a known user where needed. It follows
 * every started activity with TestApp.follow and checks titles, intent URLs, field texts, toasts
 * and the last javascript: URL loaded into a page. Bridge calls are made the way the H5 pages make
 * them. Before login, the drawer entry and the bridge call shown here lead to the login choice
 * screen.
 */
package cool.score.android.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.match.quiz.SeasonActivity;
import cool.score.android.ui.pc.InviteFriendActivity;
import cool.score.android.ui.pc.MyReceiptAddressActivity;
import cool.score.android.ui.pc.QuizRecordActivity;
import cool.score.android.ui.pc.WeeklyChartRankingActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/** Job 37: guess records, the weekly ranking, the prize address, the season picker, invites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GuessRecordsTest {

    @Test
    public void recordsLeadToTheRankingAndThePrizeAddress() {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_my_guess);
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000003", "secret03");
        // MainActivity is built again after login, so the drawer now acts for Carol.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_my_guess);
        QuizRecordActivity records = TestApp.follow(main);
        assertEquals("https://api.sportsapp.example/guess_record.html?versionCode=3", records.getIntent().getStringExtra("param_url"));
        assertEquals("竞猜", records.getToolbar().getTitle().toString());
        // The ranking entry is a custom action view on item1, so the click goes to that view and
        // not to the menu item.
        View rank = MenuItemCompat.getActionView(records.getToolbar().getMenu().findItem(R.id.item1));
        assertEquals("排行榜", TestApp.text(rank, R.id.guess_rank_list));
        rank.performClick();
        WeeklyChartRankingActivity ranking = TestApp.follow(records);
        assertEquals("竞猜排行", ranking.getToolbar().getTitle().toString());

        // Carol's address comes with her account; a name and a valid phone are checked first
        ranking.getToolbar().getMenu().performIdentifierAction(R.id.receipt_address, 0);
        MyReceiptAddressActivity address = TestApp.follow(ranking);
        assertEquals("收货信息", address.getTitle().toString());
        // fields lists name, phone, address and remark, each followed by a newline.
        assertEquals("Carol\n13800000003\n5 Quay Road, Harbor City\nAfter 6pm\n", fields(address));
        field(address, R.id.receipt_person).setText("");
        // An empty name is refused before anything is sent.
        address.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        field(address, R.id.receipt_person).setText("Carol Quay");
        // A seven-digit number fails the phone format check.
        field(address, R.id.phone_number).setText("1380000");
        address.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        field(address, R.id.phone_number).setText("13900000003");
        field(address, R.id.receipt_address).setText("8 Ferry Lane, Harbor City");
        address.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        // Saving goes through the server, so the success toast is waited for.
        TestApp.waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the server keeps it as her one address: it comes back with her next login
        AccountModel.saveAccount(null);
        TestApp.login("13800000003", "secret03");
        Navigator.openReceiptAddress(ranking);
        // The remark was not edited, so it comes back unchanged.
        assertEquals("Carol Quay\n13900000003\n8 Ferry Lane, Harbor City\nAfter 6pm\n", fields(TestApp.follow(ranking)));
    }

    @Test
    public void invitePageShowsWhatMyCodeEarned() {
        TestApp.backend();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CommonJSInterface(caller, new WebView(caller)).openInviteUser();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        // Alice's code brought Dave and Desk 24 in: 2000 guess coins each
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.login("13800000001", "secret01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_invite);
        WebActivity invitePage = TestApp.follow(main);
        ArticleJSInterface page = Guess.bridge(invitePage.getWebView());
        // The invite web page's own bridge call is what opens InviteFriendActivity.
        page.openInviteUser();
        InviteFriendActivity invite = TestApp.follow(invitePage);
        assertEquals("sk1001", TestApp.text(invite.getWindow().getDecorView(), R.id.invite_code));
        // The invited friends load after the screen opens, so the test waits until a name appears.
        TestApp.waitUntil("the invites", () -> TestApp.text(invite.getWindow().getDecorView(), R.id.invite_friend_name).length() > 0);
        assertEquals("Dave\nDesk 24\n", TestApp.text(invite.getWindow().getDecorView(), R.id.invite_friend_name));
        // Two friends at 2000 coins each make the 4000 in the title.
        assertEquals("你已获得4000竞猜金币。\n已有2名好友使用了你的邀请码。",
                TestApp.text(invite.getWindow().getDecorView(), R.id.award_title));
        invite.findViewById(R.id.qq).performClick();
        TestApp.idle(300);
        // A share from the QQ button is answered with a toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // nobody used Bob's code
        AccountModel.saveAccount(null);
        TestApp.login("13800000002", "secret02");
        InviteFriendActivity bob = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        TestApp.waitUntil("no invites", () -> "暂无邀请".equals(TestApp.text(bob.getWindow().getDecorView(), R.id.award_title)));
        assertEquals("sk1002", TestApp.text(bob.getWindow().getDecorView(), R.id.invite_code));
        // With no invites, the congratulation view stays INVISIBLE.
        assertEquals(View.INVISIBLE, bob.findViewById(R.id.congratulation).getVisibility());
    }

    @Test
    public void seasonPickerTellsThePageTheSeason() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openQuizRecord(caller, "https://api.sportsapp.example/guess_record.html?versionCode=3", "竞猜");
        QuizRecordActivity records = TestApp.follow(caller);
        ArticleJSInterface recordPage = Guess.bridge(records.getWebView());
        // The argument is a JSON string literal, quotes included; the season screen receives the
        // bare URL.
        recordPage.openGuessSeason("\"https://api.sportsapp.example/guess_season.html\"");
        SeasonActivity season = TestApp.follow(records);
        assertEquals("https://api.sportsapp.example/guess_season.html", season.getIntent().getStringExtra("param_url"));

        // the page names its seasons: the last one is shown, the picker switches the page to another
        ArticleJSInterface page = Guess.bridge(season.getWebView());
        // The page sends its season names as a JSON array; the toolbar then shows the last of
        // them.
        page.pushGuessSeason("{\"season\":[\"2016赛季\",\"2017赛季\",\"2018赛季\"]}");
        TextView title = season.findViewById(R.id.toolbar_title);
        assertEquals("2018赛季", title.getText().toString());
        season.findViewById(R.id.toolbar_title_layout).performClick();
        NumberPicker wheel = TestApp.find(season.getWindow().getDecorView(), NumberPicker.class);
        // The wheel starts on index 2, the last of the three seasons.
        assertEquals(2, wheel.getValue());
        wheel.setValue(0);
        TestApp.shown(season, "确定").performClick();
        assertEquals("2016赛季", title.getText().toString());
        // Picking index 0 sends changeGuessSeason with '1' here, one more than the picker index.
        assertEquals("javascript:changeGuessSeason('1')", shadowOf(season.getWebView()).getLastLoadedUrl());
    }

    private static String fields(Activity screen) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.receipt_person, R.id.phone_number, R.id.receipt_address, R.id.receipt_address_remark}) {
            out.append(field(screen, id).getText()).append('\n');
        }
        return out.toString();
    }

    /**
     * Each id passed in belongs to an EditText on the address screen.
     */
    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }
}
