// Test stand-in for the device's Surface producer side (android.view.Surface on top of Robolectric's
// shadow): a canvas posted to a Surface made on a SurfaceTexture queues a frame on that texture
// (ShadowFrameSurfaceTexture), as the player stand-in does for each frame it shows.
package com.jalsanor.android.render_library.shadows;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;

@Implements(Surface.class)
public class ShadowFrameSurface extends ShadowSurface {

    @Override
    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null && Shadow.extract(texture) instanceof ShadowFrameSurfaceTexture) {
            ((ShadowFrameSurfaceTexture) Shadow.extract(texture)).frameQueued();
        }
        super.unlockCanvasAndPost(canvas);
    }
}
