/*
 * Finds the device's largest GL texture size once and caches it for the process; CutHeadHelper
 * passes this limit to the transformation factory. The query runs on the first call to
 * getMaxTextureSize, on whichever thread makes that call.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HeadTransformationUtils {

    /**
     * Lazily computed once. The synchronized lazy runs the initializer a single time, even when
     * several threads access it.
     */
    public static final Lazy maxTextureSize;

    static {
        // The lazy also caches a 0 from a failed query, so a failure is never retried later.
        maxTextureSize = LazyKt.lazy(HeadTransformationUtils::queryMaxTextureSize);
    }

    /**
     * Asks GL for its texture size limit on a throwaway 1x1 pbuffer context. 0 when no context
     * can be made.
     */
    public static Integer queryMaxTextureSize() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the major version into version[0] and the minor into version[1]; neither is used
        // afterwards.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // Asks for at most one ES2-renderable config; a configCount of 0 means none matched, so
        // the display is released before giving up.
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
            EGL14.eglTerminate(display);
            return 0;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                                                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                                                           new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        int[] maxSize = new int[1];
        // glGetIntegerv needs a current context; if binding fails, maxSize keeps its 0 and that
        // becomes the result.
        if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            // Unbinds before destroying the surface and context, so the thread is not left holding
            // this context.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
        return maxSize[0];
    }

    public static final int getMaxTextureSize() {
        // The Lazy is raw-typed, so the boxed Integer is cast through Number to unbox it.
        return ((Number) maxTextureSize.getValue()).intValue();
    }
}
