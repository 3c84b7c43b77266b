/*
 * An OpenGL ES 2.0 GLSurfaceView that turns touches into calls on a GestureListener.
 * Single-pointer events go to a GestureDetector whose RotateGestureListener turns scroll
 * distances, remapped by mOrientation, into accumulated rotation angles; events with more pointers
 * go to a TwoPointsGestureDetector whose callbacks either scale or roll, chosen by
 * mDoubleFingerScale. mScaleGestureTime, set when that detector reports an end, makes onTouchEvent
 * swallow touches for 300 ms and onScroll drop scrolls for 500 ms. mOrientation is written by an
 * OrientationEventListener callback that snaps the device angle to a right angle.
 */
package com.sydalix.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

public class RenderView extends GLSurfaceView {
    private static final String TAG = "RenderView";
    private static final float MAX_SCALE = 1.5f;
    private static final float MIN_SCALE = 0.0f;
    private static final int THRESHOLD = 30;
    private final RotateGestureListener mRotateGestureListener;
    private final GestureDetector mGestureDetector;
    private float mScale = MIN_SCALE;
    private boolean mAllowTwoPointsTouch = true;
    private boolean mDoubleFingerScale = true;
    private Renderer mRenderer = null;
    private OrientationEventListener mOrientationListener;
    private GestureListener mGestureListener;
    private final TwoPointsGestureDetector mTwoPointsGestureDetector = new TwoPointsGestureDetector(new TwoPointsGestureDetector.ITwoPointsGestureListener() {

        @Override
        public void onScale(float dis) {
            // oldDist and newDist hold the last pinch distance; when either is zero or the jump
            // exceeds 50 px the call only reseeds them, so the first move of a pinch and sudden
            // jumps change nothing.
            if (mDoubleFingerScale) {
                if (newDist != 0.f && oldDist != 0.f
                        && !(Math.abs(dis - oldDist) > 50.f)) {
                    newDist = dis;
                    float factor = (newDist / oldDist);
                    oldDist = newDist;

                    // The ratio is added as an offset: going from 200 px to 220 px gives factor
                    // 1.1, raising mScale by 0.1 before the clamp to 0..1.5.
                    mScale += (factor - 1);

                    if (mScale < MIN_SCALE) {
                        mScale = MIN_SCALE;
                    } else if (mScale > MAX_SCALE) {
                        mScale = MAX_SCALE;
                    }
                    if (mGestureListener != null) {
                        mGestureListener.onScale(mScale, factor);
                    }
                } else {
                    newDist = dis;
                    oldDist = dis;
                }
            }
        }

        @Override
        public void onRotate(float angle) {
            // Roll is reported only when two fingers are not used for scaling.
            if (!mDoubleFingerScale) {
                if (null != mGestureListener) {
                    mGestureListener.onRotateRoll(angle);
                }
            }
        }

        @Override
        public void onBegin(MotionEvent event, float dis) {
            newDist = dis;
            oldDist = dis;
        }

        @Override
        public void onEnd(MotionEvent event, float dis) {
            // Starts the quiet period that onTouchEvent and onScroll check.
            mScaleGestureTime = System.currentTimeMillis();
        }
    });
    private float newDist;
    private float oldDist;
    private int mOrientation = 0;
    /**
     * Running scroll totals in pixels, never reset, so the angles passed to onRotate are absolute.
     */
    private float[] rotation = new float[]{
            0, 0
    };
    private long mScaleGestureTime = 0;
    private boolean mScrolling = false;

    public RenderView(final Context context) {
        super(context);
        mRotateGestureListener = new RotateGestureListener();
        mGestureDetector = new GestureDetector(getContext(), mRotateGestureListener);
        init();
    }

    public RenderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mRotateGestureListener = new RotateGestureListener();
        mGestureDetector = new GestureDetector(getContext(), mRotateGestureListener);
        init();
    }

    private void init() {
        setEGLContextClientVersion(2);
        mOrientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // A remainder under 30 rounds down and one over 60 rounds up to a right angle;
                // anything between keeps the last value: 75 gives 90, 355 gives 0, 45 changes
                // nothing, and ORIENTATION_UNKNOWN (-1) has remainder -1, so it gives 0.
                int n = orientation % 90;
                if (n < THRESHOLD) {
                    mOrientation = ((orientation - n) % 360);
                } else if (n > 60) {
                    mOrientation = ((orientation - n + 90) % 360);
                }
            }
        };
    }

    public Renderer getRenderer() {
        return mRenderer;
    }

    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Within 300 ms of a two-finger gesture ending, touches are consumed and dropped.
        if (System.currentTimeMillis() - mScaleGestureTime < 300) {
            return true;
        }

        if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // onRotateEnd fires only once a scroll has set mScrolling, and once per drag.
                if (null != mGestureListener && mScrolling) {
                    mGestureListener.onRotateEnd(event);
                }
                mScrolling = false;
            }
            // Returning the detector's result, true on down because onDown returns true, keeps the
            // rest of the gesture coming to this view.
            return mGestureDetector.onTouchEvent(event);
        } else if (mAllowTwoPointsTouch) {
            return mTwoPointsGestureDetector.onTouchEvent(event);
        }
        // Multi-pointer events are still consumed when two-point touch is off.
        return true;
    }

    public void setAllowTwoPointsTouch(boolean allow) {
        mAllowTwoPointsTouch = allow;
    }

    public void setDoubleFingerScale(boolean doubleFingerScale) {
        this.mDoubleFingerScale = doubleFingerScale;
    }

    public void setGestureListener(GestureListener l) {
        mGestureListener = l;
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // GLSurfaceView.setRenderer starts the render thread and allows only one call per view;
        // the reference is kept for getRenderer.
        super.setRenderer(renderer);
        mRenderer = renderer;
    }

    class RotateGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 4000 px of accumulated scroll equals one full turn: 1000 px gives 90 degrees.
         */
        private final static int SCROLL_PIXELS_PER_TURN = 4000;

        @Override
        public boolean onDown(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onDown();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls within 500 ms of a two-finger gesture ending are ignored without marking a
            // drag.
            if (System.currentTimeMillis() - mScaleGestureTime < 500) {
                return true;
            }

            mScrolling = true;
            if (mGestureListener != null) {
                float dx = distanceX;
                float dy = distanceY;
                // Distances are remapped to the snapped device orientation; at 90, a vertical
                // scroll becomes horizontal rotation with its sign flipped.
                if (mOrientation == 90) {
                    dx = -distanceY;
                    dy = distanceX;
                } else if (mOrientation == 270) {
                    dx = distanceY;
                    dy = -distanceX;
                } else if (mOrientation == 180) {
                    dx = -distanceX;
                    dy = -distanceY;
                }
                rotation[0] += dx;
                rotation[1] += dy;
                mGestureListener.onRotate(dx, dy, rotation[0] / SCROLL_PIXELS_PER_TURN * 360, rotation[1] / SCROLL_PIXELS_PER_TURN * 360);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mGestureListener != null) {
                // The listener receives (event X, event Y minus the view's top).
                float y = e.getY() - getTop();
                float x = e.getX();
                mGestureListener.onSingTapUp(x, y);
            }
            return super.onSingleTapUp(e);
        }

    }
}
