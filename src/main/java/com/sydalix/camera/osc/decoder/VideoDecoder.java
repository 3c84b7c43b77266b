/*
 * Feeds compressed preview frames to a decoder that draws straight onto the given Surface. All
 * three methods are synchronized on the instance, so decodeFrame never runs while setFormat swaps
 * the codec or release tears it down. setFormat calls release first, so each new format replaces
 * the old codec. A start that throws leaves mCodec null, which decodeFrame treats the same as
 * never started.
 */
package com.sydalix.camera.osc.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.sydalix.common.util.LogU;

import java.nio.ByteBuffer;

/**
 * Decodes the preview's H.265 frames into the Surface it was built with. setFormat creates and
 * starts the codec; frames that arrive before that, or after release, are dropped.
 */
public class VideoDecoder {
    private static final String TAG = VideoDecoder.class.getSimpleName();
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_HEVC;
    /**
     * Ten milliseconds, in microseconds as MediaCodec expects: the longest decodeFrame waits for a
     * free input buffer.
     */
    private static final long TIMEOUT_US = 10 * 1000;
    private final Surface mSurface;
    private MediaCodec mCodec;

    public VideoDecoder(Surface surface) {
        mSurface = surface;
    }

    public synchronized void setFormat(int width, int height, int fps) {
        // Stops and frees any running codec first, so setFormat can be called again, for example
        // on a new preview size.
        release();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            mCodec = MediaCodec.createDecoderByType(MIME);
            mCodec.configure(format, mSurface, null, 0);
            mCodec.start();
        } catch (Exception e) {
            LogU.i(TAG, "decoder not started: " + e);
            // Null makes decodeFrame drop frames until a later setFormat succeeds.
            mCodec = null;
        }
    }

    /**
     * Queues one frame with its presentation time and renders every frame the codec has ready.
     */
    public synchronized void decodeFrame(byte[] frame, long pts) {
        if (mCodec == null) {
            return;
        }
        // With no input buffer free within TIMEOUT_US the frame is lost, but the output below is
        // still drained.
        int inIndex = mCodec.dequeueInputBuffer(TIMEOUT_US);
        if (inIndex >= 0) {
            ByteBuffer input = mCodec.getInputBuffer(inIndex);
            if (input == null || input.capacity() < frame.length) {
                LogU.i(TAG, "frame of " + frame.length + " bytes dropped");
                // An empty buffer goes back to the codec with the frame's pts; an oversized frame
                // is never split across buffers.
                mCodec.queueInputBuffer(inIndex, 0, 0, pts, 0);
            } else {
                input.clear();
                input.put(frame);
                mCodec.queueInputBuffer(inIndex, 0, frame.length, pts, 0);
            }
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outIndex;
        // Timeout 0 takes only what is ready now; other negative codes, such as a format change,
        // just loop again.
        while ((outIndex = mCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outIndex >= 0) {
                // true renders the buffer onto mSurface instead of returning its bytes.
                mCodec.releaseOutputBuffer(outIndex, true);
            }
        }
    }

    public synchronized void release() {
        if (mCodec != null) {
            try {
                // A stop that throws IllegalStateException is logged, and release still runs.
                mCodec.stop();
            } catch (IllegalStateException e) {
                LogU.i(TAG, "stop: " + e);
            }
            mCodec.release();
            mCodec = null;
        }
    }
}
