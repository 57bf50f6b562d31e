/*
 * A web page fragment that relays app events to its page's JavaScript. It registers on the
 * EventBus once its view exists and unregisters in onDestroy. A share result triggers a POST; the
 * reward in the response opens a success dialog and posts a CoinUpdateEvent, which asks the page
 * to run updateCoin. Account changes push a slot number and a token to the page's getToken
 * function. After a SecondTokenEvent, the slot sent is "2" instead of "1" for the rest of the
 * fragment's life.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.event.SecondTokenEvent;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.CoinUpdateEvent;
import cool.score.android.event.ShareResultEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShareReward;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.match.quiz.ShareSuccessDialogFragment;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

public class GoldGuessWebFragment extends WebFragment {

    private CommonJSInterface jsInterface;
    private boolean useSecondToken = false;

    @Override
    protected String getPageName() {
        return "Jingcai";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids a second registration when the view is recreated while the fragment
        // lives on, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Queues the request and returns at once; the listener handles the reward when the response
     * arrives.
     */
    public void onEvent(ShareResultEvent event) {
        GsonRequest<ShareReward> request = new GsonRequest<>(
                Request.Method.POST,
                "https://api.sports-app.example//guess/share",
                new TypeToken<Result<ShareReward>>() {
                }.getType(),
                new Response.Listener<ShareReward>() {
                    @Override
                    public void onResponse(ShareReward response) {
                        // The response can arrive after the fragment is detached. In that case no
                        // dialog is shown and no coin update is posted.
                        if (getActivity() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(ShareSuccessDialogFragment.shareSuccessIcon, response.getCoin());
                            ShareSuccessDialogFragment fragment = new ShareSuccessDialogFragment();
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Any earlier success dialog under the same tag is removed in the same
                            // transaction, so only one is shown at a time.
                            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("");
                            if (prev != null) {
                                transaction.remove(prev);
                            }
                            fragment.setArguments(bundle);
                            transaction.add(fragment, "");
                            // commitAllowingStateLoss lets the dialog be added even after state is
                            // saved, where commit would throw. The dialog may then be lost when
                            // state is restored.
                            transaction.commitAllowingStateLoss();
                            EventBus.getDefault().post(new CoinUpdateEvent());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败不提示
            }
        });

        request.addParam("op", "guess_share");
        request.setNeedToken(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Runs on the main thread because it calls into the WebView. A fresh CommonJSInterface is
     * created for each event.
     */
    public void onEventMainThread(CoinUpdateEvent event) {
        jsInterface = new CommonJSInterface(getActivity(), getWebView());
        jsInterface.invokeJsMethod("updateCoin");
    }

    /**
     * The flag is never reset, so the slot stays "2" from here on.
     */
    public void onEvent(SecondTokenEvent event) {
        useSecondToken = true;
    }

    public void onEventMainThread(AccountChangeEvent event) {
        // Nothing is sent to the page when the event carries no account.
        if (event.account != null) {
            Account account = AccountModel.getAccount();
            // Sends the slot ("1" or "2") and the token. The token is an empty string when
            // AccountModel has no account, even if the event carries one.
            invokeJsMethod("getToken", new String[]{useSecondToken ? "2" : "1", account != null ? account.getToken() : ""});
        }
    }
}
