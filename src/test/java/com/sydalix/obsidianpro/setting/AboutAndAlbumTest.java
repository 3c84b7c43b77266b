/*
 * Opens the settings screen under Robolectric with no camera and follows two of its rows. The
 * About row leads to a page whose six links are tapped in turn and checked by the intents they
 * start. The Album row leads to a screen whose five tabs are selected in turn and checked by the
 * fragment each one shows. Nothing is navigated to for real: each started intent is taken from the
 * shadow activity and built into a new activity by hand.
 */
package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.AboutKandaoActivity;
import com.sydalix.obsidianpro.ui.activity.OfficalWechatActivity;
import com.sydalix.obsidianpro.ui.activity.PrivacyActivity;
import com.sydalix.obsidianpro.ui.activity.SettingActivity;
import com.sydalix.obsidianpro.ui.fragment.album.AllAlbumFragment;
import com.sydalix.obsidianpro.ui.fragment.album.LiveAlbumFragment;
import com.sydalix.obsidianpro.ui.fragment.album.LoveAlbumFragment;
import com.sydalix.obsidianpro.ui.fragment.album.PhotoAlbumFragment;
import com.sydalix.obsidianpro.ui.fragment.album.VideoAlbumFragment;
import com.sydalix.obsidianpro.ui.kotlinactivity.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import start.Phone;

/** A24 and A25: About and the album, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndAlbumTest {
    private SettingActivity settings;

    @Before
    public void openSettings() {
        // The property is set before the activity is built, so it is already in place for anything
        // the screen reads while it is set up.
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the settings row with this label and returns the screen it starts. */
    private Intent openRow(String label) {
        ((View) OnCamera.find(settings.getBinding().getRoot(), label).getParent()).performClick();
        // The clicked view is the parent of the label's text view, which OnCamera.find matches
        // only among visible views. getNextStartedActivity takes the intent this click started off
        // the shadow's queue.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aboutRowsOpenTheBrowserAndTheirPages() throws Exception {
        assertEquals(settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName,
                settings.getBinding().general.versionValue.getText().toString());
        Intent about = openRow("About");
        assertEquals(AboutKandaoActivity.class.getName(), about.getComponent().getClassName());
        // About leaves the settings screen open, while the Album row further down finishes it.
        assertFalse(settings.isFinishing());
        // The shadow package manager starts with no browser, so one is registered with a
        // default-category filter for VIEW on https. This gives the https links an activity to
        // resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);

        AboutKandaoActivity page = Robolectric.buildActivity(AboutKandaoActivity.class, about).setup().get();
        ListView rows = page.findViewById(R.id.list_link);
        // Each intent is taken right after its click, so opened[i] is what row i started. Rows 0
        // to 2 must be https views, and rows 4 and 5 open the same screen with privacy_agreement
        // 100 and 101.
        Intent[] opened = new Intent[6];
        for (int i = 0; i < 6; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
            opened[i] = shadowOf(page).getNextStartedActivity();
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(Intent.ACTION_VIEW, opened[i].getAction());
            assertEquals("https", opened[i].getData().getScheme());
        }
        assertEquals(OfficalWechatActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), opened[4].getComponent().getClassName());
        assertEquals(100, opened[4].getIntExtra("privacy_agreement", 0));
        assertEquals(101, opened[5].getIntExtra("privacy_agreement", 0));

        page.findViewById(R.id.about_kandao_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void albumShowsItsFivePages() {
        Intent album = openRow("Album");
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        TabLayout tabs = albumScreen.getBinding().tabLayout;
        // Tab titles are compared in order with the album_tabs array resource, and the page
        // classes in the same order with the fragments shown.
        String[] titles = albumScreen.getResources().getStringArray(R.array.album_tabs);
        Class<?>[] pages = {AllAlbumFragment.class, PhotoAlbumFragment.class, VideoAlbumFragment.class,
                LiveAlbumFragment.class, LoveAlbumFragment.class};
        assertEquals(pages.length, tabs.getTabCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // Idling the main looper after the selection lets the work it queued run, so the page
            // fragment is there and resumed when it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // The page at position i is found by the tag "f" followed by i, e.g. "f3" for the
            // fourth tab.
            Fragment shown = albumScreen.getSupportFragmentManager().findFragmentByTag("f" + i);
            // The titles array is the failure message, so a wrong page shows the whole list of tab
            // titles.
            assertEquals(Arrays.toString(titles), pages[i], shown.getClass());
            assertTrue(shown.isResumed());
        }
    }
}
