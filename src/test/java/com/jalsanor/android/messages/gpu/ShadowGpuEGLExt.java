package com.jalsanor.android.messages.gpu;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the device's EGL extension: the presentation time a surface's next frame carries. */
@Implements(EGLExt.class)
public class ShadowGpuEGLExt {

    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
        ShadowGpuEGL14.Window window = ShadowGpuEGL14.window(surface);
        if (window != null) {
            window.presentationTimeNs = timeNs;
        }
        return window != null;
    }
}
