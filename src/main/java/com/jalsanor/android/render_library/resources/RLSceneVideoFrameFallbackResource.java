/*
 * Wraps a bitmap supplied from outside and turns it into an OpenGL texture in setup; nothing is
 * loaded here, so setup with a null bitmap leaves texture unchanged.
 */
package com.jalsanor.android.render_library.resources;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalsanor.android.render_library.textures.RLOpenGLImageTexture;

import java.util.Objects;

public final class RLSceneVideoFrameFallbackResource extends RLSceneResource {

    public RLSceneVideoFrameFallbackResource(String name) {
        super(name);
    }

    public Bitmap bitmap;
    public int layerCount;

    public RLOpenGLImageTexture texture;

    /**
     * Re-creates another instance of the object based on the current values.
     *
     * @return object copy
     */
    @Override
    public RLSceneResource copy() {
        // The copy shares the same bitmap object but has no texture, so setup must run again for
        // it.
        RLSceneVideoFrameFallbackResource copy = new RLSceneVideoFrameFallbackResource(name);

        copy.bitmap = this.bitmap;
        copy.layerCount = this.layerCount;
        copy.renderSize = this.renderSize;
        copy.resourceSize = this.resourceSize;
        copy.anchorPoint = this.anchorPoint;

        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RLSceneVideoFrameFallbackResource that = (RLSceneVideoFrameFallbackResource) o;
        // Texture is compared too, so an instance that has been set up is not equal to a copy
        // whose texture is still null.
        return layerCount == that.layerCount && Objects.equals(bitmap, that.bitmap) && Objects.equals(texture, that.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), bitmap, Boolean.FALSE, layerCount, texture, 0, null, null);
    }

    /**
     * Does nothing: the bitmap and texture stay referenced after release.
     */
    @Override
    public void release() {
    }

    /**
     * Loads image data into OpenGL texture
     * Must be called in GL Thread context
     */
    @Override
    public void setup(Context context) {
        if (bitmap != null) {
            texture = RLOpenGLImageTexture.create(bitmap);
        }
    }
}
