/*
 * Callbacks that RenderView raises for press, drag rotation, two-finger roll and scale, drag end
 * and tap.
 */
package com.sydalix.render.view;

import android.view.MotionEvent;

public interface GestureListener {
    void onDown();

    void onRotate(float deltaX, float deltaY, float rotX, float rotY);

    void onRotateRoll(float angle);

    void onRotateEnd(MotionEvent event);

    float onScale(float scale, float factor);

    void onSingTapUp(float x, float y);
}
