/*
 * Holds an actor's head as three bitmaps (full head, head without jaws, jaws) and turns them into
 * OpenGL textures. setHead stores the source bitmaps. setup builds textures from them, optionally
 * padding the heads by an effects gutter given as a fraction of size. release frees textures and
 * drops the bitmap references. setup releases earlier textures first, so it can run again after
 * new heads are set. copy() gives a fresh instance sharing the source bitmaps but none of the
 * built textures.
 */
package com.jalsanor.android.render_library.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.render_library.textures.RLAbstractTexture;
import com.jalsanor.android.render_library.textures.RLOpenGLImageTexture;
import com.jalsanor.android.render_library.type.RLPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;
import java.util.Objects;

public final class RLSceneActorResource extends RLSceneImageResource {

    // textures cache, released on setup and release
    public final HashMap<RLPoint, RLAbstractTexture> mTexturesCache;

    /**
     * Gutter per side as a fraction of width (x) and height (y); null or zero means no padding.
     */
    public final RLPoint effectsGutterPercent;
    /**
     * Gutter in pixels, computed in setup from the source head-without-jaws size; left unchanged
     * when setup skips padding.
     */
    public RLPoint currentEffectsGutterPixels;

    /**
     * Padded bitmaps made in setup; jaws is never padded and just refers to originJaws.
     */
    public Bitmap head, headWithoutJaws, jaws;
    /**
     * Unpadded source bitmaps, set by setHead and shared with copies.
     */
    public Bitmap originHead, originHeadWithoutJaws, originJaws;
    public RLOpenGLImageTexture headWithoutJawsTexture, jawTexture;

    public final RLSize headTextureRenderSize;
    /**
     * renderSize grown by the gutter on both sides, set only when padding applies.
     */
    public RLSize currentRenderSize;

    public RLSceneActorResource(
            final String name,
            final RLSize headTextureSize,
            final RLPoint effectsGutterPercent,
            final RLPoint anchorPoint
    ) {
        super(name);

        mTexturesCache = new HashMap<>();

        // One size seeds headTextureRenderSize, resourceSize and renderSize.
        this.headTextureRenderSize = headTextureSize;
        this.effectsGutterPercent = effectsGutterPercent;

        resourceSize = headTextureSize;
        renderSize = headTextureSize;
        this.anchorPoint = anchorPoint;
    }

    @Override
    public void setup(final Context context) {
        // Everything built by an earlier setup is released first, so repeated calls replace
        // textures instead of piling them up.
        clearTexturesCache();

        if (texture != null) {
            texture.release();
        }
        if (headWithoutJawsTexture != null) {
            headWithoutJawsTexture.release();
        }
        if (jawTexture != null) {
            jawTexture.release();
        }
        headWithoutJawsTexture = null;
        jawTexture = null;
        texture = null;

        if (effectsGutterPercent != null) {
            final float egPercentY = effectsGutterPercent.y;
            final float egPercentX = effectsGutterPercent.x;
            boolean isZeroGutter =
                    effectsGutterPercent.equals(RLPoint.ZERO);

            // With a zero gutter the textures come straight from the source bitmaps, and the
            // method returns before gutter pixels or render size are recomputed, so those keep any
            // earlier values.
            if (isZeroGutter) {

                if (originHead != null) {
                    texture = RLOpenGLImageTexture.create(originHead);
                }

                if (originHeadWithoutJaws != null) {
                    headWithoutJawsTexture = RLOpenGLImageTexture.create(originHeadWithoutJaws);
                }

                if (originJaws != null) {
                    jawTexture = RLOpenGLImageTexture.create(originJaws);
                }
                return;
            }

//            calculate head gutters in pixels from gutter percents

            if (originHeadWithoutJaws != null) {
                // Example: gutter (0.1, 0.1) on a 400x500 head without jaws gives a (40, 50) pixel
                // gutter, which then pads both head bitmaps.
                currentEffectsGutterPixels =
                        new RLPoint(
                                egPercentX * (float) originHeadWithoutJaws.getWidth(),
                                egPercentY * (float) originHeadWithoutJaws.getHeight());
            }

//            resize heads to include the gutters

            if (originHeadWithoutJaws != null) {
                this.headWithoutJaws = resizeHead(originHeadWithoutJaws, currentEffectsGutterPixels);
            }

            if (originHead != null) {
                // If no head-without-jaws bitmap has been set in any setup, the pixel gutter is
                // still null and resizeHead returns the full head unpadded.
                this.head = resizeHead(originHead, currentEffectsGutterPixels);
            }

            if (originJaws != null) {
                this.jaws = originJaws;
            }

//            apply texture render size

            currentRenderSize =
                    new RLSize(
                            renderSize.width + 2 * egPercentX * renderSize.width,
                            renderSize.height + 2 * egPercentY * renderSize.height);

//            create textures

            if (head != null) {
                // currentRenderSize adds the gutter on both sides: renderSize 400x500 with gutter
                // (0.1, 0.1) becomes 480x600, matching the padded bitmap. Each texture is created
                // only when its bitmap exists.
                texture = RLOpenGLImageTexture.create(head);
            }

            if (headWithoutJaws != null) {
                headWithoutJawsTexture = RLOpenGLImageTexture.create(headWithoutJaws);
            }

            if (jaws != null) {
                jawTexture = RLOpenGLImageTexture.create(jaws);
            }

        } else {
            // Without a gutter the textures are built from the source bitmaps, as in the
            // zero-gutter case.
            if (originHead != null) {
                texture = RLOpenGLImageTexture.create(originHead);
            }

            if (originHeadWithoutJaws != null) {
                headWithoutJawsTexture = RLOpenGLImageTexture.create(originHeadWithoutJaws);
            }

            if (originJaws != null) {
                jawTexture = RLOpenGLImageTexture.create(originJaws);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        Log.d("RLSceneActorResource", "release actor resources ["+this+"]. ["+head+";"+originHead+"]. Is head original? ["+isBitmapsSame(head, originHead)+"]; Is head without jaws original? ["+isBitmapsSame(headWithoutJaws, originHeadWithoutJaws)+"]; Is jaws original? ["+isBitmapsSame(jaws, originJaws)+"]");

        clearTexturesCache();

        if (this.headWithoutJawsTexture != null) {
            this.headWithoutJawsTexture.release();
            this.headWithoutJawsTexture = null;
        }
        if (this.jawTexture != null) {
            this.jawTexture.release();
            this.jawTexture = null;
        }
        // Bitmap references are only cleared, not recycled; copies made by copy() may still hold
        // the same source bitmaps.
        head = null;
        headWithoutJaws = null;
        jaws = null;
        originHead = null;
        originHeadWithoutJaws = null;
        originJaws = null;
    }

    public void setHead(HeadBitmaps headBitmaps) {
        // A null argument leaves the current sources in place; otherwise all three are replaced,
        // null components included. setup must run afterwards for the textures to reflect them.
        if (headBitmaps != null) {
            originHead = headBitmaps.fullHeadBitmap;
            originHeadWithoutJaws = headBitmaps.headWithoutJawBitmap;
            originJaws = headBitmaps.jawBitmap;
        }
    }

    private void clearTexturesCache() {
        for (final RLAbstractTexture texture : mTexturesCache.values()) {
            texture.release();
        }
        mTexturesCache.clear();
    }

    public static boolean isBitmapsSame(final Bitmap b1, final Bitmap b2) {
        // Returns false for null or recycled bitmaps before sameAs, which compares size, config
        // and pixel data.
        return b1 != null && b2 != null && !b1.isRecycled() && !b2.isRecycled() && b1.sameAs(b2);
    }

    public static Bitmap resizeHead(final Bitmap head, final RLPoint offset) {
        if (offset == null) {
            return head;
        }

        final float offsetY = offset.y;
        final float offsetX = offset.x;
        // The new size adds the offset on each side: a 400x500 head with offset (40, 50) becomes
        // 480x600 and is drawn at (40, 50). The float sizes are truncated to int.
        final float headWidth = offsetX * 2 + head.getWidth();
        final float headHeight = offsetY * 2 + head.getHeight();

        try {
            Bitmap.Config config = head.getConfig();
            // A null or HARDWARE config is replaced by ARGB_8888, since a Canvas needs a mutable
            // software bitmap to draw into.
            if (config == null || config == Bitmap.Config.HARDWARE) {
                config = Bitmap.Config.ARGB_8888;
            }

            final Bitmap sBitmap = Bitmap.createBitmap((int) headWidth, (int) headHeight, config);
            final Canvas canvas = new Canvas(sBitmap);
            canvas.drawBitmap(head, offsetX, offsetY, null);

            return sBitmap;
        } catch (final RuntimeException | OutOfMemoryError exc) {
            Log.e("RLSceneActorResource", "Exception during resize: ", exc);
            FirebaseCrashlytics.getInstance().recordException(exc);
        }

        return head;
    }

    public RLPoint jawCenter() {
        float xOffset = 0, yOffset = 0;

        // Shifts a fixed point by the gutter fraction times renderSize: gutter (0.1, 0.1) with
        // renderSize 400x500 gives (242, 517).
        if (effectsGutterPercent != null && !effectsGutterPercent.equals(RLPoint.ZERO)) {
            xOffset = effectsGutterPercent.x * renderSize.width;
            yOffset = effectsGutterPercent.y * renderSize.height;
        }

        return new RLPoint(202 + xOffset, 467 + yOffset);
    }

    @Override
    public RLSceneResource copy() {
        // The copy shares the source bitmaps and settings but holds no padded bitmaps, textures or
        // cache entries, so it needs setup before use; its renderSize is reset to resourceSize.
        RLSceneActorResource sceneActorResource = new RLSceneActorResource(
                name, resourceSize, effectsGutterPercent, anchorPoint);

        sceneActorResource.originHead = originHead;
        sceneActorResource.originHeadWithoutJaws = originHeadWithoutJaws;
        sceneActorResource.originJaws = originJaws;
        sceneActorResource.layerCount = layerCount;
        sceneActorResource.maskIsBlackDrawnWhiteIgnored = maskIsBlackDrawnWhiteIgnored;
        //setting up rest resource fields
        sceneActorResource.renderSize = sceneActorResource.resourceSize = resourceSize;
        sceneActorResource.anchorPoint = anchorPoint;

        return sceneActorResource;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires an exact class match plus super.equals. Runtime state such as padded bitmaps,
        // textures and the texture cache is compared too, so the result changes as setup and
        // release fill and clear those fields.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        RLSceneActorResource resource = (RLSceneActorResource) o;
        return Objects.equals(effectsGutterPercent, resource.effectsGutterPercent)
                && Objects.equals(currentEffectsGutterPixels, resource.currentEffectsGutterPixels)
                && Objects.equals(headTextureRenderSize, resource.headTextureRenderSize)
                && Objects.equals(head, resource.head)
                && Objects.equals(headWithoutJaws, resource.headWithoutJaws)
                && Objects.equals(jaws, resource.jaws)
                && Objects.equals(originHead, resource.originHead)
                && Objects.equals(originHeadWithoutJaws, resource.originHeadWithoutJaws)
                && Objects.equals(originJaws, resource.originJaws)
                && Objects.equals(mTexturesCache, resource.mTexturesCache)
                && Objects.equals(headWithoutJawsTexture, resource.headWithoutJawsTexture)
                && Objects.equals(jawTexture, resource.jawTexture)
                && Objects.equals(currentRenderSize, resource.currentRenderSize);
    }

    @Override
    public int hashCode() {
        // Hashes super.hashCode() and the same fields equals compares, keeping the two consistent.
        return Objects.hash(super.hashCode(),
                null,
                effectsGutterPercent,
                currentEffectsGutterPixels,
                headTextureRenderSize,
                head,
                headWithoutJaws,
                jaws,
                originHead,
                originHeadWithoutJaws,
                originJaws,
                null,
                mTexturesCache,
                headWithoutJawsTexture,
                jawTexture,
                currentRenderSize);
    }

    @Override
    public String toString() {
        return "RLSceneActorResource{" +
                "name=" + name +
                ", headWithoutJawsTexture=" + texture +
                ", jawTexture=" + jawTexture +
                ", colorHexString='" + null + '\'' +
                ", mEffectsGutterPercent=" + effectsGutterPercent +
                ", mCurrentEffectsGutterPixels=" + currentEffectsGutterPixels +
                ", mHeadTextureRenderSize=" + headTextureRenderSize +
                '}';
    }
}
