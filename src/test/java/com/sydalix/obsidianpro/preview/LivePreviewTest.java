package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sydalix.obsidianpro.ui.activity.MainActivity;
import com.sydalix.render.renderer.StitchRenderer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A11: the live preview starts with the screen, reaches the renderer, and stops when left. */
public class LivePreviewTest extends PreviewTestBase {

    @Test
    public void framesReachTheRendererAndLeavingStopsTheStream() {
        openPreview();
        // the decoder draws into the texture of the renderer that the RenderView shows
        StitchRenderer renderer = (StitchRenderer) activity.getBinding().renderView.getRenderer();
        assertSame(renderer.getSurfaceTexture(), shadowOf(decoderSurface).getSurfaceTexture());
        int before = decoded.get();
        await(() -> decoded.get() > before + 10);

        // Home: Main comes up, the preview screen goes
        tap(activity.getBinding().layoutPanel.getChildAt(0));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        controller.pause().stop().destroy();
        await(() -> camera.count("camera._stopRtspLivePreview") > 0);
        main.pause().stop().destroy();
    }
}
