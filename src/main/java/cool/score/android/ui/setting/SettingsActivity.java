/*
 * Shows the settings screen and keeps each switch in step with stored preferences and push
 * subscriptions. onCreate fills the switches from PreferenceUtils and writes every change back.
 * For logged-in users it also reveals the log and live-push rows, and it always asks the server
 * which pushes are muted. The cache size label is never set directly. A background task and the
 * clear task each post a TextHolder2 on the default EventBus, and onEvent copies its text into the
 * label while the activity is registered between onStart and onStop. All row clicks arrive in one
 * onClick that branches on the view id.
 */
package cool.score.android.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galnevia.www.psview.PSJNILib;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.TextHolder2;
import cool.score.android.io.model.NoPushItem;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.CacheSizeFormatter;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.push.PushSettings;
import cool.score.android.ui.common.ActivityProgressTask;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.AppUtils;
import cool.score.android.util.BuglyUtils;
import cool.score.android.util.FileUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    @Bind(R.id.cache_size) TextView mCacheSize;
    @Bind(R.id.no_image) SwitchCompat mNoImageMode;
    @Bind(R.id.shortvideo_autoplay) SwitchCompat mShortvideoAutoplay;
    @Bind(R.id.push_news) SwitchCompat mPushNews;
    @Bind(R.id.push_live) SwitchCompat mPushLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The switch fields are used just below, so binding must come after setContentView and
        // before any switch is touched.
        ButterKnife.bind(this);

        setupActionBar();

        // Cache zone
        new CacheSizeLoadTask().execute();
        // Version
        TextView version = (TextView) findViewById(R.id.version);
        String versionLabel = "v" + AppUtils.getAppVersion();
        version.setText(versionLabel);
        if (AccountModel.isLoggedIn()) {
            findViewById(R.id.log_zone).setVisibility(View.VISIBLE);
        }

        // Normal settings
        // 无图模式
        mNoImageMode.setChecked(PreferenceUtils.getBoolean("setting_no_image", false));
        // Listeners are attached after setChecked, so loading the initial value does not write it
        // straight back to preferences or re-subscribe the news channel.
        mNoImageMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                PreferenceUtils.putBoolean("setting_no_image", isChecked);
            }
        });
        // 短视频自动播放
        mShortvideoAutoplay.setChecked(PreferenceUtils.getBoolean("setting_shortvideo_autoplay", true));
        // Autoplay defaults to on when nothing is stored, unlike no-image mode, which defaults to
        // off.
        mShortvideoAutoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                PreferenceUtils.putBoolean("setting_shortvideo_autoplay", isChecked);
            }
        });
        // 新闻推送
        mPushNews.setChecked(PreferenceUtils.getBoolean("setting_push_news", true));
        mPushNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Each toggle writes the preference and then subscribes or unsubscribes
                // PushSettings.newsChannel, so the stored flag follows the channel state.
                PreferenceUtils.putBoolean("setting_push_news", isChecked);
                if (isChecked) {
                    MiPushClient.subscribe(BaseApplication.getInstance(), PushSettings.newsChannel, null);
                } else {
                    MiPushClient.unsubscribe(BaseApplication.getInstance(), PushSettings.newsChannel, null);
                }
            }
        });
        if (AccountModel.isLoggedIn()) {
            findViewById(R.id.push_live_zone).setVisibility(View.VISIBLE);
            // Live push starts checked. The no-push list loaded at the end of onCreate unchecks it
            // if any entry has type Anchor, so if the request fails the switch stays on.
            mPushLive.setChecked(true);
            // A click listener is used instead of a checked-change listener, so the later
            // setChecked(false) driven by the server list sends no update back.
            mPushLive.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The switch has already flipped when this runs. Turning it off therefore
                    // sends true (no push for all Anchor items), and turning it on sends false.
                    PushSettings.updateNoPushSetting(
                            "Anchor",
                            "all",
                            !mPushLive.isChecked());
                }
            });
        } else {
            mPushLive.setVisibility(View.GONE);
        }
        loadNoPushList();
    }

    private void loadNoPushList() {
        // The TypeToken describes the Result wrapper, while the listener is typed for the inner
        // list of items.
        GsonRequest<List<NoPushItem>> request = new GsonRequest<>(Request.Method.GET,
                "http://api.sportsfeed.example/user/nopushes",
                new TypeToken<Result<List<NoPushItem>>>() {
                }.getType(),
                new Response.Listener<List<NoPushItem>>() {
                    @Override
                    public void onResponse(List<NoPushItem> response) {
                        applyNoPushList(response);
                    }

                    private void applyNoPushList(List<NoPushItem> response) {
                        // A null list or null entries are skipped, and only type Anchor has an
                        // effect. For example, a list of [News, Anchor] unchecks the live switch
                        // once and ignores News.
                        if (response == null) return;
                        for (NoPushItem item : response) {
                            if (item == null) continue;
                            String itemType = item.getItemType();
                            if ("Anchor".equals(itemType)) {
                                mPushLive.setChecked(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    // Errors are ignored, leaving the live switch as onCreate set it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the activity is registered only while started, cache-size events from a task
        // that finishes while it is stopped never reach onEvent, and the label keeps its old text.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // getSupportActionBar returns null when the theme has no action bar, hence the check
            // before enabling up navigation.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({
            R.id.no_image_zone,
            R.id.cache_zone,
            R.id.shortvideo_autoplay_zone,
            R.id.update_zone,
            R.id.about_zone,
            R.id.feedback_zone,
            R.id.log_zone,
            R.id.recommend_zone
    })
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.no_image_zone:
                // Toggling the switch fires its checked-change listener, so tapping the row saves
                // the preference exactly as tapping the switch does.
                mNoImageMode.toggle();
                break;
            case R.id.cache_zone:
                // Clearing is skipped when the label shows "0K", the text CacheClearTask posts
                // once it finishes.
                if (!"0K".equals(mCacheSize.getText())) {
                    //清除缓存
                    new CacheClearTask(this, getString(R.string.setting_clearing)).execute();
                }
                break;
            case R.id.shortvideo_autoplay_zone:
                mShortvideoAutoplay.toggle();
                break;
            case R.id.update_zone:
                BuglyUtils.checkUpgrade();
                break;
            case R.id.about_zone:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.feedback_zone:
                startActivity(new Intent(this, FeedbackActivity.class));
                MobclickAgent.onEvent(SettingsActivity.this, "user_shezhi_fankui");
                break;
            case R.id.log_zone:
                // The upload call runs off the main thread. Its return code is only logged, and it
                // stays -1 if encoding the user name throws UnsupportedEncodingException.
                new AsyncTask<Void, Void, Integer> (){

                    @Override
                    protected Integer doInBackground(final Void... params) {
                        int ret = -1;
                        try {
                            ret = PSJNILib.PSLogUploadStart("YOUR_PSLOG_APP_ID",
                                    "Android-" + AppUtils.getModel(),
                                    "sike-" + new String(AccountModel.getUserName().getBytes(), "UTF-8"),
                                    Environment.getExternalStorageDirectory().getPath(),
                                    1);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return ret;
                    }

                    @Override
                    protected void  onPostExecute(final Integer integer) {
                        LogUtils.debug("SettingsActivity", String.valueOf(integer));
                    }
                }.execute();
                // This toast appears as soon as the task is started, before doInBackground has
                // returned.
                ToastHelper.showToastRes(R.string.live_log_upload_success);
                break;
            case R.id.recommend_zone:
                Navigator.showRecommendDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Receives TextHolder2 events from both tasks. Each posts from onPostExecute on the main
     * thread, so setText runs there, and the null check guards an unbound label.
     */
    public void onEvent(TextHolder2 holder) {
        if (mCacheSize != null) {
            mCacheSize.setText(holder.text);
        }
    }

    /**
     * The class is static, so it holds no implicit reference to the activity and reaches it only
     * through getActivity. When that returns null, no cache is cleared, but "0K" is still posted.
     */
    private static class CacheClearTask extends ActivityProgressTask<Void> {
        CacheClearTask(Activity context, String message) {
            super(context);
            setMessage(message);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Activity activity = getActivity();
            if (activity != null) {
                // Deletes the internal and external cache directories, then empties Fresco's
                // memory and disk caches.
                FileUtils.deleteFile(activity.getCacheDir());
                FileUtils.deleteFile(activity.getExternalCacheDir());
                ImagePipeline pipeline = Fresco.getImagePipeline();
                pipeline.clearMemoryCaches();
                pipeline.clearDiskCaches();
                pipeline.clearCaches();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Posts "0K" regardless of what was deleted, so the label reads 0K after any clear and
            // onClick ignores further taps on the cache row.
            EventBus.getDefault().post(new TextHolder2("0K"));
        }
    }

    /**
     * Computes the size text in the background and posts it instead of touching the activity,
     * because this static task holds no reference to it.
     */
    private static class CacheSizeLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return loadCacheSize();
        }

        @Override
        protected void onPostExecute(String s) {
            publishCacheSize(s);
        }

        /**
         * loadCacheSize runs inside doInBackground and publishCacheSize inside onPostExecute, so
         * the formatter works off the main thread and the post happens on it.
         */
        protected String loadCacheSize() {
            return CacheSizeFormatter.getCacheSizeText();
        }

        protected void publishCacheSize(String cacheSize) {
            EventBus.getDefault().post(new TextHolder2(cacheSize));
        }
    }
}
