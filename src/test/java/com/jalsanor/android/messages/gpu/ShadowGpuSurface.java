package com.jalsanor.android.messages.gpu;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's Surface, in either graphics mode, that also remembers the SurfaceTexture a Surface
 * was made from, so a frame drawn or decoded to the Surface reaches that SurfaceTexture.
 */
@Implements(value = Surface.class, shadowPicker = ShadowGpuSurface.Picker.class)
public class ShadowGpuSurface extends ShadowSurface {
    private static final Map<Surface, SurfaceTexture> textures = new WeakHashMap<>();

    /** The SurfaceTexture the Surface was made from; null for any other Surface. */
    public static SurfaceTexture textureOf(Object surface) {
        synchronized (textures) {
            return textures.get(surface);
        }
    }

    static void made(Surface surface, SurfaceTexture texture) {
        synchronized (textures) {
            textures.put(surface, texture);
        }
    }

    @RealObject private Surface realSurface;

    @Override
    @Implementation
    protected void __constructor__(SurfaceTexture texture) {
        made(realSurface, texture);
        super.__constructor__(texture);
    }

    /** The same in native graphics mode. */
    @Implements(value = Surface.class, shadowPicker = ShadowGpuSurface.Picker.class)
    public static class Native extends ShadowNativeSurface {
        @RealObject private Surface realSurface;

        @Implementation
        protected void __constructor__(SurfaceTexture texture) {
            made(realSurface, texture);
            Shadow.invokeConstructor(Surface.class, realSurface, ClassParameter.from(SurfaceTexture.class, texture));
        }
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowGpuSurface.class, ShadowGpuSurface.Native.class);
        }
    }
}
