package com.jalsanor.android.render_library.v2.egl;

import android.graphics.SurfaceTexture;

/**
 * Listens for the video surface texture available callback. Notified after the surface texture was created.
 */
public interface VideoTextureAvailableListener {
    /**
     * Called after the surface texture exists, never before.
     */
    void onVideoSurfaceTextureCreated(final SurfaceTexture surfaceTexture);
}
