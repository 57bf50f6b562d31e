/*
 * Exercises the guess game's daily sign-in, its weekly and daily report dialogs and the coin
 * rewards for sharing, against the backend from TestApp.backend(), whose guessCoins(userId) shows
 * what was paid. Each test logs a user in and opens a screen, either directly, through a bridge
 * call or through Navigator. It then waits with the Guess helpers for the dialog or fragment that
 * screen shows, and clicks through it. Finally it checks dialog texts, coin balances and the last
 * javascript: URL loaded into the page's WebView. Share results reach the fragment through a
 * direct onResult call, the way the share SDK reports them.
 */
package cool.score.android.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.match.GoldGuessWebFragment;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.match.quiz.BuySuccessDialogFragment;
import cool.score.android.ui.match.quiz.GuessActivity;
import cool.score.android.ui.match.quiz.GuessFragment;
import cool.score.android.ui.match.quiz.ShareSuccessDialogFragment;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.PreferenceUtils;

/** Job 36: the guess game's daily sign-in, its daily and weekly reports, rewards for sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GuessGameTest {

    @Test
    public void signsInOnceADayFromTheGuessPage() {
        // The returned server is kept so that coin balances can be read straight from it after
        // each reward.
        BackendServer server = TestApp.backend();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bridge is given a WebView of its own; TestApp.follow then turns the caller's next
        // started intent into the live GuessActivity.
        new CommonJSInterface(caller, new WebView(caller)).openGuessActivity();
        GuessActivity screen = TestApp.follow(caller);
        assertEquals("竞猜", screen.getTitle().toString());
        GuessFragment guess = Guess.fragment(screen, GuessFragment.class);
        assertEquals("https://api.sports.example/guess_index.html", guess.getArguments().getString("param_url"));
        WebView web = guess.getWebView();
        ArticleJSInterface page = Guess.bridge(web);
        // With nobody logged in, asking for the sign-in sends the user to the login choice screen
        // and shows no dialog.
        page.openGuessSignin();
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Bob signed in yesterday and the day before: two days of the seven are done
        TestApp.login("13800000002", "secret02");
        page.openGuessSignin();
        // A null `before` accepts any showing dialog that holds the sign-in recycler; later calls
        // pass the previous dialog so that a stale one is not taken for the new one.
        Dialog signIn = Guess.dialog("the sign-in days", R.id.sign_recycler, null);
        TextView button = signIn.findViewById(R.id.sign_btn);
        assertEquals("签到", button.getText().toString());
        // Two marked rows match the two earlier days the backend records for Bob.
        assertEquals(2, marked(signIn));
        button.performClick();
        // The button text changes only after the server answers, so the test polls rather than
        // asserting at once.
        TestApp.waitUntil("signed in", () -> "已签到".equals(button.getText().toString()));
        assertEquals(3, marked(signIn));
        // Once signed, the button no longer takes clicks, so this dialog cannot sign in a second
        // time.
        assertFalse(button.isClickable());
        // the third day in a row earns 600 guess coins, and the page is told to show them
        assertEquals(600, server.guessCoins("1002"));
        // The page's updateCoin() arrives as a javascript: URL, which is why it shows up as the
        // WebView's last loaded URL.
        assertEquals("javascript:updateCoin()", shadowOf(web).getLastLoadedUrl());
        signIn.findViewById(R.id.sign_cancel_btn).performClick();
        assertFalse(signIn.isShowing());

        // the same day the server has today signed in
        page.openGuessSignin();
        // Passing the dismissed signIn dialog makes the wait skip it and return the one this
        // second call opened.
        Dialog again = Guess.dialog("the sign-in days again", R.id.sign_recycler, signIn);
        assertEquals("已签到", Guess.text(again, R.id.sign_btn));
        assertEquals(3, marked(again));
        // The balance stays at 600: opening the sign-in again on the same day pays nothing.
        assertEquals(600, server.guessCoins("1002"));
    }

    @Test
    public void reportsComeOncePerPeriodAndSharingOnePaysOnce() {
        BackendServer server = TestApp.backend();
        // The report is shared as a picture, so the storage permission is granted before any
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.login("13800000001", "secret01");
        // Only building the screen for a logged-in user is done here; the weekly report appears
        // without any tap.
        GuessActivity screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
        // first the week: three guesses, 2010 coins won, first in the ranking, with its prize
        Dialog week = Guess.dialog("the weekly report", R.id.share_jiangpin_name, null);
        String text = Guess.texts(week);
        assertTrue(text, text.contains("竞猜3次"));
        assertTrue(text, text.contains("共赢得2010金币, 排名第1名"));
        assertTrue(text, text.contains("获得奖品: Signed match ball"));
        assertEquals(2, ((ViewGroup) week.findViewById(R.id.share_tz_layout)).getChildCount());
        // Each visible text is followed by a newline, so this matches one guess row in order: the
        // two teams, the market, odds 2.10, stake 500 and return 1050 (2.10 × 500 = 1050).
        assertTrue(text, text.contains("Northbridge FC\nEastport United\n胜平负\n2.10\n500\n1050\n"));
        assertEquals("1188金币", Guess.text(week, R.id.share_value));
        // the report goes out as a picture to WeChat Moments, a platform the share helper leaves
        // blank here: the fragment is told of the share as the share SDK tells it
        week.findViewById(R.id.share_btn).performClick();
        // The fragment is called with WEIXIN_CIRCLE as the share SDK would call it after a share;
        // the reward follows from there.
        Guess.fragment(screen, GuessFragment.class).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        Dialog paid = Guess.dialog("the weekly share reward", R.id.dialog_share_success_text, week);
        assertEquals("1188金币已经存到您的账户啦", Guess.text(paid, R.id.dialog_share_success_text));
        // Once paid, the weekly report is closed.
        assertFalse(week.isShowing());
        // Alice's account (1001) now holds the 1188 coins the report showed as its share value.
        assertEquals(1188, server.guessCoins("1001"));

        // the week is kept until it ends: the next time the day's report, its reward asked for on closing
        screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
        Dialog day = Guess.dialog("the daily report", R.id.share_level_img, paid);
        text = Guess.texts(day);
        assertTrue(text, text.contains("竞猜共赢得1050金币, 回报率50%"));
        // getCreatedFromResId tells which drawable the level image was set from: the A-plus one
        // for this day.
        assertEquals(R.drawable.ic_sign_a_plus,
                shadowOf(((ImageView) day.findViewById(R.id.share_level_img)).getDrawable()).getCreatedFromResId());
        assertEquals(1, ((ViewGroup) day.findViewById(R.id.share_tz_layout)).getChildCount());
        // Cancelling the daily report does not simply close it; it opens the question about the
        // 200-coin reward.
        day.findViewById(R.id.share_cancel_btn).performClick();
        Dialog ask = Guess.dialog("the reward question", R.id.dialog_get_coin_text, day);
        assertEquals("是否领取200金币?", Guess.text(ask, R.id.dialog_get_coin_text));
        ask.findViewById(R.id.dialog_confirm).performClick();
        // Confirming leads to the share, whose result is again handed to the fragment directly.
        Guess.fragment(screen, GuessFragment.class).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        Dialog paidDay = Guess.dialog("the daily share reward", R.id.dialog_share_success_text, ask);
        assertEquals("200金币已经存到您的账户啦", Guess.text(paidDay, R.id.dialog_share_success_text));
        // 1188 from the week plus 200 for the day gives 1388.
        assertEquals(1388, server.guessCoins("1001"));

        // The stored week time, kept under a preference name that ends in the user id, lies in the
        // future, so the week's report counts as shown until then.
        assertTrue(PreferenceUtils.getLongFrom("guessReport1001", "GUESS_REPORT_WEEK_TIME", 0) > System.currentTimeMillis());
        Robolectric.buildActivity(GuessActivity.class).setup();
        TestApp.idle(1500);
        // After 1.5 seconds of idling the latest dialog is still the daily reward one, so a new
        // screen on the same day opens neither report.
        assertSame(paidDay, ShadowDialog.getLatestDialog());

        // the week's report shared again within the week brings nothing
        PreferenceUtils.putLongTo("guessReport1001", "GUESS_REPORT_WEEK_TIME", 0);
        screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
        Dialog weekAgain = Guess.dialog("the weekly report again", R.id.share_jiangpin_name, paidDay);
        // Because the week's reward was already paid, the share value shown is 0.
        assertEquals("0金币", Guess.text(weekAgain, R.id.share_value));
        weekAgain.findViewById(R.id.share_btn).performClick();
        Guess.fragment(screen, GuessFragment.class).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        Dialog nothing = Guess.dialog("the answer to a repeated share", R.id.dialog_share_success_text, weekAgain);
        assertEquals("分享成功，但不是第一次分享，所以这次没有奖励了", Guess.text(nothing, R.id.dialog_share_success_text));
        // The balance stays at 1388 after the repeated share.
        assertEquals(1388, server.guessCoins("1001"));
    }

    @Test
    public void sharingABoughtGuessPaysOnceADay() {
        BackendServer server = TestApp.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.login("13800000001", "secret01");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openMatchGuess(caller, "7005");
        MatchActivity match = TestApp.follow(caller);
        // Both the fragment and its WebView are polled for, since the WebView is read from the
        // fragment only once it is there.
        TestApp.waitUntil("the guess tab", () -> Guess.fragment(match, GoldGuessWebFragment.class) != null
                && Guess.fragment(match, GoldGuessWebFragment.class).getWebView() != null);
        WebView web = Guess.fragment(match, GoldGuessWebFragment.class).getWebView();
        CommonJSInterface page = Guess.bridge(web);

        // Status 1 counts as a refusal: its msg becomes a toast and no purchase dialog is added.
        page.buyGuessResult("{\"status\":1,\"msg\":\"竞猜已截止\"}");
        assertEquals("竞猜已截止", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Guess.fragment(match, BuySuccessDialogFragment.class));

        // No earlier reward text exists yet, so null is passed as `before`.
        String first = share(match, page, null);
        assertEquals("分享成功，恭喜获得100竞猜金币", first);
        assertEquals(100, server.guessCoins("1001"));
        assertEquals("javascript:updateCoin()", shadowOf(web).getLastLoadedUrl());
        // the second share of the day brings nothing
        assertEquals("分享成功，今天已领过分享奖励了", share(match, page, first));
        assertEquals(100, server.guessCoins("1001"));
    }

    /** Buys a guess as the page reports it, shares it from the dialog, answers what the reward dialog says. */
    private static String share(MatchActivity match, CommonJSInterface page, String before) {
        // Status 0 with a result stands for a bought guess and brings up BuySuccessDialogFragment.
        page.buyGuessResult("{\"status\":0,\"result\":\"Harbor Rivers胜\"}");
        TestApp.idle(300);
        BuySuccessDialogFragment bought = Guess.fragment(match, BuySuccessDialogFragment.class);
        assertTrue(TestApp.texts(bought.getView()).contains("竞猜成功！分享给好友吧"));
        bought.getView().findViewById(R.id.qq).performClick();
        // The content must differ from `before`, so that a dialog still showing the previous
        // share's answer is not read as the new one.
        TestApp.waitUntil("the reward dialog", () -> {
            ShareSuccessDialogFragment shown = Guess.fragment(match, ShareSuccessDialogFragment.class);
            return shown != null && shown.getView() != null
                    && !TestApp.text(shown.getView(), R.id.content).equals(before);
        });
        View reward = Guess.fragment(match, ShareSuccessDialogFragment.class).getView();
        String text = TestApp.text(reward, R.id.content);
        // Confirming closes the reward dialog before the next purchase or the end of the test.
        reward.findViewById(R.id.confirm).performClick();
        TestApp.idle(200);
        return text;
    }

    /** How many of the seven days the sign-in dialog marks done. */
    private static int marked(Dialog dialog) {
        RecyclerView days = dialog.findViewById(R.id.sign_recycler);
        RecyclerView.Adapter adapter = days.getAdapter();
        int done = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder bound by hand with view type 0, so every row can be
            // checked without relying on what the recycler has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(days, 0);
            adapter.bindViewHolder(holder, i);
            // A visible done mark on a row counts that day as signed.
            if (holder.itemView.findViewById(R.id.sign_day_ok).getVisibility() == View.VISIBLE) {
                done++;
            }
        }
        return done;
    }
}
