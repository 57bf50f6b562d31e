/*
 * Runs the launch screen: it starts background fetches of app settings, the guide/advert info and
 * user data, then after one second shows either an advert image or a greeting for a logged-in
 * user, and finally moves on to MainActivity. Network results land in preferences and in the
 * fields advert and signUpDays, which showSplash and getAdUrl read later. The ad URL and its
 * target stored on this launch are the fallback shown on the next one. Every delayed step goes
 * through the static mHandler, so onDestroy must cancel whatever is still pending.
 */
package cool.score.android.ui.guide;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import cool.score.android.R;
import cool.score.android.event.OnlineConfigUpdatedEvent;
import cool.score.android.io.callback.MessageSync;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.request.StringRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.AdImageInfo;
import cool.score.android.io.model.AppSetting;
import cool.score.android.io.model.Guide;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.SplashAd;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.model.ColumnHelper;
import cool.score.android.model.LeagueData;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.view.CircleProgressView;
import cool.score.android.util.AppUtils;
import cool.score.android.util.OnlineConfigUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.CollectionUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.hyphenate.domain.UserProfileManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    /**
     * Drives the skip button's ring; the timer adds 50 every 50 ms, and progress is elapsedMillis
     * out of 5000, so 2500 gives 50 percent.
     */
    private long elapsedMillis = 0;
    /**
     * Sign-up day counts that get a milestone label instead of the nickname on the greeting
     * screen.
     */
    private static List<Integer> specialDays = new ArrayList<>();

    static {
        specialDays.add(1);
        specialDays.add(30);
        specialDays.add(100);
        specialDays.add(200);
        specialDays.add(365);
    }

    /**
     * Filled from the guide response; it stays 0 if that response has not arrived when showSplash
     * runs, and 0 is not a milestone.
     */
    private int signUpDays;
    private SplashAd advert;
    private String adTargetUrl;
    /**
     * Set by getAdUrl once the splash has chosen its image, so a guide response arriving later no
     * longer replaces advert.
     */
    private boolean adFetched = false;
    /**
     * Opens MainActivity and closes this screen; it flags this activity's own launch intent with
     * param_do_not_start_app before finishing.
     */
    private Runnable enterMainRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("param_do_not_start_app", true);
            }
            finish();
        }
    };
    /**
     * Static, so it outlives any one instance; pending runnables hold a reference to the activity
     * until removed in onDestroy.
     */
    private static Handler mHandler = new Handler();
    private Runnable showSplashRunnable = new Runnable() {
        @Override
        public void run() {
            showSplash();
        }
    };
    /**
     * Unregisters itself on the first data received, so OnlineConfigUpdatedEvent is posted once
     * per registration.
     */
    private UmengOnlineConfigureListener onlineConfigListener = new UmengOnlineConfigureListener() {
        @Override
        public void onDataReceived(JSONObject jsonObject) {
            OnlineConfigAgent.getInstance().removeOnlineConfigListener();
            EventBus.getDefault().post(new OnlineConfigUpdatedEvent());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The column, group and settings fetches are started before super.onCreate and before the
        // brought-to-front check, so they run even when this screen closes at once.
        ColumnHelper.fetchColumns();
        GroupCategoryLoader.refreshGroupCategories();

        StringRequest request = new StringRequest(Request.Method.GET, "https://api.sportsapp.example/app/setting",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        handleSettingResponse(s);
                    }

                    public void handleSettingResponse(final String responseBody) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on a new thread instead of Volley's delivery
                                // thread; a null body writes nothing.
                                if (responseBody != null) {
                                    try {
                                        // Unwraps arrays the server sends as JSON strings:
                                        // "tabs":"[\"a\"]" loses its backslashes to become
                                        // "tabs":"["a"]", then the quote-bracket pairs collapse to
                                        // "tabs":["a"].
                                        String response = responseBody.replaceAll("\\\\", "")
                                                .replaceAll("\\\"\\[", "[")
                                                .replaceAll("\\]\\\"", "]");
                                        Result<AppSetting> result = new Gson()
                                                .fromJson(response, new TypeToken<Result<AppSetting>>() {
                                                }.getType());
                                        AppSetting setting = result.getData();
                                        // A non-numeric isWorldCup or a null data object throws
                                        // here; the catch only logs, and preferences already
                                        // written stay.
                                        PreferenceUtils.putBoolean("IS_WORLD_CUP_PERIOD",
                                                Integer.parseInt(setting.getIsWorldCup()) == 1);
                                        PreferenceUtils.putString("LOTTERY_SNS_GROUP_ID",
                                                setting.getLotterySnsGroupId());
                                        if (setting.getMatchesTab() != null) {
                                            PreferenceUtils.putString("MATCH_TABS", new
                                                    Gson().toJson(setting.getMatchesTab()));
                                        }
                                        if (setting.getHotKeywords() != null) {
                                            PreferenceUtils.putString("HOT_SEARCH_WORDS", new
                                                    Gson().toJson(setting.getHotKeywords()));
                                        }
                                        LeagueData.mergeMatchTypes(setting.getDataTab());

                                        List<AppSetting.AndroidReviewVersion> reviewVersions = setting.getAndroidReviewVersion();
                                        if (CollectionUtils.isNotEmpty(reviewVersions)) {
                                            // Only the first entry of the review-version list is
                                            // stored.
                                            PreferenceUtils.putInt("vivo_review_version", reviewVersions.get(0).getVivo());
                                            PreferenceUtils.putInt("yyb_review_version", reviewVersions.get(0).getYyb());
                                        }

                                        List<String> matchLabels = setting.getShowMatchLabel();
                                        if (CollectionUtils.isNotEmpty(matchLabels)) {
                                            // Stored as one comma-joined string, so labels
                                            // containing commas would split when read back.
                                            PreferenceUtils.putString("show_match_label", TextUtils.join(",", matchLabels));
                                        }
                                    } catch (Exception e) {
                                        LogUtils.debug("=====", "数据解析错误 " + e.getMessage());
                                    }
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        VolleyManager.addToRequestQueue(request);

        if (AccountModel.isLoggedIn()) {
            AccountModel.fetchUserSettings();
            AccountModel.updateAnalyticsUser(AccountModel.getAccount());
            ShortVideoChannelHelper.fetchSubscriptions();
        }
        super.onCreate(savedInstanceState);

        int flags = getIntent().getFlags();
        // Set when the launcher only brings an existing task forward, so the splash is skipped and
        // the task already running is shown.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_welcome);
            // The splash waits one second, giving the guide request a head start to fill advert
            // and signUpDays.
            mHandler.postDelayed(showSplashRunnable, 1000);
            loadGuide();
            loadAppData();
            syncChatAccount();
            // The online-config listener is only registered for that one channel id, and onDestroy
            // removes it under the same check.
            if ("baidu".equals(AppUtils.getChannelId())) {
                OnlineConfigUtils.updateOnlineConfig(this);
                OnlineConfigAgent.getInstance().setOnlineConfigListener(onlineConfigListener);
            }
        }
    }

    private void syncChatAccount() {
        if (AccountModel.isLoggedIn()) {
            // Not connected means the IM client needs a fresh login; otherwise only the cached
            // profile's level is refreshed from the stored account.
            if (!EMClient.getInstance().isConnected()) {
                AccountModel.loginIm(AccountModel.getAccount());
            } else {
                Account account = AccountModel.getAccount();
                // 数据更新
                if (account != null) {
                    UserProfileManager profile = UserProfileManager.getInstance();
                    profile.getCurrentUserProfile().setLevel(account.getLevel());
                }
            }
        }
    }

    private void loadAppData() {
        //load app data
        MessageSync.sendMessages(MessageSync.getAllMessages());
    }

    @Override
    protected void onLoadExtras() {

    }

    private void loadGuide() {

        // Needs auth (set below); its result decides what showSplash shows now and which ad URL is
        // cached for the next launch.
        GsonRequest<Guide> request = new GsonRequest<Guide>(Request.Method.GET, "https://api.sportsapp.example/guideimage",
                new TypeToken<Result<Guide>>() {
                }.getType(),
                new Response.Listener<Guide>() {
                    @Override
                    public void onResponse(Guide response) {
                        handleGuideResponse(response);
                    }

                    public void handleGuideResponse(Guide guide) {
                        if (guide != null) {
                            if (guide.getAdvert() != null) {
                                // Once the splash has picked its image, a late advert is ignored
                                // for this launch but still named for analytics and stored below.
                                if (!adFetched) {
                                    advert = guide.getAdvert();
                                }
                                GrowingIO.getInstance().setPageName(WelcomeActivity.this, guide.getAdvert().getName());
                            }
                            PreferenceUtils.putString("key_ad_url", guide.getUrl());
                            PreferenceUtils.putString("key_ad_target_url", guide.getAdUrl());
                            signUpDays = guide.getSignUpTime();
                        } else {
                            // A null guide clears the cached ad, so the next launch shows the
                            // greeting instead of a stale image; a request error leaves the cache
                            // as it was.
                            PreferenceUtils.putString("key_ad_url", "");
                            PreferenceUtils.putString("key_ad_target_url", "");
                            GrowingIO.getInstance().setPageName(WelcomeActivity.this, getClass().getSimpleName());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GrowingIO.getInstance().setPageName(WelcomeActivity.this, getClass().getSimpleName());
            }
        });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    private void showSplash() {
        final SimpleDraweeView adImage = (SimpleDraweeView) findViewById(R.id.adimg);

        // Also sets adTargetUrl and adFetched as side effects, so it has to run before adTargetUrl
        // is tested below.
        String ad_url = getAdUrl();

        if (!TextUtils.isEmpty(ad_url)) {
            // An ad that cannot be tapped gets no skip ring and leaves after three seconds; that
            // post fires before the five-second one added at the end.
            if (TextUtils.isEmpty(adTargetUrl)) {
                mHandler.removeCallbacks(enterMainRunnable);
                mHandler.postDelayed(enterMainRunnable, 3000);
            }
            BaseControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                    showAdImage(id, (ImageInfo) imageInfo, anim);
                }

                public void showAdImage(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable anim) {
                    // The ad tag marks images that came from this launch's advert, not from the
                    // URL cached by an earlier launch.
                    if (advert != null) {
                        findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ad_tag).setVisibility(View.GONE);
                    }
                    // Click handling, the skip ring and its timer are only set up when there is a
                    // target to open.
                    if (!TextUtils.isEmpty(adTargetUrl)) {
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Cancels the automatic entry so MainActivity does not open on top
                                // of the advert's destination; this screen then finishes without
                                // starting MainActivity itself.
                                mHandler.removeCallbacks(enterMainRunnable);
                                if (advert != null) {
                                    // A fresh advert is routed by its type and target, while an ad
                                    // cached by an earlier launch can only use the stored target
                                    // URL.
                                    Navigator.handleUrlWithFallback(WelcomeActivity.this,
                                            advert.getAdType(),
                                            advert.getTargetUrl(), "\u793a\u4f8b\u4f53\u80b2");
                                } else {
                                    Navigator.handleUrl(v.getContext(), adTargetUrl);
                                }
                                Intent intent = getIntent();
                                if (intent != null) {
                                    intent.putExtra("param_do_not_start_app", true);
                                }
                                finish();
                            }
                        });
                        final CircleProgressView progressView = (CircleProgressView) findViewById(R.id.jump);
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                mHandler.removeCallbacks(enterMainRunnable);
                                // Runs the same entry step at once instead of waiting for the
                                // five-second post.
                                mHandler.post(enterMainRunnable);
                            }
                        });
                        final Timer timer = new Timer();
                        // Ticks every 50 ms on the timer's own thread; after the tick that reports
                        // 100 percent at 5000 ms the timer cancels itself.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                progressView.setProgress((int) ((100 * elapsedMillis) / 5000));
                                if (elapsedMillis >= 5 * 1000) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                elapsedMillis += 50;
                            }
                        }, 0, 50);
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                    onIntermediateImage(id, (ImageInfo) imageInfo);
                }

                public void onIntermediateImage(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            };

            // The listener above only runs once Fresco has set the final image, so the tag, click
            // handling and ring appear after the image loads.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(ad_url))
                    .build();
            adImage.setController(draweeController);
        } else {
            // With no ad URL, only logged-in users see the avatar and greeting; others see the
            // bare layout until the five-second entry.
            if (AccountModel.isLoggedIn()) {
                findViewById(R.id.splash_zone).setVisibility(View.VISIBLE);
                Account account = AccountModel.getAccount();
                if (account != null && !TextUtils.isEmpty(account.getAvatar())) {
                    SimpleDraweeView avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
                    avatarView.setImageURI(Uri.parse(account.getAvatar()));
                }

                // For example, signUpDays 100 shows the milestone label with 100, while 99 or the
                // unset 0 shows the nickname.
                if (specialDays.contains(signUpDays)) {
                    findViewById(R.id.special_day_label).setVisibility(View.VISIBLE);
                    TextView specialDayView = (TextView) findViewById(R.id.special_day);
                    specialDayView.setText(getString(R.string.wel_special_day, signUpDays));
                    specialDayView.setVisibility(View.VISIBLE);
                } else {
                    TextView nicknameView = (TextView) findViewById(R.id.nickname);
                    nicknameView.setText(AccountModel.getUserName());
                    nicknameView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Fallback entry in every branch, matching the five seconds the skip ring takes to fill.
        mHandler.postDelayed(enterMainRunnable, 5000);
    }

    /**
     * Chooses the splash image URL and its tap target, preferring this launch's advert and
     * otherwise the values cached by the last guide response.
     */
    private String getAdUrl() {
        String url = "";
        adFetched = true;
        if (advert != null && advert.getExtra() != null &&
                advert.getExtra().getImages() != null &&
                !advert.getExtra().getImages().isEmpty()) {
            // The target ratio uses 83 percent of the screen height; on 1080x1920 it is 1080 /
            // 1593.6, about 0.678.
            double screenRatio = AppUtils.getScreenWidth() / (AppUtils.getScreenHeight() * 0.83);
            // Starting delta at the ratio itself means an image only wins if its ratio is within
            // that distance, so ratios at or above twice the target are never chosen and url can
            // stay empty.
            double delta = screenRatio;
            // pick the image whose aspect ratio is closest to the screen's
            for (int i = 0; i < advert.getExtra().getImages().size(); i++) {
                AdImageInfo image = advert.getExtra().getImages().get(i);
                // A width or height that is not numeric throws NumberFormatException, which is not
                // caught here.
                double ratio = Double.parseDouble(image.getWidth()) / Double.parseDouble(image.getHeight());
                // With target 0.678, a 1080x1920 image (0.5625, off by 0.115) is picked first,
                // then a 1080x1600 image (0.675, off by 0.003) replaces it; ties keep the earlier
                // image.
                url = Math.abs(screenRatio - ratio) < Math.abs(delta) ? image.getUrl() : url;
                delta = Math.abs(screenRatio - ratio) < Math.abs(delta) ? (screenRatio - ratio) : delta;
            }
            // The target comes from the advert even when no image passed the ratio test.
            adTargetUrl = advert.getTargetUrl();
        } else {
            url = PreferenceUtils.getString("key_ad_url", "");
            adTargetUrl = PreferenceUtils.getString("key_ad_target_url", "");
        }
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler !=null){
            // Removing both runnables stops the shared static handler from showing the splash or
            // starting MainActivity after this instance is gone.
            mHandler.removeCallbacks(enterMainRunnable);
            mHandler.removeCallbacks(showSplashRunnable);
        }
        if ("baidu".equals(AppUtils.getChannelId())) {
            OnlineConfigAgent.getInstance().removeOnlineConfigListener();
        }
    }
}
