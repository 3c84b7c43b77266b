package com.sydalix.obsidianpro.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable and its text together as one block.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // The block is drawn from the left, then shifted by half of the free width.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float blockWidth = getPaint().measureText(getText().toString())
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float freeWidth = getWidth() - getPaddingLeft() - getPaddingRight() - blockWidth;
            canvas.translate(Math.max(freeWidth, 0) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
