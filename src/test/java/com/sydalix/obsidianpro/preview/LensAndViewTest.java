/*
 * Opens the preview and then drives it the way a user would: it taps a grid item and icons, drags
 * one finger and spreads two, and checks that each input reaches the StitchRenderer through its
 * getters. The histogram check runs first, after the surface is created and the main looper has
 * drained. The rectangle it expects has the root view's size and starts at the root's bottom edge.
 * Lens, view-mode and gesture checks then run in order on the same renderer.
 */
package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.ui.binding.GridPanelBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.sydalix.common.util.Util;
import com.sydalix.render.renderer.StitchRenderer;
import com.sydalix.render.view.RenderView;

import org.junit.Test;

/** A15: lens choice, view mode, histogram region and gestures reach the renderer. */
public class LensAndViewTest extends PreviewTestBase {

    /**
     * Builds one MotionEvent from flat x,y pairs, one pointer per pair, with ids 0, 1, … in pair
     * order; integer division drops a trailing odd value. For example, (100, 100, 200, 100) gives
     * pointer 0 at (100,100) and pointer 1 at (200,100).
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Meta state, button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void lensViewModeHistogramAndGesturesReachTheRenderer() {
        openPreview();
        RenderView view = activity.getBinding().renderView;
        StitchRenderer renderer = (StitchRenderer) view.getRenderer();

        // Robolectric has no GL: the test stands for the GL thread creating its surface
        renderer.onSurfaceCreated(null, null);
        // Drains the main looper so that layout and anything posted by onSurfaceCreated have run
        // before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        View histogram = activity.getBinding().root;
        // Proves layout has happened, so the region check below is not comparing rectangles whose
        // sides are all zero.
        assertTrue(histogram.getWidth() > 0);
        assertEquals(new Rect(histogram.getLeft(), histogram.getBottom(), histogram.getLeft() + histogram.getWidth(),
                histogram.getBottom() + histogram.getHeight()), renderer.getHistogramRegion());

        GridPanelBinding lenses = activity.getBinding().includeTitle;
        GridView list = lenses.gridView;
        // Clicks the third grid item (position 2, id 2); the test expects this to put lens 6 alone
        // in preview with output type 1.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue("lens 6 alone", renderer.isSingleLensPreview());
        assertEquals(6, viewModel().getSingleLensState().get());
        assertEquals(1, renderer.getOutputType());
        // Tapping the title goes back from the single-lens preview.
        tap(lenses.titleText);
        assertFalse(renderer.isSingleLensPreview());

        // The expected field of view comes from Util.calculateFovy with the screen's width/height
        // ratio and an angle of 140 or 120.
        float aspect = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight();
        // Each tap on this icon moves to the next view mode: the first gives output type 4 at 140
        // with shift 1.0, the second 120 with shift 0.7.
        tap(activity.getBinding().ivSetting);
        assertEquals(4, renderer.getOutputType());
        assertEquals(Util.calculateFovy(aspect, 140), renderer.getFov(), 0.001f);
        assertEquals(1.0f, renderer.getGlobeCenterShift(), 0);
        tap(activity.getBinding().ivSetting);
        assertEquals(Util.calculateFovy(aspect, 120), renderer.getFov(), 0.001f);
        assertEquals(0.7f, renderer.getGlobeCenterShift(), 0);

        // A drag from (100,100) to (220,160) in two steps of (+60,+30); both axes move, so both
        // rotations should leave zero.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 160, 130));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 220, 160));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 220, 160));
        assertNotEquals(0f, renderer.getRotationX(), 0);
        assertNotEquals(0f, renderer.getRotationY(), 0);

        // pinch: two fingers moving apart
        down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 100));
        // The shift binds tighter than |, so this is POINTER_DOWN for pointer index 1, the second
        // finger landing at (200,100).
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        // The finger gap grows from 100 to 120 to 140, which should move the scale off 1.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 95, 100, 215, 100));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 90, 100, 230, 100));
        assertNotEquals(1f, renderer.getScale(), 0);
    }
}
