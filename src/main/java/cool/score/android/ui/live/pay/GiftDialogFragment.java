/*
 * Gift picker shown at the bottom of the screen. It takes the anchor and show ids from its
 * arguments, shows the user's show-coin balance, and lets the user pick one of eight gift zones
 * and raise the count by tapping the same zone again. Each zone tap recomputes the balance left
 * after paying giftCount times the picked gift's price from GiftConfig. A count that would go
 * below zero is refused and a recharge prompt is offered. Any zone tap arms the send button. For a
 * logged-in user, send posts the gift id and count; success stores the new balance and closes the
 * dialog, and failure closes it with a toast. Closing hides the live controls when LivingActivity
 * is the host.
 */
package cool.score.android.ui.live.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.GiftResult;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.GiftConfig;
import cool.score.android.model.LiveManager;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.util.error.TokenError;
import cool.score.android.util.network.VolleyManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GiftDialogFragment extends BaseDialogFragment {


    @Bind(R.id.send)
    TextView mSend;
    @Bind(R.id.amount)
    TextView mAmount;
    private String anchorId;
    private String showId;
    /**
     * How many of the picked gift to send: selectZone sets it to 1, repeat taps raise it, and an
     * unaffordable tap steps it back.
     */
    private long giftCount = 0;
    /**
     * View id of the picked zone, 0 while nothing is picked; it is compared with each click's id
     * to tell a repeat tap from a new pick.
     */
    private int selectedZoneId = 0;
    /**
     * Id of the count badge inside the picked zone; the badge is hidden when a different zone is
     * picked.
     */
    private int selectedNumViewId = 0;
    /**
     * -1 means nothing is picked, and sendGift refuses to send in that case.
     */
    private int selectedGiftType = -1; // gift enum starts with 1
    /**
     * Kept so that the count badges can be found by id after onCreateView.
     */
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            anchorId = bundle.getString("param_anchor_id");
            showId = bundle.getString("param_show_id");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mView = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAmount.setText(String.valueOf(AccountModel.getShowCoins()));

        view.findViewById(R.id.recharge_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the payment screen, closes the dialog even if the host has already saved
                // its state, and logs an analytics event.
                startActivity(new Intent(getActivity(), PayActivity.class));
                dismissAllowingStateLoss();
                MobclickAgent.onEvent(getActivity(), "liwu_chongzhi");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) return;
        final Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.DialogBottom;
        // 0x30000000 is an ARGB colour: a mostly transparent black behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(0x30000000));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Send is disarmed each time the dialog starts, so a zone must be tapped again before send
        // does anything; the picked zone and count are kept.
        mSend.setSelected(false);
    }

    @OnClick({R.id.bo_5_zone, R.id.bo_39_zone, R.id.bo_990_zone, R.id.bo_1_character_zone, R.id.bo_1_rose_zone,
            R.id.bo_99_zone, R.id.bo_49_zone, R.id.bo_1990_zone, R.id.send})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (v.getId() == R.id.send) { // send gift
            // Send does nothing until a zone tap has armed it.
            if (mSend.isSelected()) {
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                    dismissAllowingStateLoss();
                } else {
                    // Send is disarmed before the request, so a second tap cannot send again until
                    // another zone is tapped.
                    mSend.setSelected(false);
                    sendGift();
                }
            }
        } else {
            // Any zone tap arms send, even one that turns out to be unaffordable.
            mSend.setSelected(true);

            // gift zone selected
            if (selectedZoneId == 0) { // none selected
                selectZone(v);
            } else if (selectedZoneId == v.getId()) { // same zone clicked again
                giftCount++;
            } else { // not equal, selectedZoneId != 0
                // Switching zones hides the old zone's badge; the new zone's badge is shown
                // further down once its count is accepted.
                mView.findViewById(selectedNumViewId).setVisibility(View.INVISIBLE);
                selectZone(v);
            }

            // update gift amount
            final double coins = AccountModel.getShowCoins();
            // Example: with 100 coins and a price of 39, a count of 2 leaves 22; a third tap gives
            // -17, so the count returns to 2 and the recharge prompt opens. If a first pick costs
            // more than the balance, the count drops to 0, the badge stays hidden and sendGift
            // refuses to send.
            double amount = coins - (giftCount * GiftConfig.giftPrices.get(selectedGiftType).doubleValue());
            if (amount < 0) {
                giftCount--;
                new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage( R.string.pay_coin_not_enough)
                        .setPositiveButton(R.string.pay_recharge, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                startActivity(new Intent(getActivity(), PayActivity.class));
                                // Choosing recharge in the prompt opens the payment screen and
                                // closes the gift dialog.
                                dismissAllowingStateLoss();
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            } else if (giftCount > 0) {
                final TextView countView = (TextView) mView.findViewById(selectedNumViewId);
                countView.setText(String.valueOf(giftCount));
                countView.setVisibility(View.VISIBLE);
            }

            // Example: 100 - 2 × 39 = 22 shows as "22.0". Values below 1 print with a leading
            // zero, such as "0.5".
            final DecimalFormat df = new DecimalFormat("0.0");
            // Recomputed instead of reusing amount because giftCount may just have been stepped
            // back, so the shown balance matches the accepted count.
            final String showAmount = df.format(coins - (giftCount * GiftConfig.giftPrices.get(selectedGiftType).doubleValue()));
            mAmount.setText(showAmount);
        }
    }

    /**
     * 选择(点击)礼物
     */
    private void selectZone(View v) {
        selectedZoneId = v.getId();
        // Any new or changed pick restarts the count at 1.
        giftCount = 1;
        // Maps each zone to its count badge and to a gift id from 1 to 8, which is sent as giftId;
        // an id not listed here leaves both values unchanged.
        switch (v.getId()) {
            case R.id.bo_5_zone:
                selectedNumViewId = R.id.bo_5_num;
                selectedGiftType = 2;
                break;
            case R.id.bo_39_zone:
                selectedNumViewId = R.id.bo_39_num;
                selectedGiftType = 4;
                break;
            case R.id.bo_49_zone:
                selectedNumViewId = R.id.bo_49_num;
                selectedGiftType = 5;
                break;
            case R.id.bo_1_rose_zone:
                selectedNumViewId = R.id.bo_1_rose_num;
                selectedGiftType = 3;
                break;
            case R.id.bo_1_character_zone:
                selectedNumViewId = R.id.bo_1_character_num;
                selectedGiftType = 1;
                break;
            case R.id.bo_99_zone:
                selectedNumViewId = R.id.bo_99_num;
                selectedGiftType = 6;
                break;
            case R.id.bo_990_zone:
                selectedNumViewId = R.id.bo_990_num;
                selectedGiftType = 7;
                break;
            case R.id.bo_1990_zone:
                selectedNumViewId = R.id.bo_1990_num;
                selectedGiftType = 8;
                break;
        }

        // Logs an analytics event carrying the picked gift id.
        final Map<String, String> map = new HashMap<>();
        map.put("gift", String.valueOf(selectedGiftType));
        MobclickAgent.onEvent(getActivity(), "Shijiebo_liwumx", map);
    }

    private void sendGift() {
        // Guards against sending with no pick or with a count that was stepped back to 0.
        if (selectedGiftType == -1 || giftCount == 0) {
            ToastHelper.showToastRes(R.string.pay_gift_empty);
            return;
        }

        final GsonRequest<GiftResult> request = new GsonRequest<GiftResult>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.app.example/anchor/%s/gifts", anchorId),
                new TypeToken<Result<GiftResult>>() {}.getType(), new Response.Listener<GiftResult>() {
            @Override
            public void onResponse(GiftResult model) {
                handleGiftSuccess(model);
            }

            private void handleGiftSuccess(GiftResult model) {
                // Stores the balance from the reply, so the next opening of the dialog shows it.
                AccountModel.setShowCoins(model.getShowCoins());
                dismissAllowingStateLoss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog first, then shows a toast: a TokenError gets the
                // not-enough-coins message and any other error gets the failure message.
                dismissAllowingStateLoss();
                if (error instanceof TokenError) {
                    ToastHelper.showToastRes(R.string.pay_coin_not_enough);
                } else {
                    ToastHelper.showToastRes(R.string.pay_gift_failed);
                }
            }
        }){
            @Override
            protected VolleyError getErrorForCode(int statusCode) {
                // Code 7 is the only code turned into a TokenError; all other codes get the base
                // handling.
                if (statusCode == 7) {
                    return new TokenError();
                } else {
                    return super.getErrorForCode(statusCode);
                }
            }
        };


        request.setAuthRequired(true);
        request.addParam("showId", String.valueOf(showId));
        request.addParam("giftId", String.valueOf(selectedGiftType));
        // Posts the show id, gift id and count as form params, with auth required.
        request.addParam("giftNum", String.valueOf(giftCount));

        VolleyManager.addToRequestQueue(request);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the live controls only when the host is LivingActivity and it has a LiveManager.
        if (getActivity() instanceof LivingActivity) {
            final LiveManager mLiveManager = ((LivingActivity) getActivity()).getLiveManager();
            if (mLiveManager != null) {
                mLiveManager.setControlsVisible(false);
            }
        }
    }
}
