/*
 * Holds one still image for a scene and turns it into an OpenGL texture. The pixels come from a
 * bitmap already assigned, from one loaded ahead of time by prefetch, or, failing both, from a
 * blocking Glide load that setup runs itself. prefetch and setup share the volatile
 * prefetchedBitmap field: prefetch fills it only when nothing is loaded yet, and setup takes it
 * once and clears it. release drops both bitmaps but leaves the texture field as it is.
 */
package com.jalsanor.android.render_library.resources;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jalsanor.android.render_library.textures.RLOpenGLImageTexture;
import com.jalsanor.android.render_library.type.RLSize;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class RLSceneImageResource extends RLSceneResource {

    public RLSceneImageResource(String name) {
        super(name);
        resId = -1;
    }

    /**
     * Unlike the other constructors, leaves resId at 0.
     */
    public RLSceneImageResource(String name, int marker) {
        super(name);
    }

    public RLSceneImageResource(String name, File imageFile, int layerCount, RLSize renderSize) {
        super(name);
        resId = -1;
        this.imageFile = imageFile;
        this.layerCount = layerCount;
        this.maskIsBlackDrawnWhiteIgnored = false;
        this.renderSize = renderSize;
    }

    public File imageFile;
    public Bitmap bitmap;

    public int layerCount;
    public boolean maskIsBlackDrawnWhiteIgnored;
    /**
     * A value of -1 means no Android resource is set; loadBitmap checks imageFile first, so resId
     * is used only when imageFile is null.
     */
    public int resId;

    public RLOpenGLImageTexture texture;
    /**
     * Volatile so that a bitmap written by prefetch on one thread is seen by setup on the GL
     * thread.
     */
    public volatile Bitmap prefetchedBitmap;

    /**
     * Re-creates another instance of the object based on the current values.
     *
     * @return object copy
     */
    @Override
    public RLSceneResource copy() {
        // The copy gets neither the texture nor a prefetched bitmap, so it needs its own setup
        // before it can draw.
        RLSceneImageResource copy = new RLSceneImageResource(name);

        copy.imageFile = this.imageFile;
        copy.bitmap = this.bitmap;
        copy.layerCount = this.layerCount;
        copy.maskIsBlackDrawnWhiteIgnored = this.maskIsBlackDrawnWhiteIgnored;
        copy.renderSize = this.renderSize;
        copy.resourceSize = this.resourceSize;
        copy.anchorPoint = this.anchorPoint;

        copy.resId = resId;

        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RLSceneImageResource that = (RLSceneImageResource) o;
        return resId == that.resId && maskIsBlackDrawnWhiteIgnored == that.maskIsBlackDrawnWhiteIgnored && layerCount == that.layerCount && Objects.equals(bitmap, that.bitmap) && Objects.equals(imageFile, that.imageFile) && Objects.equals(texture, that.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), resId, bitmap, imageFile, maskIsBlackDrawnWhiteIgnored, layerCount, texture, 0, null, null);
    }

    public final Bitmap loadBitmap(Context context) throws InterruptedException, ExecutionException {
        if (imageFile != null) {
            // get() blocks the calling thread until Glide has decoded the image at its full
            // original size, and a failed load surfaces as ExecutionException.
            return Glide.with(context).asBitmap().load(imageFile).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } else if (resId != -1) {
            return Glide.with(context).asBitmap().load(resId).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        }
        return null;
    }

    /**
     * Drops the loaded and prefetched bitmaps.
     */
    @Override
    public void release() {
        bitmap = null;
        prefetchedBitmap = null;
    }

    @Override
    public final void prefetch(Context context) throws InterruptedException, ExecutionException {
        if (bitmap == null && prefetchedBitmap == null) {
            prefetchedBitmap = loadBitmap(context);
        }
    }

    /**
     * Loads image data into OpenGL texture
     * Must be called in GL Thread context
     */
    @Override
    public void setup(Context context) throws InterruptedException, ExecutionException {
        Bitmap bm = bitmap;

        if (bm != null) {
            texture = RLOpenGLImageTexture.create(bm);
            return;
        }

        bm = prefetchedBitmap;
        // Clearing the field means a prefetched bitmap feeds at most one texture; a later setup
        // loads again unless bitmap has been set.
        prefetchedBitmap = null;

        if (bm == null) {
            bm = loadBitmap(context);
        }

        // When no source yields a bitmap, texture keeps whatever value it held before.
        if (bm != null) {
            texture = RLOpenGLImageTexture.create(bm);
        }

    }
}
