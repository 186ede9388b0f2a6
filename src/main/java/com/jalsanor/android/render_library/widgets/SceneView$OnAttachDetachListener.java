package com.jalsanor.android.render_library.widgets;

/**
 * onFinalize is called from SceneView.finalize(), on the finalizer thread.
 */
public interface SceneView$OnAttachDetachListener {
    void onAttached();

    void onDetached();

    void onFinalize();
}
