/*
 * Stand-in for the stitching renderer, which is not in the project and is not rebuilt here. It
 * keeps the view settings, histogram region and gestures it is given, and draws a plain frame.
 */
package com.sydalix.render.renderer;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sydalix.render.view.GestureListener;

public class StitchRenderer extends Renderer implements GestureListener {
    private float fov;
    private float globeCenterShift;
    private int outputType;
    private boolean singleLensPreview;
    private Rect histogramRegion;
    private float rotationX;
    private float rotationY;
    private float scale = 1f;

    public void setFov(float fov) {
        this.fov = fov;
    }

    public void setGlobeCenterShift(float globeCenterShift) {
        this.globeCenterShift = globeCenterShift;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public void setSingleLensPreview(boolean singleLensPreview) {
        this.singleLensPreview = singleLensPreview;
    }

    /**
     * The region the histogram is taken from, or none when the histogram view is off.
     */
    public void setHistogramCoordinate(int originX, int originY, int selectWidth, int selectHeight, boolean viewEnabled) {
        histogramRegion = viewEnabled ? new Rect(originX, originY, originX + selectWidth, originY + selectHeight) : null;
    }

    public float getFov() {
        return fov;
    }

    public float getGlobeCenterShift() {
        return globeCenterShift;
    }

    public int getOutputType() {
        return outputType;
    }

    public boolean isSingleLensPreview() {
        return singleLensPreview;
    }

    public Rect getHistogramRegion() {
        return histogramRegion;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onRotate(float deltaX, float deltaY, float rotX, float rotY) {
        rotationX += deltaX;
        rotationY += deltaY;
    }

    @Override
    public void onRotateRoll(float angle) {
    }

    @Override
    public void onRotateEnd(MotionEvent event) {
    }

    @Override
    public float onScale(float scale, float factor) {
        this.scale = scale * factor;
        return this.scale;
    }

    @Override
    public void onSingTapUp(float x, float y) {
    }
}
