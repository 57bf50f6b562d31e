/*
 * Shows a full-width, content-height dialog with a fixed sign layout, handed out as one shared
 * instance. getInstance builds a new dialog whenever none exists or the context differs from the
 * last one passed. For an Activity context it also registers lifecycle callbacks that drop the
 * shared instance when that activity is destroyed. The static instance and tmpContext fields are
 * the shared state, and both are cleared under the class lock.
 */
package cool.score.android.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cool.score.android.R;

public class SignDialog extends Dialog {

    public SignDialog(Context context) {
        super(context);
        init(context);
    }

    public SignDialog(Context context, int i) {
        super(context, i);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, so the window spans the screen width and wraps its content
        // height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private static SignDialog instance;

    /**
     * 记录每次传进新的上下文，要不然context改变了还是会显示旧的内容
     */
    private static Context tmpContext;

    public static SignDialog getInstance(Context context) {
        // 为了确保只有一个对象，所以进行一次检查
        if (instance == null || !tmpContext.equals(context)) {
            // 当两个以上的线程同时试图创建对象时就有可能出现错误,所以再加一个线程锁来锁住
            synchronized (SignDialog.class) {
                // 里层的If判断是为了在第一次判断instance之前并没有被实例化,但是当等待锁时其它线程已经将instance实例化一个对象,所以就有可能创建两个对象的实例
                if (instance == null || !tmpContext.equals(context)) {
                    // Replaces any earlier dialog without dismissing it.
                    instance = new SignDialog(context);
                    if (context instanceof Activity) {
                        releaseOnDestroy((Activity) context);
                    }
                }
            }
        }
        // Recorded on every call, even when the instance is reused, so the next call compares
        // against this context.
        tmpContext = context;
        return instance;
    }

    private static void releaseOnDestroy(final Activity activity) {
        // Registered on the whole Application, so the callback sees every activity's destroy and
        // must filter for this one.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                // Unregisters itself so the matching destroy is handled only once.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                synchronized (SignDialog.class) {
                    // Clears the shared dialog only if this activity is still the latest context;
                    // if another context was passed since, that instance stays.
                    if (tmpContext == activity) {
                        instance = null;
                        tmpContext = null;
                    }
                }
            }
        });
    }

    private void init(Context context) {
        // Inflated without a parent and set as the whole content view; both constructors call
        // this.
        View rootView = View.inflate(context, R.layout.dialog_sign_layout, null);
        this.setContentView(rootView);
    }



}
