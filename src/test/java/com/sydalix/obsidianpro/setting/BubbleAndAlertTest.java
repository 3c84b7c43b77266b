/*
 * Builds a plain screen under Robolectric and uses it as a context for two checks. One test shows
 * an alert dialog and reads its message view. The other draws a text bubble into a blue bitmap and
 * samples its pixels. Native graphics mode makes the canvas draw real pixels, which the pixel
 * checks depend on.
 */
package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import app.ui.bubble.TextBubbleDrawable;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.activity.OfficalWechatActivity;
import com.sydalix.obsidianpro.ui.dialog.AlertMessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A27 and A28: the alert and the text bubble, as a screen shows or draws them. No camera here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleAndAlertTest {

    @Test
    public void alertShowsItsMessage() {
        Activity screen = Robolectric.buildActivity(OfficalWechatActivity.class).setup().get();
        AlertMessageDialog alert = new AlertMessageDialog(screen);
        alert.setMessageText("Camera busy");
        alert.show();
        assertTrue(alert.isShowing());
        assertEquals("Camera busy", ((TextView) alert.findViewById(R.id.tvDialogMessage01)).getText().toString());
    }

    @Test
    public void bubbleDrawsItsTextWithAnArrowBelow() {
        Activity screen = Robolectric.buildActivity(OfficalWechatActivity.class).setup().get();
        TextBubbleDrawable bubble = new TextBubbleDrawable(screen);
        bubble.attachTo(screen.findViewById(R.id.offical_wechat_back));
        bubble.setText("ISO 100");
        // The bounds start at (20, 20) and take the bubble's intrinsic size, so the bubble fits
        // the 200 by 100 bitmap only while that size stays within 180 by 80.
        bubble.setBounds(20, 20, 20 + bubble.getIntrinsicWidth(), 20 + bubble.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bubble.draw(new Canvas(bitmap));

        int fill = screen.getColor(R.color.color_primary);
        // The left sample sits 2 pixels in from the bubble's left edge, used both for the fill
        // check and for the background beside the arrow.
        int left = bubble.getBounds().left + 2;
        int middle = bubble.getBounds().centerX();
        int bottom = bubble.getBounds().bottom;
        assertEquals(fill, bitmap.getPixel(left, bubble.getBounds().centerY()));
        int text = 0;
        for (int y = bubble.getBounds().top; y < bottom; y++) {
            for (int x = left; x < bubble.getBounds().right; x++) {
                // Against the blue background red stays at 0, so only pixels drawn with strong
                // red, such as white text, pass 200; more than 20 of them must be found.
                text += Color.red(bitmap.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue("the white text", text > 20);
        // Three pixels above the bottom, the centre column must still show the fill while the left
        // column shows blue, so only the middle of the bottom strip is filled.
        assertEquals("the arrow", fill, bitmap.getPixel(middle, bottom - 3));
        assertEquals("beside the arrow", Color.BLUE, bitmap.getPixel(left, bottom - 3));
    }
}
