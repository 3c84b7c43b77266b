/*
 * Draws a filled MaterialShapeDrawable bubble with a centred one-line label and a marker arrow on
 * its bottom edge, placed against a view. attachTo records the view's screen x and its visible
 * window frame, and a layout listener keeps both current until detachFrom removes it. From these,
 * calculateXOffset shifts the bubble sideways at draw time to keep it within the frame less a
 * margin. onBoundsChange rebuilds the bottom edge with the arrow shifted the opposite way, clamped
 * to the width. Intrinsic size comes from the measured text plus padding, raised to fixed
 * minimums.
 */
package app.ui.bubble;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.sydalix.obsidianpro.R;

public class TextBubbleDrawable extends MaterialShapeDrawable
        implements TextDrawableHelper.TextDrawableDelegate
{

    /**
     * Visible window area in screen coordinates, filled by updateAnchor. It stays empty until
     * attachTo runs, and with an empty frame calculateXOffset returns -(bounds.right +
     * edgeMargin).
     */
    private final Rect displayFrame = new Rect();
    private Context context;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final TextDrawableHelper textHelper = new TextDrawableHelper(this);
    private int arrowSize;
    private int horizontalPadding;
    private int minWidth;
    private int minHeight;
    private int edgeMargin;
    private CharSequence text;
    /**
     * Screen x of the attached view; calculateXOffset adds it to the bounds to find where the
     * bubble lies on screen.
     */
    private int anchorX;

    /**
     * White text, centred, on the dark panel colour; the sizes are in dp.
     */
    public TextBubbleDrawable(Context context)
    {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels from dp, rounded: at density 2.0 the arrow and the padding are 24 px, the minimum
        // sizes 64 px and the edge margin 16 px.
        this.arrowSize = Math.round(12 * metrics.density);
        this.horizontalPadding = Math.round(12 * metrics.density);
        this.minWidth = Math.round(32 * metrics.density);
        this.minHeight = Math.round(32 * metrics.density);
        this.edgeMargin = Math.round(8 * metrics.density);
        // scaledDensity makes the text follow the font scale: 14 at 2.0 gives 28 px.
        this.textHelper.getTextPaint().setTextSize(14 * metrics.scaledDensity);
        this.textHelper.getTextPaint().setColor(Color.WHITE);
        this.textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
        setFillColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary)));
    }

    private void updateAnchor(View view)
    {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        this.anchorX = location[0];
        view.getWindowVisibleDisplayFrame(this.displayFrame);
    }

    // Horizontal shift that keeps the bubble inside the visible display frame
    private float calculateXOffset()
    {
        float offset = 0.0f;
        // The right side is tested first. With frame.right 1080, bounds.right 200, anchorX 900 and
        // edgeMargin 16, 1080 - 200 - 900 - 16 = -36, so the bubble moves 36 px left. If both
        // sides overflow, the right one wins.
        if (this.displayFrame.right - getBounds().right - this.anchorX
                - this.edgeMargin < 0)
        {
            offset = this.displayFrame.right - getBounds().right - this.anchorX
                    - this.edgeMargin;
        }
        else if (this.displayFrame.left - getBounds().left - this.anchorX
                + this.edgeMargin > 0)
        {
            // Frame.left 0, bounds.left 0, anchorX 4 and margin 16 give +12, a 12 px shift right.
            // If neither side overflows, the offset stays 0.
            offset = this.displayFrame.left - getBounds().left - this.anchorX
                    + this.edgeMargin;
        }
        return offset;
    }

    private float getTextCenterY()
    {
        // Ascent is negative and descent positive, so ascent -26 and descent 7 give -9.5, the
        // glyphs' midpoint relative to the baseline.
        this.textHelper.getTextPaint().getFontMetrics(this.fontMetrics);
        return ((this.fontMetrics.descent + this.fontMetrics.ascent) / 2);
    }

    // Arrow moves against the bubble's shift, clamped to the bubble's width
    private EdgeTreatment createArrowEdge()
    {
        float xOffset = -this.calculateXOffset();
        // Width 200 with a 24 px arrow gives (200 - 33.94) / 2 ≈ 83.0, so an xOffset of 36 passes
        // unchanged and 120 is clamped to 83.
        float edge = (float) ((this.getBounds().width() - this.arrowSize * Math.sqrt(2)) / 2);
        xOffset = Math.min(Math.max(xOffset, -edge), edge);
        // A right-angled marker of arrowSize, shifted along the edge by xOffset.
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(this.arrowSize), xOffset);
    }

    private float getTextWidth()
    {
        // With no text, width is max(2 × 24, 64) = 64.
        if (this.text == null)
        {
            return 0f;
        }
        else
        {
            return this.textHelper.getTextWidth(this.text.toString());
        }
    }

    public void setText(CharSequence text)
    {
        // Two nulls count as equal, so the same text does nothing. A change marks the helper's
        // cached width stale so getTextWidth re-measures.
        if (!TextUtils.equals(this.text, text))
        {
            this.text = text;
            this.textHelper.setTextWidthDirty(true);
            this.invalidateSelf();
        }
    }

    public void attachTo(View view)
    {
        if (view == null)
        {
            return;
        }
        // Read at once so a draw before the next layout already has a position.
        this.updateAnchor(view);
        view.addOnLayoutChangeListener(this.layoutListener);
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();
        // The y shift is -(arrowSize·√2 - arrowSize), about -9.9 px for a 24 px arrow. save and
        // restore keep both shifts off the caller's canvas.
        canvas.translate(this.calculateXOffset(),
                (float) -(this.arrowSize * Math.sqrt(2) - this.arrowSize));
        super.draw(canvas);
        this.drawLabel(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return (int) Math.max(this.textHelper.getTextPaint().getTextSize(),
                this.minHeight);
    }

    @Override
    public int getIntrinsicWidth()
    {
        // Text 100 px wide plus 2 × 24 px padding gives 148.
        return (int) Math.max(this.horizontalPadding * 2
                + this.getTextWidth(), this.minWidth);
    }

    @Override
    protected void onBoundsChange(Rect rect)
    {
        super.onBoundsChange(rect);
        ShapeAppearanceModel.Builder modelBuilder =
                this.getShapeAppearanceModel().toBuilder();
        // Rebuilt on every bounds change, since the arrow's clamp and offset depend on the new
        // bounds.
        modelBuilder.setBottomEdge(this.createArrowEdge());
        this.setShapeAppearanceModel(modelBuilder.build());
    }

    @Override
    public boolean onStateChange(int[] state)
    {
        return super.onStateChange(state);
    }

    public void detachFrom(View view)
    {
        if (view == null)
        {
            return;
        }
        // Must be the same listener instance that attachTo added.
        view.removeOnLayoutChangeListener(this.layoutListener);
    }

    @Override
    public void onTextSizeChange()
    {
        this.invalidateSelf();
    }

    private void drawLabel(Canvas canvas)
    {
        if (this.text == null)
        {
            return;
        }
        Rect bounds = this.getBounds();
        int y = (int) this.getTextY(bounds);
        // Copies the drawable's state so state-dependent text colours apply.
        if (this.textHelper.getTextAppearance() != null)
        {
            this.textHelper.getTextPaint().drawableState = this.getState();
            this.textHelper.updateTextPaintDrawState(this.context);
        }
        canvas.drawText(this.text, 0, this.text.length(),
                bounds.centerX(), y, this.textHelper.getTextPaint());
    }

    private float getTextY(Rect bounds)
    {
        // centerY 40 and midpoint -9.5 give a baseline of 49.5, truncated to 49 by drawLabel.
        return bounds.centerY() - this.getTextCenterY();
    }

    private final View.OnLayoutChangeListener layoutListener =
            new View.OnLayoutChangeListener()
            {
                public void onLayoutChange(View v, int left, int top,
                                           int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom)
                {
                    TextBubbleDrawable.this.updateAnchor(v);
                }
            };

}
