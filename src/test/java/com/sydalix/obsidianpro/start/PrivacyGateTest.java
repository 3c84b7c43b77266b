/*
 * Robolectric tests of the privacy dialog that SplashActivity shows on a first start, run from a
 * launcher intent with cleared preferences. One test declines and then agrees. It checks that
 * agreeing stores agree_privacy, opens MainActivity and finishes the splash, and that a second
 * launch skips the dialog. The other test clicks both links in the dialog text and opens each
 * resulting PrivacyActivity, checking its title, its page extra and its back button.
 */
package com.sydalix.obsidianpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.obsidianpro.ui.activity.PrivacyActivity;
import com.sydalix.obsidianpro.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.Phone;

/** A1 and A2: the first start's privacy dialog, and the two pages it links. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    @Before
    public void firstStart() {
        // The update client stays on this machine, and no camera is around.
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        // SPUtils keeps its preferences in a static, across tests: a first start has none.
        SPUtils.getInstance().clear();
    }

    /**
     * setup takes the splash through create, start and resume. Idling the main looper then runs
     * the work those steps posted, so the dialog is showing by the time launch returns.
     */
    private static ActivityController<SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.sydalix.obsidianpro");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void agreeOpensMainAndLaterStartsSkipTheDialog() {
        ActivityController<SplashActivity> splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.style_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("disagree shows the dialog again", ShadowDialog.getLatestDialog().isShowing());
        // Declining starts no activity. getNextStartedActivity takes intents off the queue, so the
        // later check sees only what agreeing started.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.style_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPUtils.getInstance().getBoolean("agree_privacy"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Clears the last dialog that Robolectric recorded, so a null below proves the second
        // launch opened none. The agree_privacy flag stays set between the two launches.
        ShadowDialog.reset();
        ActivityController<SplashActivity> later = launch();
        assertNull("no dialog once agreed", ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(later.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothLinksOpenTheirPage() {
        ActivityController<SplashActivity> splash = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The spans come back in their order in the text, and the loop below expects the service
        // agreement link first.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        int[] titles = {R.string.service_agreement, R.string.privacy_policy};
        int[] pages = new int[2];
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
            // A missing extra reads as 0, which fails the checks for 100 and 101 below.
            pages[i] = started.getIntExtra("privacy_agreement", 0);

            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
            assertEquals(page.getString(titles[i]),
                    ((TextView) page.findViewById(R.id.set_title_value)).getText().toString());
            page.findViewById(R.id.set_title_back).performClick();
            assertTrue("back closes the page", page.isFinishing());
        }
        assertEquals(100, pages[0]);
        assertEquals(101, pages[1]);
        // The links open pages over the splash without ending it, unlike agreeing.
        assertFalse(splash.get().isFinishing());
    }
}
