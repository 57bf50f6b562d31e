/*
 * Application subclass that keeps itself in a static field and hands out one shared DaoManager,
 * opened lazily over the "cs-db" SQLite database. onCreate sets up image loading, the module
 * registry, push, analytics, sharing, the user profile manager and notification channels, then
 * registers itself for activity lifecycle callbacks, which only log. getInstance and getDao depend
 * on onCreate having run first, because both read the static instance.
 */
package cool.score.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.registry.core.DefaultModule;
import com.registry.core.Registry;
import com.installer.core.Installer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.io.dao.DaoManager;
import cool.score.android.io.dao.ScoreOpenHelper;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialShareHelper;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.model.NightModeHelper;
import cool.score.android.model.UmengConfig;
import cool.score.android.push.PushSettings;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NotificationHelper;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.hyphenate.domain.UserProfileManager;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate; until then getInstance returns null and getDao would pass a null
     * context to the open helper.
     */
    private static BaseApplication instance;
    /**
     * volatile is what makes the double-checked locking in getDao safe: other threads never see a
     * half-built DaoManager.
     */
    private static volatile DaoManager daoInstance = null;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The first check skips locking once the DAO exists; the second, inside the lock, keeps two
     * racing threads from both opening the database.
     */
    public static DaoManager getDao() {
        if (daoInstance == null) {
            synchronized (DaoManager.class) {
                if (daoInstance == null) {
                    SQLiteDatabase db = new ScoreOpenHelper(instance, "cs-db", null).getWritableDatabase();
                    daoInstance = new DaoManager(db);
                }
            }
        }
        return daoInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that Fresco.initialize(instance, ...) and any getDao
        // call made during startup get a non-null context.
        instance = this;

        //Night mode
        NightModeHelper.initNightMode();
        //全部默认使用 Light Mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so decoded bitmaps use
        // half the memory.
        builder.setDownsampleEnabled(true).setBitmapsConfig(Bitmap.Config.RGB_565);
        Fresco.initialize(instance, builder.build());

        Registry.register(new DefaultModule());
        Installer.install(this);

        // onCreate runs once in every process of the app; only the process named after the package
        // registers push and sets subscriptions.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // Defaults to true, so a user who never touched the setting is subscribed to the news
            // channel.
            if (PreferenceUtils.getBoolean("setting_push_news", true)) {
                MiPushClient.subscribe(this, PushSettings.newsChannel, null);
            } else {
                MiPushClient.unsubscribe(this, PushSettings.newsChannel, null);
            }

            //if login , set alias
            if (AccountModel.isLoggedIn()) {
                // The alias is "sike-" followed by the account id, so account id 42 gives
                // "sike-42".
                MiPushClient.setAlias(this, "sike-" + AccountModel.getAccountId(), null);
                // The null check guards the getSid call on the next line; getFirstTeamSubscribe is
                // called twice.
                if(SubscribesDbHelper.getFirstTeamSubscribe() != null) {
                    SubscribesDbHelper.subscribeTeamTopic(SubscribesDbHelper.getFirstTeamSubscribe().getSid());
                }
            }
        }

        //友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        try {
            // An UnsupportedEncodingException is only printed, so startup goes on without this
            // setup step.
            new UmengConfig().setup(this, AppUtils.getMetaData("UMENG_APPKEY"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        SocialShareHelper.init(this);
        //init growingIO
        Configuration growingConfig = new Configuration()
                .useID()
                .trackAllFragments()
                .setChannel(AppUtils.getChannelId());

        GrowingIO.startWithConfiguration(this, growingConfig);
        UserProfileManager.getInstance().init(instance);

        NotificationHelper.createNotificationChannels();

        // Registered last, so lifecycle logging starts only after all initialization above has
        // finished.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Check if it is main process
     */
    private boolean isMainProcess() {
        // Returns true only when some running process has this process's pid and a name equal to
        // the package name; a null list or no match gives false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void registerPush(Context context) {
        // Registers through the application context of the given context, using the same
        // credentials as onCreate.
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Nothing in this class registers the callbacks again, so after a low-memory signal
        // lifecycle logging stops for the rest of the process.
        unregisterActivityLifecycleCallbacks(this);
    }

    /*
        Application of LifeCycle method
         */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle callback only logs the event name and the activity's string form.
        LogUtils.debug("BaseApplication", "onActivityCreated - " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.debug("BaseApplication", "onActivityStarted - " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.debug("BaseApplication", "onActivityResumed - " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.debug("BaseApplication", "onActivityPaused - " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.debug("BaseApplication", "onActivityStopped - " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.debug("BaseApplication", "onActivitySaveInstanceState - " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.debug("BaseApplication", "onActivityDestroyed - " + activity);
    }
}
