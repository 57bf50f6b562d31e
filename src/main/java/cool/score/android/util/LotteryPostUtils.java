/*
 * Drives the purchase of a paid lottery post with in-app coins. showChargeDialog shows a bottom
 * sheet with the price and a live countdown to the sale deadline. Confirming calls purchasePost,
 * which runs requestPurchase; on success it opens the post's web page and then calls the caller's
 * callback. requestPurchase sends a POST that needs a token, shows a progress dialog while it runs
 * and stores the user's updated coin balance. When the server reports too few coins, it sends the
 * user to the pay screen.
 */
package cool.score.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.databinding.LotteryBoCoinDialogBinding;
import cool.score.android.io.model.BuyPostsResult;
import cool.score.android.io.model.LotteryPosts;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.util.display.ActivityUtil;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.error.TokenError;

import java.util.Locale;

public class LotteryPostUtils {

    /**
     * Does nothing for a dead activity. The deadline is compared with the device clock, so a post
     * whose deadline is now or earlier only gets a toast and no dialog.
     */
    public static void showChargeDialog(final Activity activity, final LotteryPosts posts, final Callback callback) {
        if (!ActivityUtil.isActivityAlive(activity)) return;
        long millisInFuture = posts.getSaleDeadline() - System.currentTimeMillis();

        if (millisInFuture <= 0) {
            ToastHelper.showToast("文章已过期，无法购买");
        } else {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            final LotteryBoCoinDialogBinding binding = LotteryBoCoinDialogBinding.inflate(LayoutInflater.from(activity), null, false);

            binding.setPosts(posts);
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, uses the drawable's own bounds, which start out empty.
            final Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_lottery_posts_charge);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.includedItem.bugStatus.setCompoundDrawables(drawable, null, null, null);
            binding.includedItem.bugStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
            binding.includedItem.bugStatus.setText(String.valueOf(posts.getPrice()));
            binding.includedItem.bugStatus.setTextColor(0xFFDEA12D);
            binding.includedItem.bugStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            binding.includedItem.unit.setVisibility(View.VISIBLE);

            binding.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide leaves the dialog object alive but not showing, which the countdown
                    // detects on its next tick and then stops itself.
                    dialog.hide();
                }
            });

            binding.confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hide();
                    // The sheet is hidden before the network call starts, so the confirm button
                    // cannot be tapped again while the progress dialog appears.
                    purchasePost(activity, posts.getId(), callback);
                }
            });
            dialog.setContentView(binding.getRoot());

            // Looks up the support library's bottom-sheet container so its default background
            // becomes transparent; if it is not found, the default background stays.
            View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null)
                bottomSheet.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

            // Touches outside the sheet do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Ticks every second until the deadline. The timer is not tied to the dialog's
            // lifetime, so each tick stops it once the activity is finishing or destroyed, or the
            // dialog is no longer showing. isDestroyed is checked only on versions newer than
            // JELLY_BEAN_MR1.
            CountDownTimer cdt = new CountDownTimer(millisInFuture, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (activity.isFinishing() || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                        cancel();
                        return;
                    }
                    if (!dialog.isShowing()) {
                        cancel();
                        return;
                    }
                    // The remaining time is recomputed from the clock on each tick instead of
                    // using millisUntilFinished, and negative values are skipped so the fields
                    // never go below zero.
                    long remaining = posts.getSaleDeadline() - System.currentTimeMillis();
                    if (remaining >= 0) {
                        binding.hour.setText(DateUtils.getHourOfDay(remaining));
                        binding.minute.setText(DateUtils.getMinuteOfHour(remaining));
                        binding.second.setText(DateUtils.getSecondOfMinute(remaining));
                    }
                }

                @Override
                public void onFinish() {
                    if (activity.isFinishing() || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()))
                        return;
                    if (!dialog.isShowing()) return;
                    binding.hour.setText("00");
                    binding.minute.setText("00");
                    binding.second.setText("00");
                }
            };
            cdt.start();
        }
    }

    /**
     * Buys with type Lottery::Post. On success, the details page opens only if the activity is
     * still alive, with postId formatted into the id query parameter (postId 42 gives id=42). The
     * caller's callback runs either way.
     */
    public static void purchasePost(final Activity activity, final long postId, final Callback callback) {
        requestPurchase(activity, postId, new Callback() {
            @Override
            public void onSuccess() {
                if (ActivityUtil.isActivityAlive(activity))
                    Navigator.openWeb(activity, String.format(Locale.CHINESE, "http://api.sportsapp.example/recommended_details.html?id=%d", postId));
                if (callback != null) callback.onSuccess();
            }
        }, "Lottery::Post");

    }

    /**
     * Shows a progress dialog that outside touches cannot close, then queues a POST with the type
     * and id parameters. Both listeners dismiss the progress dialog, and errors other than the
     * coin shortage end without any further message here.
     */
    public static void requestPurchase(final Activity activity, long id, final Callback callback, String type) {
        final ProgressDialog progressDialog = ToastHelper.showProgressDialog(activity, "请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        GsonRequest<BuyPostsResult> request = new GsonRequest<BuyPostsResult>(
                Request.Method.POST,
                "https://api.sportsapp.example/pay/showCoins",
                new TypeToken<Result<BuyPostsResult>>() {
                }.getType(),
                new Response.Listener<BuyPostsResult>() {

                    @Override
                    public void onResponse(BuyPostsResult result) {
                        progressDialog.dismiss();
                        // The new coin balance is stored before the callback runs, so the callback
                        // already sees it.
                        AccountModel.setShowCoins(result.getUserShowCoins());
                        if (callback != null)
                            callback.onSuccess();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Only a TokenError, which errorForCode produces for server code 7, shows
                        // the shortage toast and opens the pay screen, the latter only while the
                        // activity is alive.
                        if (error instanceof TokenError) {
                            ToastHelper.showToastRes(R.string.pay_coin_not_enough);
                            if (ActivityUtil.isActivityAlive(activity))
                                activity.startActivity(new Intent(activity, PayActivity.class));
                        }
                    }
                }) {
            // Server code 7 means the user does not have enough coins
            @Override
            protected VolleyError errorForCode(int code) {
                // Mapping code 7 to TokenError lets onErrorResponse tell the coin shortage apart
                // from other failures; every other code keeps the base mapping.
                switch (code) {
                    case 7:
                        return new TokenError();
                }
                return super.errorForCode(code);
            }
        };
        request.setNeedToken(true);
        request.addParam("type", type);
        request.addParam("id", String.valueOf(id));
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Only success is delivered; failures reach the user through toasts and navigation and never
     * reach this callback.
     */
    public interface Callback {
        void onSuccess();
    }
}
