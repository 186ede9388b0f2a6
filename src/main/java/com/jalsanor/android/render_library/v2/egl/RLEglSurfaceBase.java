package com.jalsanor.android.render_library.v2.egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.Log;

import com.jalsanor.android.render_library.v2.widgets.SceneView;

/**
 * Common base class for EGL surfaces.
 */
public class RLEglSurfaceBase {

    public SceneView.EglHelper mEglHelper;
    /**
     * EGL_NO_SURFACE means no surface is held. createWindowSurface requires it and
     * releaseEglSurface restores it, so the same instance can create a surface again after a
     * release.
     */
    public EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;


    /**
     * Creates instance backed by the given EGL helper.
     */
    public RLEglSurfaceBase(SceneView.EglHelper mEglHelper) {
        this.mEglHelper = mEglHelper;
    }

    /**
     * Creates a window surface.
     *
     * @param surface Native window object passed on to the EGL helper.
     */
    public void createWindowSurface(Object surface) {
        // Only one window surface may exist per instance. Call releaseEglSurface before creating
        // another one.
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        mEGLSurface = mEglHelper.createWindowSurface(surface);
    }

    /**
     * Releases the EGL surface.
     */
    public void releaseEglSurface() {
        mEglHelper.destroySurface(mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    /**
     * Makes our EGL context and surface current.
     */
    public void makeCurrent() {
        mEglHelper.makeCurrent(mEGLSurface);
    }

    /**
     * Calls eglSwapBuffers.
     */
    public boolean swapBuffers() {
        // True only when the helper reports EGL_SUCCESS. A failure is logged rather than thrown,
        // so the caller decides what to do.
        boolean result = mEglHelper.swap(mEGLSurface) == EGL14.EGL_SUCCESS;
        if (!result) {
            Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
        }
        return result;
    }

    /**
     * Sends the presentation time stamp to EGL.
     *
     * @param nsecs Timestamp.
     */
    public void setPresentationTime(long nsecs) {
        mEglHelper.setPresentationTime(mEGLSurface, nsecs);
    }
}
