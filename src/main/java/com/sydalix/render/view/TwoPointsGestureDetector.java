/*
 * Reduces two-finger touch events to a distance and an angle between pointers 0 and 1 for an
 * ITwoPointsGestureListener. Each move with two or more pointers reports the raw distance to
 * onScale and, when a previous angle is known and the change is under 10 degrees, that change to
 * onRotate. ACTION_DOWN and ACTION_UP call onBegin and onEnd and clear the stored angle. Every
 * event is consumed.
 */
package com.sydalix.render.view;

import android.view.MotionEvent;

public class TwoPointsGestureDetector {
    private final String TAG = "TwoPointsGestureDet";
    private float lastDis;
    private float lastRota;
    private ITwoPointsGestureListener mListener = null;

    public TwoPointsGestureDetector(ITwoPointsGestureListener listener) {
        mListener = listener;
    }

    public interface ITwoPointsGestureListener {
        void onScale(float dis);

        void onRotate(float ang);

        void onBegin(MotionEvent event, float dis);

        void onEnd(MotionEvent event, float dis);
    }

    private float getRotation(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        // atan2 gives the angle of the line from pointer 1 to pointer 0 in degrees, -180 to 180.
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    private float getSlideDis(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRota = 0;
                lastDis = getSlideDis(event);
                if (mListener != null) {
                    mListener.onBegin(event, getSlideDis(event));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onEnd(event, getSlideDis(event));
                }
                lastRota = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    break;
                }
                float dis = getSlideDis(event);
                float curRotation = getRotation(event);
                if (mListener != null) {
                    // lastRota of 0 means no angle yet, so an exact 0 degree reading also skips
                    // one report; 30 then 25 gives 5, while 178 then -178 gives 356 and is
                    // dropped.
                    float rotDis = lastRota - curRotation;
                    if (lastRota != 0 && Math.abs(rotDis) < 10) {
                        mListener.onRotate(rotDis);
                    }

                    // Scale is reported on every such move, whether or not rotation was.
                    mListener.onScale(dis);
                }
                lastRota = curRotation;
                lastDis = dis;
                break;
        }
        return true;
    }
}
