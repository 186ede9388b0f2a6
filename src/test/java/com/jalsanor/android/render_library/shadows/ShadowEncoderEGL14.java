// Test stand-in for the device's EGL window surfaces (android.opengl.EGL14 on top of Robolectric's shadow,
// which draws nothing): a window surface made on an encoder's input surface hands each eglSwapBuffers
// to that encoder as one frame, at the time set by eglPresentationTimeANDROID (ShadowEncoderEGLExt).
package com.jalsanor.android.render_library.shadows;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EGL14.class)
public class ShadowEncoderEGL14 extends ShadowEGL14 {

    private static final AtomicLong nextHandle = new AtomicLong(100);
    /** Window surfaces over an encoder input surface, with that encoder. */
    static final Map<EGLSurface, ShadowEncoderMediaCodec> ENCODER_SURFACES = new ConcurrentHashMap<>();
    /** Presentation time (ns) set for the next swap of a surface. */
    static final Map<EGLSurface, Long> PRESENTATION_TIMES = new ConcurrentHashMap<>();

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(
            EGLDisplay dpy, EGLConfig config, Object win, int[] attribList, int offset) {
        EGLSurface surface = ReflectionHelpers.callConstructor(
                EGLSurface.class, ClassParameter.from(long.class, nextHandle.getAndIncrement()));
        ShadowEncoderMediaCodec encoder = ShadowEncoderMediaCodec.INPUT_SURFACES.get(win);
        if (encoder != null) {
            ENCODER_SURFACES.put(surface, encoder);
        }
        return surface;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
        ShadowEncoderMediaCodec encoder = ENCODER_SURFACES.get(surface);
        if (encoder != null) {
            Long timeNs = PRESENTATION_TIMES.get(surface);
            encoder.frameSwapped(timeNs != null ? timeNs / 1000 : encoder.lastPresentationTimeUs);
        }
        return true;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) {
        ENCODER_SURFACES.remove(surface);
        PRESENTATION_TIMES.remove(surface);
        return true;
    }
}
