/*
 * Stand-in for the stitching renderer's base class (com.sydalix.render.renderer), which is not in
 * the project and is not rebuilt here. It owns the preview texture: a SurfaceTexture with the
 * Surface that the video decoder draws into, handed out through TextureSurfaceListener, which
 * hears onInitialize once the GL surface exists, as with the real renderer.
 */
package com.sydalix.render.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class Renderer implements GLSurfaceView.Renderer {

    public interface TextureSurfaceListener {
        void onInitialize();

        void onSurfaceCreated(Surface surface);
    }

    private TextureSurfaceListener listener;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private volatile boolean render = true;
    private int frames;

    /**
     * Creates the preview texture and its Surface and hands them to the listener at once: the
     * stand-in needs no GL context for that.
     */
    public void setTextureSurfaceListener(TextureSurfaceListener listener) {
        this.listener = listener;
        surfaceTexture = new SurfaceTexture(0);
        surface = new Surface(surfaceTexture);
        listener.onSurfaceCreated(surface);
    }

    /**
     * The texture the decoder's frames arrive on.
     */
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setRender(boolean render) {
        this.render = render;
    }

    public boolean isRender() {
        return render;
    }

    public int getFrames() {
        return frames;
    }

    public void destroy() {
        if (surface != null) {
            surface.release();
            surfaceTexture.release();
            surface = null;
            surfaceTexture = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1f);
        if (listener != null) {
            listener.onInitialize();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Draws a plain frame while rendering is on.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (render) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            frames++;
        }
    }
}
