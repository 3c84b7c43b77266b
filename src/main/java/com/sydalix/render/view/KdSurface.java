/*
 * A Surface built on a SurfaceTexture that also carries per-frame timing state: presentation and
 * decode timestamps, an actual start time in microseconds and a pts-reset flag, held as plain
 * fields exposed through accessors with no logic of their own.
 */
package com.sydalix.render.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class KdSurface extends Surface {
    public KdSurface(SurfaceTexture st) {
        super(st);
    }

    private double framePTS;
    private long frameDTS;

    private long mActualStartTimeUs = 0;

    private boolean mResetPts = false;

    public long getActualStartTimeUs() {
        return mActualStartTimeUs;
    }

    public long getFrameDTS() {
        return frameDTS;
    }

    public double getFramePTS() {
        return framePTS;
    }

    public boolean getIsResetPts() {
        return mResetPts;
    }

    public void resetPts(boolean reset) {
        mResetPts = reset;
    }

    public void setActualStartTimeUs(long actualStartTimeUs) {
        mActualStartTimeUs = actualStartTimeUs;
    }

    public void setFrameDTS(long frameDTS) {
        this.frameDTS = frameDTS;
    }
}
