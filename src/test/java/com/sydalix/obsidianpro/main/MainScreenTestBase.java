package com.sydalix.obsidianpro.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera.connect.CameraManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.obsidianpro.data.camera.upgrade.UpdateManager;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.SplashActivity;
import com.sydalix.obsidianpro.ui.dialog.RemindDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.camera.CameraCommands;
import standin.camera.StandinCamera;
import standin.update.UpdateServer;
import start.Phone;

/**
 * A phone that has agreed to the privacy terms, on the camera's Wi-Fi with its permissions
 * granted, the stand-in camera at the gateway and the stand-in update server serving the files of
 * {@link #releases}. Each test is a fresh start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenTestBase {
    @Rule
    public TemporaryFolder releases = new TemporaryFolder();
    protected final CameraCommands commands = new CameraCommands();
    protected StandinCamera camera;
    protected UpdateServer server;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startPhone() throws Exception {
        // What a new process has: the utilcode library's start-up provider has run, and neither
        // preferences nor the update checker's folders are left from an earlier test.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agree_privacy", true);
        Field updateManager = UpdateManager.class.getDeclaredField("instance");
        updateManager.setAccessible(true);
        updateManager.set(null, null);

        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        Phone.joinWifi(Phone.CAMERA_SSID);
        Phone.grantPermissions();
        camera = bind(() -> new StandinCamera(commands, StandinCamera.PORT));
        server = bind(() -> new UpdateServer(releases.getRoot(), Phone.UPDATE_PORT));
    }

    /** Other runs on this machine may hold the port for a while. */
    private static <T> T bind(Callable<T> server) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return server.call();
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopPhone() throws Exception {
        if (CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().disconnect();
            await(() -> !CameraManager.getInstance().isCameraConnected());
        }
        for (Closeable c : new Closeable[]{camera, server}) {
            if (c != null) {
                c.close();
            }
        }
    }

    /** The launcher: the splash screen opens the main screen and finishes. */
    protected MainActivity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        splash.pause().stop().destroy();
        return mainController.get();
    }

    /** Taps Connect and waits for the camera's details. */
    protected void connect(MainActivity main) {
        main.getBinding().primaryButton.performClick();
        await(() -> main.getBinding().cameraConnectedLayout.getRoot().getVisibility() == View.VISIBLE
                && "SX0000001".contentEquals(main.getBinding().cameraConnectedLayout.ssidText.getText()));
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Phone.await(condition));
    }

    /** The text of the latest toast: the utilcode library shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** Whether the view, or one inside it, shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialogs the screen shows from now on, in order. */
    protected static List<Fragment> watchDialogs(FragmentActivity activity) {
        List<Fragment> shown = new CopyOnWriteArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                shown.add(f);
            }
        }, false);
        return shown;
    }

    /** The dialog of that type now showing, or null. */
    protected static <T extends DialogFragment> T showing(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The reminder now showing that says text, or null. */
    protected static RemindDialog reminder(FragmentActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindDialog && f.isAdded() && f.getView() != null
                    && (((RemindDialog) f).getBinding().messageText.getText() + "\n"
                    + ((RemindDialog) f).getBinding().titleText.getText()).contains(text)) {
                return (RemindDialog) f;
            }
        }
        return null;
    }
}
