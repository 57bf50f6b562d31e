/*
 * Shows one match's live screen: a header with the match time and the two fan sides, a WebView
 * that loads the live posts for matchId, and a MatchChatFragment placed in chat_container, whose
 * height is a percentage within a PercentRelativeLayout. The user picks a stand in the choice zone
 * (neutral 0, home 1, guest -1). That choice is stored per match in WSChat.sMatchChatStand, and a
 * new chat fragment is swapped in. EventBus events resize or hide the chat and keep
 * savedHeightPercent as the height to return to. setMatchId must be called before the view is
 * created, and the host must be a MatchActivity.
 */
package cool.score.android.ui.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.BooleanEvent;
import cool.score.android.event.BooleanFlag;
import cool.score.android.event.SignalEvent;
import cool.score.android.event.WSMatchEvent;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.WSChat;
import cool.score.android.io.model.WSMatch;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.common.WebPageController;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.util.WebViewUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class MatchLiveFragment extends BaseFragment {

    /**
     * Inflates without attaching; all wiring happens in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_live, container, false);
    }

    /**
     * Its layout params must be PercentRelativeLayout.LayoutParams, because every height handler
     * casts them.
     */
    private View chatContainer;
    private WebView superLiveWeb;
    /**
     * Cleared in onDestroyView, which is why the hide animation's end callback checks it for null.
     */
    private View choiceZone;
    /**
     * Assigned only when the activity has a match, so the live-minute handler checks it for null.
     */
    private TextView playingTime;

    /**
     * The chat height percent to return to after it is collapsed to 0 or stretched to 1; it starts
     * at half the container.
     */
    private float savedHeightPercent = 0.5f;
    /**
     * Read once from the host activity; when null, the header, web page and team-name labels are
     * skipped.
     */
    private Match match;

    /**
     * Key into WSChat.sMatchChatStand, the path parameter of the live-post URL, and the id passed
     * to each chat fragment.
     */
    private String matchId;

    /**
     * Must be called before onViewCreated, because that method already uses matchId for the URL
     * and the stand lookup.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists; the handlers still guard on getView().
        EventBus.getDefault().register(this);
        // Runs the generated binder, which attaches the debounced click listeners that feed
        // onClick.
        ButterKnife.bind(this, getView());
        choiceZone = view.findViewById(R.id.choice_zone);
        superLiveWeb = (WebView) view.findViewById(R.id.super_live_web);
        // Page scripts can reach CommonJSInterface under the JavaScript name "score".
        superLiveWeb.addJavascriptInterface(new CommonJSInterface(getActivity(), superLiveWeb),
                "score");
        superLiveWeb.setBackgroundColor(getResources().getColor(R.color.colorBaseWhite));
        chatContainer = view.findViewById(R.id.chat_container);
        // The cast throws a ClassCastException if the fragment is hosted by any activity other
        // than MatchActivity.
        match = ((MatchActivity) getActivity()).getMatch();
        if (match != null) {
            playingTime = (TextView) view.findViewById(R.id.playing_time);
            ImageView iconPlayingTime = (ImageView) view.findViewById(R.id.icon_playing_time);
            // Status 0 shows the live icon and the minute (minute 37 gives "Live37'"); status 1
            // shows the formatted start time; status 4 shows the finished text. Any other status
            // leaves the layout's defaults.
            switch (match.getStatus()) {
                case 0:
                    iconPlayingTime.setVisibility(View.VISIBLE);
                    playingTime.setText("Live" + match.getPlayingTime() + "'");
                    break;
                case 1:
                    iconPlayingTime.setVisibility(View.GONE);
                    playingTime.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));
                    break;
                case 4:
                    iconPlayingTime.setVisibility(View.GONE);
                    playingTime.setText(R.string.match_status_match_finish);
                    break;
            }
            TextView homeTeamName = (TextView) view.findViewById(R.id.home_team_name);
            TextView guestTeamName = (TextView) view.findViewById(R.id.guest_team_name);
            // Each side's label is the team name plus a fixed suffix; showChatFragment builds the
            // same strings for the chat.
            homeTeamName.setText(match.getTeamA().getName() + "球迷");
            guestTeamName.setText(match.getTeamB().getName() + "球迷");
        }
        if (match != null) {
            // Loads the same URL as showLiveWeb, but only when the match is known.
            WebViewUtils.setupWebView(superLiveWeb);
            superLiveWeb.loadUrl(String.format(Locale.getDefault(),
                    "https://api.matchapp.example/livePost/%s", matchId));
        }
        // Restores the stand chosen earlier for this match; otherwise it passes -2, a value none
        // of the stand buttons store. Both paths call showChatFragment, which also hides the
        // choice zone.
        if (WSChat.sMatchChatStand.get(matchId) != null) {
            showChatFragment(WSChat.sMatchChatStand.get(matchId));
        } else {
            showChatFragment(-2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the page it is in the foreground each time the fragment starts, including the
        // first start.
        WebPageController.invokeJs(superLiveWeb, "onEnterForeground", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here pairs with the registration in onViewCreated, so no event handler
        // runs against a destroyed view.
        EventBus.getDefault().unregister(this);
        // Nulling this lets a hide animation that is still running see that the view is gone.
        choiceZone = null;
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy; superLiveWeb is never cleared, so the reference is still
        // set here.
        WebPageController.invokeJs(superLiveWeb, "onPageDestroy", "");
        super.onDestroy();
    }

    /**
     * Makes the web view visible and reloads the live posts; unlike onViewCreated, it does not
     * require a match.
     */
    public void showLiveWeb() {
        superLiveWeb.setVisibility(View.VISIBLE);
        WebViewUtils.setupWebView(superLiveWeb);
        superLiveWeb.loadUrl(String.format(Locale.getDefault(),
                "https://api.matchapp.example/livePost/%s", matchId));
    }

    public void onEventMainThread(WSMatchEvent event) {
        WSMatch match = event.match;
        // Negative minutes are ignored; a match minute of 52 shows "Live52'".
        if (match != null && match.minute >= 0 && playingTime != null) {
            playingTime.setText("Live" + match.minute + "'");
        }
    }

    /**
     * Collapses the chat. The current height percent is kept in savedHeightPercent before being
     * set to 0, the chat fragment is hidden, and the expand button is shown so the
     * expand_choice_btn branch of onClick can bring the chat back.
     */
    public void onEventMainThread(SignalEvent signalEvent) {
        if (getView() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment chatFragment =
                    fragmentManager.findFragmentByTag(MatchChatFragment.class.getSimpleName());
            PercentRelativeLayout.LayoutParams layoutParams =
                    (PercentRelativeLayout.LayoutParams) chatContainer.getLayoutParams();
            PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo =
                    layoutParams.getPercentLayoutInfo();
            savedHeightPercent = percentLayoutInfo.heightPercent;
            percentLayoutInfo.heightPercent = 0;

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(chatFragment);
            ft.commit();
            getView().findViewById(R.id.expand_choice_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a new resting height: true gives 0.8 and false gives 0.5. The value is also saved, so
     * later restores return to it.
     */
    public void onEventMainThread(BooleanEvent booleanEvent) {
        if (getView() != null) {
            PercentRelativeLayout.LayoutParams layoutParams =
                    (PercentRelativeLayout.LayoutParams) chatContainer.getLayoutParams();
            PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo =
                    layoutParams.getPercentLayoutInfo();
            percentLayoutInfo.heightPercent = booleanEvent.flag ? 0.8f : 0.5f;
            savedHeightPercent = percentLayoutInfo.heightPercent;
            getView().requestLayout();
        }
    }

    /**
     * Acts only for super-live matches. True stretches the chat to the whole container, and false
     * returns it to savedHeightPercent, which is left unchanged here.
     */
    public void onEventMainThread(BooleanFlag booleanFlag) {
        if (getView() != null) {
            Match match = ((MatchActivity) getActivity()).getMatch();
            if (match != null && match.isSuperLive()) {
                // A false flag is recomputed from whether the chat's expression panel is open, so
                // the chat stays full height while that panel shows. The event object itself is
                // modified.
                if (!booleanFlag.flag) {
                    Fragment chatFragment =
                            getChildFragmentManager().findFragmentByTag(
                                    MatchChatFragment.class.getSimpleName());
                    booleanFlag.flag =
                            chatFragment instanceof MatchChatFragment
                                    && ((MatchChatFragment) chatFragment).isExpressionShown();
                }
                PercentRelativeLayout.LayoutParams layoutParams =
                        (PercentRelativeLayout.LayoutParams) chatContainer.getLayoutParams();
                PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo =
                        layoutParams.getPercentLayoutInfo();
                percentLayoutInfo.heightPercent = booleanFlag.flag ? 1f : savedHeightPercent;
                getView().requestLayout();
            }
        }
    }

    /**
     * Stand buttons store 0, 1 or -1 for this match and rebuild the chat. Close hides the choice
     * zone. Expand either reveals the choice zone or, when the chat was hidden by a SignalEvent,
     * shows it again.
     */
    @OnClick({
            R.id.neutrality, R.id.home, R.id.guest, R.id.close, R.id.expand_choice_btn
    })
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.neutrality:
                WSChat.sMatchChatStand.put(matchId, 0);
                showChatFragment(0);
                break;
            case R.id.home:
                WSChat.sMatchChatStand.put(matchId, 1);
                showChatFragment(1);
                break;
            case R.id.guest:
                WSChat.sMatchChatStand.put(matchId, -1);
                showChatFragment(-1);
                break;
            case R.id.close:
                animateChoiceZone(false);
                break;
            case R.id.expand_choice_btn:
                FragmentManager fragmentManager = getChildFragmentManager();
                Fragment chatFragment =
                        fragmentManager.findFragmentByTag(MatchChatFragment.class.getSimpleName());
                // With no chat fragment, or a visible one, the choice zone is revealed; only a
                // hidden chat is restored instead.
                if (chatFragment == null || !chatFragment.isHidden()) {
                    animateChoiceZone(true);
                } else {
                    PercentRelativeLayout.LayoutParams layoutParams =
                            (PercentRelativeLayout.LayoutParams) chatContainer.getLayoutParams();
                    PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo =
                            layoutParams.getPercentLayoutInfo();
                    // Returns to the height saved when the chat was collapsed, undoing the 0 that
                    // the SignalEvent handler set.
                    percentLayoutInfo.heightPercent = savedHeightPercent;

                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.show(chatFragment);
                    ft.commit();
                    // Hides the expand button because the chat is visible again.
                    v.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds a fresh chat fragment for the given stand and hides the choice zone. The fragment is
     * tagged with the class's simple name, which is the tag every other method uses to find it. It
     * does nothing once the view is gone.
     */
    private void showChatFragment(int status) {
        if (getView() != null) {
            choiceZone.setVisibility(View.GONE);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            MatchChatFragment chatFragment = new MatchChatFragment();
            chatFragment.setMessageType(status);
            chatFragment.setMatchId(matchId);
            chatFragment.setHomeName(match != null ? match.getTeamA()
                    .getName() + "球迷" : null);
            chatFragment.setGuestName(match != null ? match.getTeamB()
                    .getName() + "球迷" : null);
            chatFragment.setShowChoice(true);
            // replace removes any earlier chat fragment, so only one is tagged at a time.
            ft.replace(R.id.chat_container, chatFragment, MatchChatFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Shows or hides the choice zone. From Lollipop on, it uses a 200 ms circular reveal centred
     * on the zone's bottom-right corner, with a radius between 0 and the larger of width and
     * height; for a 1080 by 300 zone that is 1080. Older versions just switch visibility. The
     * expand button is then set to the opposite state.
     */
    private void animateChoiceZone(final boolean show) {
        if (getView() != null) {
            if (show) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator anim = ViewAnimationUtils.createCircularReveal(choiceZone, choiceZone.getRight(), choiceZone.getBottom(), 0f, Math.max(choiceZone.getWidth(), choiceZone.getHeight()));
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(200);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Made visible at the start so the growing circle can be seen.
                            choiceZone.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });
                    anim.start();
                } else {
                    choiceZone.setVisibility(View.VISIBLE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator anim = ViewAnimationUtils.createCircularReveal(choiceZone, choiceZone.getRight(), choiceZone.getBottom(), Math.max(choiceZone.getWidth(), choiceZone.getHeight()), 0F);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(200);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (choiceZone != null) {
                                // Hidden only at the end so the shrinking circle stays visible
                                // until it finishes.
                                choiceZone.setVisibility(View.GONE);
                            }
                        }
                    });
                    anim.start();
                } else {
                    choiceZone.setVisibility(View.GONE);
                }
            }

            // The expand button is shown exactly when the choice zone is being closed.
            getView().findViewById(R.id.expand_choice_btn)
                    .setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onBackPressed() {
        // Offers the back press to each visible BaseFragment child in turn; the first one that
        // consumes it stops the loop. If none do, or the list is null, the base class handles it.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment
                        && fragment.isVisible()
                        && ((BaseFragment) fragment).onBackPressed()) {
                    return true;
                }
            }
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }
}
