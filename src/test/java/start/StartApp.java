/*
 * Runs the app's start on the camera's Wi-Fi the way a launcher would and records what a user
 * sees. It resolves the launcher activity from the package manager, starts it, and saves the
 * screen together with any showing dialog. When a dialog is up, it presses the dialog's OK button,
 * starts the activity that was requested next, and saves a second screen. The StandinCamera from
 * Phone.onCameraWifi lives for the whole run and is closed at its end.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sydalix.obsidianpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.camera.StandinCamera;

/**
 * Starts the app as its launcher does, on a phone on the camera's Wi-Fi (README: Start). Not a
 * test: the build's test run leaves it out. It prints the activity in front and saves the screen
 * under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (StandinCamera camera = Phone.onCameraWifi()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The package's launcher entry decides the first activity, so no activity class is
            // named here.
            ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            Activity front = start(Class.forName(entry.activityInfo.name), launcher);
            Dialog dialog = ShadowDialog.getLatestDialog();
            show(front, dialog, "start-1.png");

            if (dialog != null && dialog.isShowing()) {
                // the privacy gate of a first start: the user agrees
                dialog.findViewById(R.id.style_button_ok).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(front).getNextStartedActivity();
                front = start(Class.forName(next.getComponent().getClassName()), next);
                // Advances the main looper by two seconds of its clock, so work the new activity
                // posts with a delay has run before the second screen is saved.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                show(front, null, "start-2.png");
            }
        }
    }

    private static Activity start(Class<?> type, Intent intent) {
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Prints the activity in front and saves its window, with a dialog on top, as a PNG. */
    private static void show(Activity activity, Dialog dialog, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog's window on the screen: a 1080 by 1920 screen and a 900 by 600
            // dialog give an offset of (90, 660).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and mkdirs creates target when it is
        // missing.
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("In front: " + activity.getClass().getName() + " (screen saved as " + file + ")");
    }
}
