/*
 * Connects the camera when the app comes to the foreground and disconnects it when the app goes to
 * the background, by counting started activities through Application lifecycle callbacks. The
 * first start (count 0 to 1) triggers a connect attempt, and the last stop (1 to 0) triggers a
 * disconnect. Each happens only when that activity is the preview or main screen. register must be
 * called with the Application for any of this to run.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.camera.connect.CameraManager;

import com.sydalix.camera.helper.EventBusHelper;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.PreviewActivity;
import com.sydalix.obsidianpro.ui.activity.SplashActivity;

import java.lang.ref.WeakReference;

/**
 * 功能：app进入前台时连接机器，进入后台时断开连接
 */
public class AppForegroundHelper {
    private static final String TAG = "b.f.a.c.d.e";
    private WeakReference<Activity> activityRef;
    private boolean isForeground;

    private void onLastActivityStopped(Activity activity) {
        LogU.i("tag1010", "isNeedSwitch(activity)=" + isPreviewOrMainActivity(activity));
        if (isPreviewOrMainActivity(activity)) {
            disconnectCamera();
        }
    }

    private void onFirstActivityStarted(Activity activity) {
        if (isPreviewOrMainActivity(activity)) {
            connectCamera(activity);
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities between onStart and onStop. When switching between two activities,
        // the new one starts before the old one stops, so the count stays above zero and no
        // reconnect happens.
        private int count = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++count;
            if (count == 1) {
                isForeground = true;
                // A splash screen as the first started activity does not connect; the connect
                // waits for the next time the count rises from zero.
                if (!isSplashActivity(activity)) {
                    onFirstActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            --count;
            // The activity that takes the count to zero decides: leaving from any screen other
            // than preview or main keeps the camera connected.
            if (count == 0) {
                isForeground = false;
                onLastActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 判断是否时splash的activity
     *
     * @param activity activity
     * @return true时SplashActivity
     */
    private boolean isSplashActivity(Activity activity) {
        return activity != null && activity instanceof SplashActivity;
    }

    /**
     * 判断是否时需要切换的connect的页面
     *
     * @param activity activity
     * @return true 是预览页面或主页面的Activity
     */
    private boolean isPreviewOrMainActivity(Activity activity) {
        return activity instanceof PreviewActivity || activity instanceof MainActivity;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 连接操作
     *
     * @param activity activity
     */
    private void connectCamera(Activity activity) {
        LogU.i(TAG, "connectCamera AppFrontBackHelper 连接前=" + CameraManager.getInstance().isCameraConnected());
        if (!CameraManager.getInstance().isCameraConnected()) {
            LogU.i(TAG, "connectCamera AppFrontBackHelper 连接中");
            // The callback runs on both success and failure, so the back-to-front event and the
            // parameter reload are sent whatever the code.
            CameraManager.getInstance().connect((code, msg) -> {
                LogU.i(TAG, "connectCamera AppFrontBackHelper connect22:" + code + " ,msg=" + msg);
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_BACK_TO_FRONT, null);
                ParameterManager.getInstance().loadParameters();
            });
        }
    }

    /**
     * 断链操作
     */
    private void disconnectCamera() {
        // Disconnects only when connected, so no camera instance is created just to be shut down.
        if (CameraManager.getInstance().isCameraConnected()) {
            LogU.i(TAG, "connectCamera AppFrontBackHelper 断开");
            CameraManager.getInstance().disconnect();
        }
    }
}
