// Test stand-in for the device's EGL extension android.opengl.EGLExt: keeps the presentation time the
// encoder renderer sets for its next frame (ShadowEncoderEGL14 passes it to the encoder on swap).
package com.jalsanor.android.render_library.shadows;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLExt.class)
public class ShadowEncoderEGLExt {

    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay dpy, EGLSurface sur, long time) {
        ShadowEncoderEGL14.PRESENTATION_TIMES.put(sur, time);
        return true;
    }
}
