/*
 * Draws the wheel from two values, selectedPosition and the pixel offset of an unfinished drag:
 * item i sits (i - selected) item widths from the centre, plus offset. Dragging moves whole items
 * out of offset into selectedPosition, and lifting or cancelling clears offset. setData and
 * setSelectedPosition also clear it, so the wheel comes back to rest. The position at touch-down
 * is kept so that only a gesture ending on a different item reaches the listener.
 */
package com.sydalix.obsidianpro.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal wheel of strings with the selected one in the middle. A drag scrolls it one item per
 * item width, a tap picks the item under the finger. A changed choice made by the user is reported
 * to the listener; one set through setSelectedPosition is not.
 */
public class StringScrollPicker extends View {

    /**
     * The view width is divided by this count, so each item takes a fifth of it.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnSelectedListener {
        void onSelected(StringScrollPicker view, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setData keeps the caller's list itself, so later changes to it show on the next draw.
     */
    private List<String> data = new ArrayList<>();
    /**
     * May be -1 or past the data; placement then treats a negative value as 0.
     */
    private int selectedPosition = 0;
    private OnSelectedListener listener;
    private float downX;
    /**
     * Selection at ACTION_DOWN, compared on ACTION_UP to decide whether to notify.
     */
    private int downPosition;
    private float lastX;
    /**
     * Pixels the wheel is shifted from rest, kept within half an item by ACTION_MOVE except at
     * either end of the data.
     */
    private float offset;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        // null becomes an empty list, which makes onTouchEvent ignore every touch.
        this.data = data == null ? new ArrayList<>() : data;
        offset = 0;
        invalidate();
    }

    public List<String> getData() {
        return data;
    }

    /**
     * A position outside the data (such as -1 for a value not listed) leaves no item highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        offset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private float itemWidth() {
        // Max with 1 keeps the width positive before layout, when getWidth is 0; a 500 px view
        // gives 100 px items.
        return Math.max(getWidth(), 1) / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemWidth = itemWidth();
        // A -1 selection is laid out as if item 0 were centred, but no item then gets the
        // highlight colour.
        int center = Math.max(selectedPosition, 0);
        // ascent is negative, so this puts the middle of the text's ascent-to-descent box on the
        // view's vertical centre.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            // Width 500, item width 100, centre 2: item 4 lands at 250 + 200 = 450, item 0 at 50.
            float x = getWidth() / 2f + (i - center) * itemWidth + offset;
            // Skips items lying more than one item width past either edge.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            paint.setColor(i == selectedPosition ? Color.rgb(0x3D, 0xDC, 0x84) : Color.WHITE);
            canvas.drawText(data.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float itemWidth = itemWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downPosition = selectedPosition;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getX() - lastX;
                lastX = event.getX();
                // Every item width dragged moves the selection by one, within the data.
                int center = Math.max(selectedPosition, 0);
                // Item width 100, offset 130: one step left, offset 30; at item 0 the offset keeps
                // growing, so the wheel can be pulled past its end and springs back on release.
                while (offset > itemWidth / 2 && center > 0) {
                    center--;
                    offset -= itemWidth;
                }
                while (offset < -itemWidth / 2 && center < data.size() - 1) {
                    center++;
                    offset += itemWidth;
                }
                selectedPosition = center;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int picked = Math.max(selectedPosition, 0);
                // A lift less than a quarter item from the down point counts as a tap: width 500,
                // lift at x = 430 adds round(180 / 100) = 2 items, clamped to the data.
                if (Math.abs(event.getX() - downX) < itemWidth / 4) {
                    picked += Math.round((event.getX() - getWidth() / 2f) / itemWidth);
                    picked = Math.min(Math.max(picked, 0), data.size() - 1);
                }
                offset = 0;
                selectedPosition = picked;
                invalidate();
                // Fires at most once per gesture, on lift, and only when the pick differs from the
                // position at touch-down.
                if (picked != downPosition && listener != null) {
                    listener.onSelected(this, picked);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The position the drag reached is kept, the listener is not told, and only the
                // offset is cleared.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
