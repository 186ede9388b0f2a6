package com.jalsanor.android.render_library.renderers.encoders.avc;

import android.opengl.EGLSurface;
import android.view.Surface;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

/**
 * The EGL window surface over an encoder's input Surface, with the EGL helper it was made on and
 * whether the Surface is still to be released.
 */
public final class InputWindowSurface {
    public EGLSurface mEglSurface;
    public SceneView$EglHelper mEglHelper;
    public Surface mSurface;
    public boolean mReleaseSurface;
}
