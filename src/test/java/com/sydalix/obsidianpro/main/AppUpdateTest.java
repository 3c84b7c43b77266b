/*
 * Checks that the main screen announces a newer app after it starts, when the update server holds
 * a newer app package. The announcement is a StyleDialog whose title is set_warn and whose content
 * names version 1.1.0, the version taken from the package's file name.
 */
package com.sydalix.obsidianpro.main;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.dialog.StyleDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import start.Phone;

/** A10: a newer app on the update server is announced on the main screen. */
public class AppUpdateTest extends MainScreenTestBase {

    @Test
    public void newAppVersionIsAnnounced() throws Exception {
        // The package's file name carries version 1.1.0, the version the announcement is expected
        // to quote. The 4096 zero bytes are just the file's content.
        Files.write(new File(releases.getRoot(), "NarwalApp_1.1.0_2.apk").toPath(), new byte[4096]);
        // The phone is on another Wi-Fi network instead of the camera's when the app starts.
        Phone.joinWifi("Home-Net");
        MainActivity main = launch();
        // The check waits until the latest dialog is a StyleDialog that is actually showing,
        // because the update check finishes some time after launch.
        await(() -> ShadowDialog.getLatestDialog() instanceof StyleDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.set_warn), ((TextView) notice.findViewById(R.id.style_dialog_title)).getText().toString());
        assertEquals("A new app version 1.1.0 is available. Please update the app.",
                ((TextView) notice.findViewById(R.id.style_dialog_content)).getText().toString());
    }
}
