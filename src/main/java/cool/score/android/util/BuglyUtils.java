package cool.score.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

import cool.score.android.io.model.Result;
import cool.score.android.io.model.Update;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.network.BackendUrlRewriter;
import cool.score.android.util.network.VolleyManager;

import java.lang.ref.WeakReference;

/**
 * Crash reports and app upgrades through Bugly (crash report + Beta upgrade module).
 */
public class BuglyUtils {

    private static boolean started;
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static WeakReference<Application> watched = new WeakReference<>(null);

    /**
     * Starts crash reporting and the automatic upgrade check, tagged with the store channel.
     */
    public static void initBugly(Context context) {
        // Bugly reports to its own hosts, which the backend setting does not redirect: while the
        // app runs against the backend that setting names (tests, start command) it stays off, and
        // upgrade checks go to that backend (checkUpgrade).
        if (!TextUtils.isEmpty(System.getProperty(BackendUrlRewriter.PROPERTY))) {
            watchFrontActivity((Application) context.getApplicationContext());
            return;
        }
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(AppUtils.getChannelId());
        Beta.autoCheckUpgrade = true;
        Bugly.init(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        started = true;
    }

    /**
     * A check the user asked for: Beta shows its checking toast and the upgrade dialog. With Bugly
     * off, the app's own check asks the backend's /app/update and offers a newer build on the
     * screen in front (AppUpdateManager), or says the app is up to date.
     */
    public static void checkUpgrade() {
        if (started) {
            Beta.checkUpgrade();
            return;
        }
        Activity activity = front.get();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        AppUpdateManager manager = new AppUpdateManager((FragmentActivity) activity, true);
        GsonRequest<Update> request = new GsonRequest<>(Request.Method.GET,
                "http://api.app.example/app/update", new TypeToken<Result<Update>>() {
                }.getType(), manager, manager);
        VolleyManager.addToRequestQueue(request);
    }

    /** Keeps the last resumed activity, where the upgrade dialog of checkUpgrade shows. */
    private static void watchFrontActivity(Application application) {
        if (watched.get() == application) {
            return;
        }
        watched = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
