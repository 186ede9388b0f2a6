/*
 * Callback with a single no-argument method, invoked when video playback ends.
 */
package com.jalsanor.android.render_library.renderers;

public interface OnVideoEndedListener {
    void onVideoEnded();
}
