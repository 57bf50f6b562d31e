/*
 * Hosts a fixed guess web page and adds native dialogs on top of it: a sign-in dialog, daily and
 * weekly report dialogs, and share-reward dialogs. Report checks run when the fragment is created
 * and after an account change. The report chain runs checkReport, then fetchReport, then
 * showReportDialog, then share. A completed share reaches onResult, which calls shareReward and
 * then showShareResult. The cached activity, the two dialog fields and shareTag are shared across
 * these steps. EventBus is registered in onViewCreated and unregistered in onDestroyView, so
 * GuessSigninEvent and AccountChangeEvent are handled only while the view exists.
 */
package cool.score.android.ui.match.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.GuessSigninEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.GuessReport;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.ShareReward;
import cool.score.android.io.model.SignIn;
import cool.score.android.io.model.SignInfo;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.pc.SignInAdapter;
import cool.score.android.ui.widget.MySpacingItemDecoration;
import cool.score.android.util.DateUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.ScreenshotUtil;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the Volley listener for the sign-in history request only. It is also the
 * share result listener for report shares. Other requests use their own anonymous listeners.
 */
public class GuessFragment extends WebFragment implements Response.Listener<Object>, Response.ErrorListener,
        ShareDialogFragment.ShareResultListener {

    /**
     * Both dialogs are kept as fields so that onResult can dismiss them once a share completes.
     * Each field is replaced whenever a new report or coin dialog is built.
     */
    private Dialog reportDialog, coinDialog;
    /**
     * Set by the share or coin-confirm button just before share() runs. onResult reads it as the
     * op sent to shareReward, so daily and weekly shares claim separate rewards.
     */
    private String shareTag;

    /**
     * Filled by whichever onAttach overload stores it first. Every dialog method returns early
     * when it is null or the activity is finishing.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This overload stores the activity only below API level M, and only while the field is
        // still null. The first overload to store a value is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && this.activity == null) {
            this.activity = activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseActivity is cached here. Any other context leaves the field null, so toolbar
        // styling and all dialogs are then skipped.
        if (activity == null && context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty Bundle is created when the fragment has no arguments, so the title and URL can
        // always be written. Both keys overwrite any values a caller supplied.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }

        bundle.putString("param_title", getString(R.string.title_activity_guess));

        String url = "https://api.sports.example/guess_index.html";
        bundle.putString("param_url", url);
        setShowMenu(false);
        // The chain starts with the weekly report. The daily report is checked only when the
        // weekly one is not due, or when it comes back empty, null or failed.
        checkReport(false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with unregister in onDestroyView. Moving either call breaks that
        // pairing and changes when events are delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restyles the host's toolbar: background colour, title colour and back icon,
        // then calls refreshToolbar. Nothing happens if the host is not a BaseActivity or has no
        // toolbar.
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).getToolbar() != null) {
                    ((BaseActivity) activity).getToolbar().setBackgroundColor(activity.getResources().getColor(R.color.c_ffe840));
                    ((BaseActivity) activity).getToolbar().setTitleTextColor(activity.getResources().getColor(R.color.black_deep));
                    // 修改返回图标
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.black_back);
                    ((BaseActivity) activity).getSupportActionBar().setHomeAsUpIndicator(drawable);

                    ((BaseActivity) activity).refreshToolbar();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * GETs the sign-in history, typed as Result<SignInfo>. Both callbacks go to this fragment's
     * onResponse and onErrorResponse, which open the sign-in dialog or show a toast.
     */
    private void loadSignInHistory() {
        GsonRequest request = new GsonRequest<>(
                Request.Method.GET, "http://api.sports.example/guess/signin/history", new TypeToken<Result<SignInfo>>() {
        }.getType(), this, this);
        request.setShouldCache(true);
        VolleyManager.addToRequestQueue(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failure of the history request shows the generic network error toast, and no dialog
        // is opened.
        ToastHelper.showToastRes(R.string.err_net);
    }

    @Override
    public void onResponse(Object result) {
        // The object is cast straight to SignInfo, so this listener must serve only the history
        // request.
        showSignIn((SignInfo) result);
    }

    public void showSignIn(SignInfo result) {
        // A null result opens nothing.
        if (result != null) {
            showSignInDialog(result.getDays(), result.isAlreadySignin());
        }
    }

    private void showSignInDialog(int signTotal, boolean isSign) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Position within a 7-day cycle, plus one if today is already signed. For example, 9 days
        // unsigned gives 2, and 9 days signed gives 3. 14 days signed gives 0 + 1 = 1.
        int startIndex = signTotal % 7 + (isSign ? 1 : 0);

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        View view = View.inflate(activity, R.layout.dialog_sign_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sign_recycler);
        // A 4-column vertical grid with 2dp spacing between cells.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        final SignInAdapter adapter = new SignInAdapter(activity, startIndex);
        recyclerView.setAdapter(adapter);
        int spacing = DisplayUtils.dpToPx(2);
        recyclerView.addItemDecoration(new MySpacingItemDecoration(4, spacing, false));

        final TextView signBtn = (TextView) view.findViewById(R.id.sign_btn);
        ImageView signCancelBtn = (ImageView) view.findViewById(R.id.sign_cancel_btn);

        // When already signed, the button is selected and unclickable with no listener. Otherwise
        // its click calls signIn with this same adapter and button, so a success updates the open
        // dialog in place.
        if (isSign) {
            signBtn.setSelected(true);
            signBtn.setClickable(false);
            signBtn.setTextColor(activity.getResources().getColor(R.color.white));
            signBtn.setText("已签到");
        } else {
            signBtn.setSelected(false);
            signBtn.setClickable(true);
            signBtn.setTextColor(activity.getResources().getColor(R.color.c_3b424c));
            signBtn.setText("签到");
            signBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    signIn(adapter, signBtn);
                }
            });
        }

        signCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // The dialog closes only through its cancel button, not by a tap outside.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is a Dialog, so this test always holds and VdsAgent.showDialog is the branch
        // used.
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        // params was read from the window before show. The 335dp width is written back after show,
        // and every other attribute is left as read.
        params.width = DisplayUtils.dpToPx(335);
        window.setAttributes(params);
    }

    /**
     * 签到
     */
    private void signIn(final SignInAdapter adapter, final TextView signBtn) {
        // POSTs the sign-in, with the response typed as Result<SignIn>. The success handler reuses
        // the adapter and button of the dialog that triggered it.
        GsonRequest request = new GsonRequest<>(Request.Method.POST, "http://api.sports.example/guess/signin",
                new TypeToken<Result<SignIn>>() {
                }.getType(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                showSignIn((SignIn) object);
            }

            public void showSignIn(SignIn result) {
                if (result != null) {
                    // Calls the page's updateCoin JavaScript method before the native dialog
                    // updates itself.
                    invokeJsMethod("updateCoin");
                    // Maps the total signed days onto 1..7, with multiples of 7 showing as 7. For
                    // example, 14 gives 7 and 9 gives 2.
                    adapter.updateSignedDays(result.getDays() % 7 == 0 ? 7 : result.getDays() % 7);
                    adapter.notifyDataSetChanged();
                    signBtn.setSelected(true);
                    signBtn.setClickable(false);
                    signBtn.setTextColor(activity.getResources().getColor(R.color.white));
                    signBtn.setText("已签到");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The button keeps its click listener after a failure, so the user can tap again.
                ToastHelper.showToast("签到失败");
            }
        });
        request.setShouldCache(true);
        VolleyManager.addToRequestQueue(request);
    }


    /**
     * Fetches a report only when the stored end time of its period has passed. A stored value of 0
     * (never fetched) always triggers a fetch. With isDay false, the weekly report wins when due.
     * For example, if weekTime is still ahead but dayTime has passed, the daily report is fetched
     * instead. With isDay true, only the daily check runs. A logged-out user triggers nothing.
     */
    private void checkReport(boolean isDay) {
        if (AccountModel.isLoggedIn()) {
            // Times are stored in a preference file keyed by the account ID, so each account
            // tracks its own daily and weekly periods.
            long dayTime = PreferenceUtils.getLongFrom("guessReport" + AccountModel.getAccountId(), "GUESS_REPORT_DAY_TIME", 0);
            long weekTime = PreferenceUtils.getLongFrom("guessReport" + AccountModel.getAccountId(), "GUESS_REPORT_WEEK_TIME", 0);
            long nowTime = System.currentTimeMillis();

            if (!isDay && nowTime > weekTime) {
                fetchReport(false);
            } else if (nowTime > dayTime) {
                fetchReport(true);
            }
        }
    }

    private void fetchReport(final boolean isDay) {
        // isDay selects the daily or weekly report endpoint. Both use the same Result<GuessReport>
        // parsing and the same handler.
        String url = isDay ? "http://api.sports.example/guess/report/daily" : "http://api.sports.example/guess/report/weekly";

        GsonRequest request = new GsonRequest<>(Request.Method.GET, url,
                new TypeToken<Result<GuessReport>>() {}.getType(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                handleReport((GuessReport) object);
            }

            public void handleReport(GuessReport report) {
                // No preference is written when the activity is gone. The period is therefore
                // re-checked on a later call.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (report != null) {
                    // Stores the end of today or of this week, taken from the report. Later checks
                    // within the same period then skip the fetch.
                    if (isDay) {
                        PreferenceUtils.putLongTo("guessReport" + AccountModel.getAccountId(), "GUESS_REPORT_DAY_TIME", report.getTodayTo());
                    } else {
                        PreferenceUtils.putLongTo("guessReport" + AccountModel.getAccountId(), "GUESS_REPORT_WEEK_TIME", report.getThisWeekTo());
                    }

                    // A dialog is shown only when the user made at least one guess. After a weekly
                    // dialog, the daily report is not checked in this chain.
                    if (report.getGuessCount() > 0) {
                        showReportDialog(isDay, report);
                    } else if (!isDay) {
                        // An empty weekly report falls through to the daily check. A daily result
                        // never chains any further.
                        checkReport(true);
                    }
                } else if (!isDay) {
                    checkReport(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a weekly failure, the stored week time is unchanged, so the weekly fetch
                // is retried on the next check. The daily check still runs now.
                if (!isDay) {
                    checkReport(true);
                }
            }
        });
        request.setShouldCache(true);
        VolleyManager.addToRequestQueue(request);
    }

    private void showReportDialog(final boolean isDay, final GuessReport report) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Kept in the field so onResult can close it after sharing.
        reportDialog = new Dialog(activity, R.style.dialog);
        final Window window = reportDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final View view = createReportView(isDay, report);
        // topLayout is the region later captured as the share image. It stays usable after the
        // report dialog is dismissed.
        final View topLayout = view.findViewById(R.id.share_top_layout);
        // Cancel does not simply close the report. It dismisses the report dialog and opens a
        // second dialog offering the share reward, which lets the user still share the now-hidden
        // report.
        view.findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reportDialog.dismiss();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                coinDialog = new Dialog(activity, R.style.dialog);
                final Window window = coinDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                View coinView = View.inflate(activity, R.layout.dialog_get_coin, null);
                TextView content = (TextView) coinView.findViewById(R.id.dialog_get_coin_text);
                // Shows the reward value from the report's share reward, highlighted.
                // getShareReward() must be non-null here.
                content.setText(Html.fromHtml("是否领取" + "<font color='#ff7519'>" + report.getShareReward().getRewardValue() + "</font>?"));

                coinView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        coinDialog.dismiss();
                    }
                });
                coinView.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // shareTag is set before share() so that onResult claims the matching
                        // reward. This button does not dismiss the coin dialog; onResult closes it
                        // after a completed share.
                        shareTag = isDay ? "guess_record_daily_share" : "guess_record_weekly_share";
                        share(topLayout);
                    }
                });

                coinDialog.setContentView(coinView);
                coinDialog.setCanceledOnTouchOutside(false);
                if (coinDialog instanceof Dialog) {
                    VdsAgent.showDialog(coinDialog);
                } else {
                    coinDialog.show();
                }

                // The window is sized to 300 by 160 dp after it has been shown.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = DisplayUtils.dpToPx(300);
                layoutParams.height = DisplayUtils.dpToPx(160);
                window.setAttributes(layoutParams);

                // Swallows the back key's down event. Only the cancel and confirm buttons can then
                // close this dialog.
                coinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        });

        // Shares the report directly. It uses the same tag rule as the coin dialog's confirm
        // button.
        view.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shareTag = isDay ? "guess_record_daily_share" : "guess_record_weekly_share";
                share(topLayout);
            }
        });

        reportDialog.setContentView(view);
        reportDialog.setCanceledOnTouchOutside(false);
        if (reportDialog instanceof Dialog) {
            VdsAgent.showDialog(reportDialog);
        } else {
            reportDialog.show();
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dpToPx(335);
        window.setAttributes(params);

        // 85% of the display height, truncated. For example, a 1920px display gives 1632.
        final int maxHeight = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.85);
        // On every layout pass, a view taller than maxHeight has the window clamped to that
        // height, and the width is re-applied. The height is not restored if the content later
        // shrinks.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                if (height > maxHeight) {
                    params.width = DisplayUtils.dpToPx(335);
                    params.height = maxHeight;
                    window.setAttributes(params);
                }
            }
        });

        // Back acts as the cancel button, so it opens the coin dialog. Returning true stops the
        // default back handling from just dismissing the report dialog.
        reportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    view.findViewById(R.id.share_cancel_btn).performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Inflates the daily or weekly layout and fills its period-specific fields. It then fills the
     * parts both layouts share: nickname, avatar, share reward and the top-guesses rows. Every ID
     * looked up below must exist in both layouts.
     */
    private View createReportView(boolean isDay, GuessReport report) {
        View view;
        if (isDay) {
            view = View.inflate(activity, R.layout.dialog_guess_day_share_layout, null);
            // A level outside the listed cases leaves the layout's own image. A null level would
            // throw NullPointerException, since a switch on a null String does.
            switch (report.getLevel()) {
                case "S":
                    ((ImageView) view.findViewById(R.id.share_level_img)).setImageResource(R.drawable.ic_sign_s);
                    break;
                case "A+":
                    ((ImageView) view.findViewById(R.id.share_level_img)).setImageResource(R.drawable.ic_sign_a_plus);
                    break;
                case "A":
                    ((ImageView) view.findViewById(R.id.share_level_img)).setImageResource(R.drawable.ic_sign_a);
                    break;
                case "B":
                    ((ImageView) view.findViewById(R.id.share_level_img)).setImageResource(R.drawable.ic_sign_b);
                    break;
                case "C":
                    ((ImageView) view.findViewById(R.id.share_level_img)).setImageResource(R.drawable.ic_sign_c);
                    break;
            }

            TextView shareContent = (TextView) view.findViewById(R.id.share_content);
            // The date is formatted as month and day, followed by the coins won and the return
            // rate, with the two numbers highlighted. The percent sign is appended after the rate.
            shareContent.setText(Html.fromHtml(DateUtils.formatMillis(report.getDate(), DateUtils.chineseMonthDayFormat)
                    + "竞猜共赢得" + "<font color='#ff7519'>" + report.getCoin() + "</font>金币, 回报率" + "<font color='#ff7519'>" + report.getRoi() + "%</font>"));
            // The comment row is hidden when the comment is empty, so no blank line appears.
            if (TextUtils.isEmpty(report.getComment())) {
                view.findViewById(R.id.share_detail).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.share_detail).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.share_detail)).setText(report.getComment());
            }
        } else {
            view = View.inflate(activity, R.layout.dialog_guess_week_share_layout, null);

            TextView shareContent = (TextView) view.findViewById(R.id.share_content);
            shareContent.setText(Html.fromHtml("您本周在星河体育竞猜" + "<font color='#ff7519'>" + report.getGuessCount() + "</font>次"));

            TextView shareDetail = (TextView) view.findViewById(R.id.share_detail);
            // An empty rank shows the not-ranked text instead of a rank number.
            shareDetail.setText(Html.fromHtml("共赢得" + "<font color='#ff7519'>" + report.getCoin() + "</font>金币, "
                    + (TextUtils.isEmpty(report.getRank()) ? "暂未上榜" : ("排名第" + "<font color='#ff7519'>" + report.getRank() + "</font>名"))));

            // Without a reward image URL, a bundled drawable is shown.
            if (TextUtils.isEmpty(report.getRewardImage())) {
                ((SimpleDraweeView) view.findViewById(R.id.share_jiangpin_img)).setImageResource(R.drawable.ic_guess_share_reward);
            } else {
                ((SimpleDraweeView) view.findViewById(R.id.share_jiangpin_img)).setImageURI(Uri.parse(report.getRewardImage()));
            }

            TextView shareJiangpinName = (TextView) view.findViewById(R.id.share_jiangpin_name);
            // Without a reward name, a fixed message about the share reward is shown instead of
            // the prize line.
            shareJiangpinName.setText(TextUtils.isEmpty(report.getRewardName())
                    ? Html.fromHtml("小星偷偷塞给你" + "<font color='#ff7519'>1188金币</font>, 分享即可获得~")
                    : Html.fromHtml("获得奖品: " + "<font color='#ff7519'>" + report.getRewardName() + "</font>"));
        }

        ((TextView) view.findViewById(R.id.share_nick)).setText(AccountModel.getUserName());
        // The avatar is set only when present. share() fills in a default before capture if no
        // drawable was loaded.
        if (!TextUtils.isEmpty(AccountModel.getAccount().getAvatar())) {
            ((SimpleDraweeView) view.findViewById(R.id.share_avatar)).setImageURI(Uri.parse(AccountModel.getAccount().getAvatar()));
        }

        // A crystal count of zero or less hides the crystal icon and shows the reward value text.
        // Otherwise the count is shown as "+ N".
        if (report.getShareReward().getCrystal() <= 0) {
            view.findViewById(R.id.share_value_img).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.share_value)).setText(report.getShareReward().getRewardValue());
        } else {
            view.findViewById(R.id.share_value_img).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.share_value)).setText("+ " + report.getShareReward().getCrystal());
        }

        LinearLayout tzLayout = (LinearLayout) view.findViewById(R.id.share_tz_layout);
        List<GuessReport.TopGuess> topGuesses = report.getTopGuesses();
        // Each top guess adds one row, with the background alternating by index. Rows 0 and 2
        // share one colour, and row 1 gets the other.
        if (topGuesses != null && topGuesses.size() > 0) {
            for (int i = 0; i < topGuesses.size(); i++) {
                View tzView = View.inflate(activity, R.layout.item_sign_touzhu, null);
                tzView.setBackgroundColor(activity.getResources().getColor(i % 2 == 0 ? R.color.c_414a53 : R.color.c_475059));
                ((TextView) tzView.findViewById(R.id.tz_team_a)).setText(topGuesses.get(i).getTeam1());
                ((TextView) tzView.findViewById(R.id.tz_team_b)).setText(topGuesses.get(i).getTeam2());
                ((TextView) tzView.findViewById(R.id.tz_type)).setText(topGuesses.get(i).getPlayType());
                ((TextView) tzView.findViewById(R.id.tz_peilv)).setText(topGuesses.get(i).getRate());
                ((TextView) tzView.findViewById(R.id.tz_touzhu)).setText(topGuesses.get(i).getStakeCoins());
                ((TextView) tzView.findViewById(R.id.tz_jiangjin)).setText(topGuesses.get(i).getCoin());
                tzLayout.addView(tzView);
            }
        } else {
            // A null or empty list gets an 82dp placeholder message instead of rows.
            TextView noSelect = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(82));
            noSelect.setGravity(Gravity.CENTER);
            noSelect.setBackgroundColor(activity.getResources().getColor(R.color.c_475059));
            noSelect.setTextColor(activity.getResources().getColor(R.color.white));
            noSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            noSelect.setText("投注太少了, 系统无法选出最佳投注");
            noSelect.setLayoutParams(lp);
            tzLayout.addView(noSelect);
        }

        return view;
    }

    /**
     * Builds a share image from the report view and sends it to the "pyq" platform. The cancel
     * button is hidden first so it is not captured, and it stays hidden afterwards. A blank avatar
     * gets the default image.
     */
    private void share(View v) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (v.findViewById(R.id.share_cancel_btn) != null) {
            v.findViewById(R.id.share_cancel_btn).setVisibility(View.GONE);
        }

        if (v.findViewById(R.id.share_avatar) != null && ((SimpleDraweeView) v.findViewById(R.id.share_avatar)).getDrawable() == null) {
            ((SimpleDraweeView) v.findViewById(R.id.share_avatar)).setImageResource(R.drawable.ic_avatar_default);
        }

        int width = DisplayUtils.dpToPx(335);
        View shareView = View.inflate(activity, R.layout.layout_guess_share, null);
        // The report view and a separate share footer layout are each captured at 335dp width. The
        // two captures are then combined into one bitmap.
        Bitmap bitmap = ScreenshotUtil.captureView(width, v);
        Bitmap shareBitmap = ScreenshotUtil.captureView(width, shareView);
        Bitmap targetBitmap = ScreenshotUtil.combine(bitmap, shareBitmap);

        File file = ScreenshotUtil.saveToFile(targetBitmap, "guessShare_temp.jpg");
        // If saving fails, nothing is shared and no message is shown.
        if (file != null) {
            Share share = new Share();
            share.setFile(file);
            share.setPlatform("pyq");
            // This fragment receives the outcome through onStart, onResult, onError and onCancel.
            SocialShareHelper.shareWithListener(activity, share, this);
        }
    }

    /**
     * Claims the share reward by POSTing the tag as the "op" parameter. The response is parsed as
     * Result<ShareReward>.
     */
    private void shareReward(String tag) {
        GsonRequest request = new GsonRequest<>(Request.Method.POST, "https://api.sports.example//guess/share",
                new TypeToken<Result<ShareReward>>() {
                }.getType(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                handleReward((ShareReward) object);
            }

            public void handleReward(ShareReward shareReward) {
                if (shareReward == null) {
                    return;
                }
                // A reward counts as granted when either coins or crystals are above zero.
                // Otherwise the already-shared message is shown.
                if (shareReward.getCoin() > 0 || shareReward.getCrystal() > 0) {
                    showShareResult(Html.fromHtml("<font color='#ff7519'>" + shareReward.getRewardValue() + "</font>已经存到您的账户啦"));
                } else {
                    showShareResult(Html.fromHtml("分享成功，但不是第一次分享，所以这次没有奖励了"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        });
        request.addParam("op", tag);
        request.setShouldCache(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Shows the reward outcome in a 300dp-wide dialog that only its confirm button closes.
     */
    private void showShareResult(Spanned value) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        View view = View.inflate(activity, R.layout.dialog_guess_share_success, null);
        TextView shareSuccessText = (TextView) view.findViewById(R.id.dialog_share_success_text);
        shareSuccessText.setText(value);

        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dpToPx(300);
        window.setAttributes(params);
    }

    @Override
    public void onShare(Share share) {
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    /**
     * Asks the page to refresh coins and closes both report dialogs. It then claims the reward
     * with the stored tag and toasts success. The result dialog appears later, when the reward
     * response arrives.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        invokeJsMethod("updateCoin");
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        if (coinDialog != null && coinDialog.isShowing()) {
            coinDialog.dismiss();
        }
        shareReward(shareTag);
        ToastHelper.showToastRes(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        ToastHelper.showToastRes(R.string.share_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        ToastHelper.showToastRes(R.string.share_canceled);
    }

    /**
     * Runs only for a non-null account. It sends the current token as JSON to the page's
     * getUserTokenCallback and re-checks reports for the new account. A null account from
     * AccountModel sends an empty token.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        if (event.account != null) {
            try {
                Account account = AccountModel.getAccount();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", account == null ? "" : account.getToken());
                invokeJsMethod("getUserTokenCallback", jsonObject.toString());

                checkReport(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            reload();
        }
    }

    @Override
    protected CommonJSInterface createJSInterface(WebView webView) {
        // the guess page asks for its sign-in through openGuessSignin, a method of the article bridge
        return new ArticleJSInterface(getActivity(), webView);
    }

    /**
     * A sign-in request from the page loads the history. Its response opens the sign-in dialog
     * through onResponse.
     */
    public void onEventMainThread(GuessSigninEvent event) {
        loadSignInHistory();
    }

}
