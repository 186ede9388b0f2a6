package com.jalsanor.android.messages.gpu;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's EGL (with ShadowGpuGLES20). Robolectric's EGL14 makes displays,
 * configs and contexts; here each window or pbuffer surface is a surface of its own, made current
 * per thread, and a swap hands the surface's frame (its colour, at the presentation time set for
 * it or now) to what consumes the window: the SurfaceTexture behind it, a TextureView's or an
 * encoder's input (ShadowGpuSurfaceTexture). Freeing and terminating succeed.
 */
@Implements(EGL14.class)
public class ShadowGpuEGL14 extends ShadowEGL14 {

    /** One EGL surface: what it draws to, the colour it holds and the time set for its next frame. */
    public static final class Window {
        final Object nativeWindow;
        volatile int colour;
        volatile long presentationTimeNs = -1;

        Window(Object nativeWindow) {
            this.nativeWindow = nativeWindow;
        }

        void swap() {
            SurfaceTexture consumer = nativeWindow instanceof SurfaceTexture ? (SurfaceTexture) nativeWindow
                    : nativeWindow instanceof Surface ? ShadowGpuSurface.textureOf(nativeWindow) : null;
            long time = presentationTimeNs >= 0 ? presentationTimeNs : System.nanoTime();
            presentationTimeNs = -1;
            if (consumer != null) {
                ((ShadowGpuSurfaceTexture) Shadow.extract(consumer)).queueFrame(time, colour);
            }
        }
    }

    private static final Map<Long, Window> windows = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong(1000);
    private static final ThreadLocal<Window> current = new ThreadLocal<>();

    static Window current() {
        return current.get();
    }

    static Window window(EGLSurface surface) {
        return surface == null ? null : windows.get(surface.getNativeHandle());
    }

    private static EGLSurface newSurface(Object nativeWindow) {
        long handle = handles.incrementAndGet();
        windows.put(handle, new Window(nativeWindow));
        return ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, handle));
    }

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object win, int[] attribs, int offset) {
        return newSurface(win);
    }

    @Implementation
    protected static EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs, int offset) {
        return newSurface(null);
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        current.set(window(draw));
        return true;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        Window window = window(surface);
        if (window != null) {
            window.swap();
        }
        return true;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        if (surface != null) {
            windows.remove(surface.getNativeHandle());
        }
        return true;
    }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Implementation
    protected static boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Implementation
    protected static boolean eglReleaseThread() {
        current.remove();
        return true;
    }

    @Implementation
    protected static String eglQueryString(EGLDisplay display, int name) {
        switch (name) {
            case EGL14.EGL_VENDOR:
                return "Robolectric";
            case EGL14.EGL_VERSION:
                return "1.4";
            case EGL14.EGL_CLIENT_APIS:
                return "OpenGL_ES";
            default:
                return "";
        }
    }
}
