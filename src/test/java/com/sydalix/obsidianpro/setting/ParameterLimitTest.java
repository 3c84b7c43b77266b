/*
 * Connects to the camera and opens the limit screen for the iso_max_limit key. The list titles
 * must be the four values the camera offers, with the single visible check mark on the camera's
 * current value. Tapping a row must send that value as _isoHighestLimit and move the check.
 * Recreating the screen must still leave four items.
 */
package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.ParameterLimitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Phone;

/** A23: the limit list of the camera's values, with its current one checked. */
public class ParameterLimitTest extends OnCamera {

    @Test
    public void listsTheCameraValuesAndSetsTheTappedOne() {
        // connect clears the recorded commands after loading the parameters, so sent below sees
        // only what this screen sends.
        connect();
        ActivityController<ParameterLimitActivity> screen = Robolectric.buildActivity(ParameterLimitActivity.class,
                new Intent().putExtra("iso_key", "iso_max_limit")).setup();
        ParameterLimitActivity limits = screen.get();
        assertEquals(limits.getString(R.string.set_iso_max_params), limits.getBinding().header.titleText.getText().toString());
        RecyclerView list = limits.getBinding().list;
        assertEquals(Arrays.asList("800", "1600", "3200", "6400"), values(list));
        assertEquals("the camera's", "6400", checked(list));

        // The click goes to the row's common_limit view rather than to the row itself.
        list.getChildAt(1).findViewById(R.id.common_limit).performClick();
        assertTrue(Phone.await(() -> sent("\"_isoHighestLimit\":1600")));
        // Idling after the command is seen lets the check mark move before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1600", checked(list));

        // the screen made again (the phone turned) keeps its view model and lists each value once
        RecyclerView again = screen.recreate().get().getBinding().list;
        // The recreated list is read only once it has laid out child views.
        assertTrue(Phone.await(() -> again.getChildCount() > 0));
        assertEquals(4, again.getAdapter().getItemCount());
    }

    /**
     * Reads only the rows laid out as children, so it lists every value only while all rows fit on
     * screen.
     */
    private static List<String> values(RecyclerView list) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            values.add(((TextView) list.getChildAt(i).findViewById(R.id.common_item_title)).getText().toString());
        }
        return values;
    }

    private static String checked(RecyclerView list) {
        String checked = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.common_item_iv).getVisibility() == View.VISIBLE) {
                // More than one visible mark gives a comma-joined string, e.g. "800,6400", so a
                // second mark fails the equality check instead of going unnoticed.
                checked = checked == null ? values(list).get(i) : checked + "," + values(list).get(i);
            }
        }
        return checked;
    }
}
