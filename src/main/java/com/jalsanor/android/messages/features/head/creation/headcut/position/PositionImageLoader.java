/*
 * Loads the head image through Glide and blocks until the transformed bitmap is ready, so call()
 * belongs on a worker thread. It then works out the matrix that places the image in the head view.
 * Sizes come from ViewRects, and the URI and flags from PositionHelper. Results are written back
 * into the helper's shared state: imageDimensions, headAdjustmentScale and its single matrix,
 * which is reset and rebuilt on every call. The returned ImagePositionData holds that same matrix
 * instance, so a later call changes the matrix an earlier result points to.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.api.model.messages.Rect;
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo;
import com.jalsanor.android.messages.utilities.glide.transforms.CropTransformation;
import com.jalsanor.android.messages.utilities.glide.transforms.ScaleTransformation;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

/**
 * A {@link Callable} that loads the head image, transforms (crop or scale) it and computes the
 * matrix that positions it in the view
 */
public final class PositionImageLoader implements Callable<ImagePositionData> {

    /**
     * Shared with the activity; call() overwrites its imageDimensions, headAdjustmentScale and
     * matrix.
     */
    public final PositionHelper  helper;
    /**
     * headRect sizes the load and the cover scale; the centre of maskRect is where the face is
     * placed and the pivot for rotation and scaling.
     */
    public final ViewRects       rects;
    /**
     * When null, only the cover scale is applied and no face placement is done.
     */
    @Nullable
    public final DetectedFaceInfo info;
    /**
     * Extra factor multiplied into the face-to-mask scale; it has no effect when info is null.
     */
    public final float           scale;

    public PositionImageLoader(final PositionHelper helper,
                               final ViewRects rects,
                               @Nullable final DetectedFaceInfo info,
                               final float scale) {
        this.helper = helper;
        this.rects = rects;
        this.info = info;
        this.scale = scale;
    }

    @Override
    public ImagePositionData call() throws InterruptedException, ExecutionException {
        Timber.tag(PositionHelper.TAG).i("start image loading");

        // Requests twice the head view size on each side, capped by getMinSide; for example, a
        // 400x500 head view asks Glide for 800x1000 unless the texture limit is smaller.
        final int targetWidth = helper.getMinSide(rects.headRect.width() * 2);
        final int targetHeight = helper.getMinSide(rects.headRect.height() * 2);

        // Both transformations get the undoubled head view size, so the bitmap that comes back can
        // be smaller than the requested target.
        final BitmapTransformation transformation = helper.shouldCropImage
                /* crop the image to the head view size */
                ? new CropTransformation(rects.headRect.width(),
                                         rects.headRect.height(),
                                         helper.isFrontCamera)
                /* fit the image to the view without cropping */
                : new ScaleTransformation(rects.headRect.width(),
                                          rects.headRect.height(),
                                          HeadTransformationUtils.getMaxTextureSize());

        Timber.tag(PositionHelper.TAG).i("image loading request started");

        // get() blocks; a failed load surfaces as ExecutionException and an interrupted wait as
        // InterruptedException, both thrown out of call(). DiskCacheStrategy.NONE keeps the result
        // out of Glide's disk cache.
        final Bitmap resource = Glide.with(helper.context.getApplicationContext())
                                     .asBitmap()
                                     .diskCacheStrategy(DiskCacheStrategy.NONE)
                                     .load(helper.positionImageUri)
                                     .transform(transformation)
                                     .submit(targetWidth, targetHeight)
                                     .get();

        Timber.tag(PositionHelper.TAG).i("image resource is ready");

        Objects.requireNonNull(resource);

        // Records the size of the transformed bitmap, not of the source file; the face bounds
        // below are mapped against this size.
        helper.imageDimensions = new Rect(resource.getWidth(), resource.getHeight());

        // Reset first so that a value from an earlier call does not carry over.
        helper.headAdjustmentScale = 1f;

        // Together, these two checks give max(1, headW/bitmapW, headH/bitmapH), the smallest scale
        // that makes the bitmap cover the head view. Example: head 400x500 and bitmap 300x200 give
        // 400/300≈1.33 from the width check; 200*1.33≈267 is below 500, so the height check raises
        // it to 2.5.
        if (rects.headRect.width() > resource.getWidth()) {
            helper.headAdjustmentScale = (float) rects.headRect.width() / (float) resource.getWidth();
        }
        // The height check is compared against the already-widened scale, so it only replaces that
        // scale when it needs a larger one.
        if (rects.headRect.height() > resource.getHeight() * helper.headAdjustmentScale) {
            helper.headAdjustmentScale = (float) rects.headRect.height() / (float) resource.getHeight();
        }

        if (info == null) {
            // no detected face: just scale the whole image
            helper.matrix.reset();
            // With the pivot at the origin, the bitmap's top-left corner stays at the view's
            // top-left corner.
            helper.matrix.setScale(helper.headAdjustmentScale,
                                   helper.headAdjustmentScale,
                                   0,
                                   0);
            return new ImagePositionData(resource, helper.matrix, helper.headAdjustmentScale);
        } else {
            // Compute a rotation, scale and translation for transforming the bitmap.

            // rotation is already computed
            final float rotation = info.rotationZ;

            // map the relative face bounds to the image pixels
            helper.imageDimensions.getClass();
            // relBoundingBox holds fractions of the image size, and the int cast truncates.
            // Example: left 0.25 on an 800 px wide bitmap gives 200.
            final android.graphics.Rect faceBounds = new android.graphics.Rect((int) (info.relBoundingBox.left
                    * helper.imageDimensions.getWidth()),
                                             (int) (info.relBoundingBox.top * helper.imageDimensions.getHeight()),
                                             (int) (info.relBoundingBox.right * helper.imageDimensions.getWidth()),
                                             (int) (info.relBoundingBox.bottom * helper.imageDimensions.getHeight()));
            Timber.tag("DetectedFaceInfo").d("un-mapped " + info.relBoundingBox + " to " + faceBounds + " for " + helper.imageDimensions);

            // Centre of the mask in view coordinates; this is the target for the face centre and
            // the pivot for the later rotation and scale.
            final PointF maskCenter = new PointF(rects.maskRect.left + rects.maskRect.width() / 2f,
                                                 rects.maskRect.top + rects.maskRect.height() / 2f);

            // The offset from the face centre, scaled by headAdjustmentScale, to the mask
            // centre.
            final float translateX = maskCenter.x - faceBounds.exactCenterX()
                    * helper.headAdjustmentScale;
            // The face centre is multiplied by headAdjustmentScale because that scale is applied
            // before the translation. Example: mask centre (300,300), face centre (200,150) and
            // scale 2 put the face at (400,300), so the translation is (-100,0).
            final float translateY = maskCenter.y - faceBounds.exactCenterY()
                    * helper.headAdjustmentScale;

            // Sizes the face so that its height matches the selected mask's rect height, times the
            // caller's scale; it reads selectedMask as it stands when call() runs.
            final float scaleVal = scale * helper.selectedMask.maskRect.height()
                    / faceBounds.height();

            // build the transformation matrix
            helper.matrix.reset();
            helper.matrix.setScale(helper.headAdjustmentScale,
                                   helper.headAdjustmentScale,
                                   0,
                                   0);
            // The post calls apply in order after the cover scale. The translation moves the face
            // centre onto maskCenter. Because rotation and scale then pivot on maskCenter, the
            // face stays centred on the mask.
            helper.matrix.postTranslate(translateX, translateY);
            // Matrix.postRotate takes degrees, so rotationZ is used as an angle in degrees.
            helper.matrix.postRotate(rotation, maskCenter.x, maskCenter.y);
            helper.matrix.postScale(scaleVal, scaleVal, maskCenter.x, maskCenter.y);

            Timber.tag(PositionHelper.TAG).d(
                    "\""
                            + "\n                detected face: " + info
                            + "\n                viewport: " + rects + ".headRect"
                            + "\n                transformed face bounds: " + faceBounds
                            + "\n                rotation: " + rotation
                            + "\n                scale: " + scaleVal
                            + "\n                translation: [" + translateX + ", " + translateY + "]\n                ");

            // Returns the helper's own matrix, not a copy.
            return new ImagePositionData(resource, helper.matrix, helper.headAdjustmentScale);
        }
    }
}
