/*
 * Callback with a single no-argument method signalling that a renderer is ready.
 */
package com.jalsanor.android.render_library.renderers;

public interface RendererReadyListener {
    void onRendererReady();
}
