package com.jalsanor.android.messages.gpu;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

/** Stand-in for the device's EGL strings (see ShadowGpuGLES20): Robolectric's EGL14 answers null. */
@Implements(EGL14.class)
public class ShadowGpuEGL14 extends ShadowEGL14 {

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
