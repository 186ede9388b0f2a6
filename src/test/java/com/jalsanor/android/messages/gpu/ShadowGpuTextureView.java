package com.jalsanor.android.messages.gpu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the hardware layer behind a TextureView: its SurfaceTexture becomes available when
 * the view is attached (on a device, at its first hardware draw), the listener hears of it as
 * there, and getBitmap reads back the colour of the last frame drawn to it.
 */
@Implements(TextureView.class)
public class ShadowGpuTextureView extends ShadowTextureView {
    @RealObject private TextureView realView;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, realView).onAttachedToWindow();
        if (realView.getSurfaceTexture() == null) {
            SurfaceTexture surface = new SurfaceTexture(false);
            surface.setDefaultBufferSize(realView.getWidth(), realView.getHeight());
            ReflectionHelpers.setField(realView, "mSurface", surface);
            TextureView.SurfaceTextureListener listener = realView.getSurfaceTextureListener();
            if (listener != null) {
                listener.onSurfaceTextureAvailable(surface, realView.getWidth(), realView.getHeight());
            }
        }
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap != null && realView.isAvailable()) {
            bitmap.eraseColor(((ShadowGpuSurfaceTexture) Shadow.extract(realView.getSurfaceTexture())).lastColour());
        }
        return bitmap;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
