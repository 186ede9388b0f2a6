package com.jalsanor.android.messages.gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the device's GL driver strings. Robolectric has no GL driver, so glGetString answers
 * null; a device's driver names itself, its version and its extensions (OpenGlChecker reads them
 * when the app's object graph builds it). robolectric.properties adds this shadow to every test.
 */
@Implements(GLES20.class)
public class ShadowGpuGLES20 extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VENDOR:
            case GLES20.GL_RENDERER:
                return "Robolectric";
            case GLES20.GL_VERSION:
                return "OpenGL ES 2.0";
            default:
                return "";
        }
    }
}
