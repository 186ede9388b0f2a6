/*
 * Wraps EGL14 calls for one render thread in a fixed order. start opens and initializes the
 * display, picks an 8-bit RGBA config for GLES 3 windows and pbuffers, and creates the context.
 * createSurface then binds a window surface and swap presents frames. destroySurface and finish
 * undo these steps in reverse. Context and window surface creation go through factories on the
 * SceneView, reached by a weak reference, so once the view is collected, creation fails and the
 * factory destroy calls are skipped.
 */
package com.jalsanor.android.render_library.widgets;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * The EGL state of one SceneView GL thread: display, config, a GLES 3 context and the window
 * surface on the view's SurfaceTexture, made by the view's context and window surface factories. Encoders share the display, config and context.
 */
public final class SceneView$EglHelper {
    public final WeakReference<SceneView> mSceneViewWeakRef;
    public EGLDisplay mEglDisplay;
    public EGLConfig mEglConfig;
    public EGLContext mEglContext;
    public EGLSurface mEglSurface;

    public SceneView$EglHelper(WeakReference<SceneView> sceneViewWeakRef) {
        mSceneViewWeakRef = sceneViewWeakRef;
    }

    /**
     * Example: error 12291 with "eglInitialize" gives "eglInitialize failed: EGL error: 0x3003".
     */
    public static String formatEglError(int error, String function) {
        return function + " failed: EGL error: 0x" + Integer.toHexString(error);
    }

    /**
     * Opens the display and creates the context; the window surface comes later.
     */
    public void start() {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        int[] version = new int[2];
        // The major and minor versions are written to slots 0 and 1 of one array and are not read
        // afterward.
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            throw new RuntimeException(formatEglError(EGL14.eglGetError(), "eglInitialize"));
        }
        // Asks for 8 bits on every channel, including alpha, and for configs usable both as window
        // surfaces and as pbuffers.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is requested. A call that succeeds but matches nothing leaves
        // numConfigs[0] at 0, and that also counts as failure.
        if (!EGL14.eglChooseConfig(mEglDisplay, attribList, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            throw new RuntimeException(formatEglError(EGL14.eglGetError(), "eglChooseConfig"));
        }
        mEglConfig = configs[0];
        SceneView view = mSceneViewWeakRef.get();
        // A collected view is treated like a failed eglCreateContext. The error in the message is
        // then whatever EGL last recorded.
        mEglContext = view != null ? view.mEGLContextFactory.createContext(mEglDisplay, mEglConfig) : null;
        if (mEglContext == null || mEglContext == EGL14.EGL_NO_CONTEXT) {
            mEglContext = null;
            throw new RuntimeException(formatEglError(EGL14.eglGetError(), "eglCreateContext"));
        }
        mEglSurface = null;
    }

    /**
     * Makes a window surface on the view's SurfaceTexture current; false when there is no view or
     * texture, or EGL refuses.
     */
    public boolean createSurface(SurfaceTexture surfaceTexture) {
        // Any earlier surface is torn down first, so calling this again replaces the old surface
        // rather than keeping two.
        destroySurface();
        SceneView view = mSceneViewWeakRef.get();
        if (surfaceTexture == null || view == null) {
            return false;
        }
        mEglSurface = view.mEGLWindowSurfaceFactory.createWindowSurface(mEglDisplay, mEglConfig, surfaceTexture);
        if (mEglSurface == null || mEglSurface == EGL14.EGL_NO_SURFACE) {
            Log.w("EGLHelper", formatEglError(EGL14.eglGetError(), "eglCreateWindowSurface"));
            mEglSurface = null;
            return false;
        }
        // When make-current fails, the surface stays in mEglSurface, so the next destroySurface
        // still releases it.
        if (!EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            Log.w("EGLHelper", formatEglError(EGL14.eglGetError(), "eglMakeCurrent"));
            return false;
        }
        return true;
    }

    /**
     * Shows the frame; returns the EGL error, EGL_SUCCESS when it worked.
     */
    public int swap() {
        // A failed swap does not throw; the caller decides what to do with the returned code.
        if (!EGL14.eglSwapBuffers(mEglDisplay, mEglSurface)) {
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    public void destroySurface() {
        if (mEglSurface != null && mEglSurface != EGL14.EGL_NO_SURFACE) {
            // The surface and context are unbound first, so the surface is no longer current when
            // the factory destroys it.
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            SceneView view = mSceneViewWeakRef.get();
            if (view != null) {
                view.mEGLWindowSurfaceFactory.destroySurface(mEglDisplay, mEglSurface);
            }
            // Cleared even when the view is gone and the factory could not run, so a second call
            // returns without doing anything.
            mEglSurface = null;
        }
    }

    public void finish() {
        // The context is destroyed before the display is terminated because the context factory
        // still needs a live display.
        if (mEglContext != null) {
            SceneView view = mSceneViewWeakRef.get();
            if (view != null) {
                view.mEGLContextFactory.destroyContext(mEglDisplay, mEglContext);
            }
            mEglContext = null;
        }
        // The display is terminated whether or not the view was still there to destroy the
        // context.
        if (mEglDisplay != null) {
            EGL14.eglTerminate(mEglDisplay);
            mEglDisplay = null;
        }
    }
}
