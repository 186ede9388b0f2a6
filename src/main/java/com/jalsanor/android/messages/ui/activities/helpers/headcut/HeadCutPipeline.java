/*
 * Builds a Glide bitmap request that loads a head photo from a Uri and applies three
 * transformations in order: a size step to destinationSize, then a matrix step, then a head-shape
 * mask step. The constructor stores the layout and mask settings once. getTransformations reads
 * the X scale of maskMatrix and hands off to a low-DPI or a high-DPI builder. The two builders
 * differ in how the matrix and the mask offsets are computed, and the caller runs the returned
 * request.
 */
package com.jalsanor.android.messages.ui.activities.helpers.headcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.ScaleTransformation;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.model.user.Mask;
import com.jalsanor.android.messages.utilities.gilde.transforms.CropTransformation;
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformHighDpi;
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadshapeTransformLowDpi;
import com.jalsanor.android.messages.utilities.gilde.transforms.MatrixTransform;

public class HeadCutPipeline {
    private Point destinationSize;
    private float adjustmentScale;
    /**
     * Its X scale chooses the branch in getTransformations, and the high-DPI branch also appends
     * it to the head matrix.
     */
    private Matrix maskMatrix;
    private HeadSourceType source;
    private boolean mirror;
    private int maxTextureSize;
    /**
     * Only its left and top are used: each is scaled by the density, negated and passed as the
     * mask offset.
     */
    private Rect maskImageViewRect;

    public HeadCutPipeline(Point destinationSize, float adjustmentScale, Matrix maskMatrix,
                           HeadSourceType source, boolean mirror, int maxTextureSize, Rect maskImageViewRect) {
        this.destinationSize = destinationSize;
        this.adjustmentScale = adjustmentScale;
        this.maskMatrix = maskMatrix;
        this.source = source;
        this.mirror = mirror;
        this.maxTextureSize = maxTextureSize;
        this.maskImageViewRect = maskImageViewRect;
    }

    private BitmapRequestBuilder<Uri, Bitmap> getTransformationsHighDpi(Context context, Uri headUri,
                                                                  Matrix matrix, Mask mask,
                                                                  float startDensity) {
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), mask.maskResId);

        // Copies the caller's matrix so the added steps leave it unchanged. The scale by
        // 1/adjustmentScale about the origin runs after the caller's mapping, and maskMatrix runs
        // after that. For example, adjustmentScale 2 halves every mapped coordinate before
        // maskMatrix applies.
        Matrix adjusted = new Matrix(matrix);
        adjusted.postScale(1.0f/adjustmentScale, 1.0f/adjustmentScale, 0, 0);
        adjusted.postConcat(maskMatrix);

        BitmapRequestBuilder<Uri, Bitmap> loadImage = Glide.with(context)
                .load(headUri)
                .asBitmap();
        // The mask offsets are the view rect origin scaled by startDensity, negated and truncated
        // to int; for example, startDensity 0.75 and left 40 give -30.
        HeadshapeTransformHighDpi headshapeTransform = new HeadshapeTransformHighDpi(context,
                "mask_id:" + mask.name(),
                maskBitmap, mask.maskRect,
                (int) (-startDensity * maskImageViewRect.left), (int) (-startDensity * maskImageViewRect.top), adjustmentScale);
        MatrixTransform matrixTransform = new MatrixTransform(context, adjusted);
        // Camera shots are cropped to destinationSize, with optional mirroring, and other sources
        // are scaled with the texture size limit. The order of arguments to transform() is the
        // order in which the steps run.
        if (source == HeadSourceType.TakePicture)
            loadImage.transform(new CropTransformation(context, destinationSize, mirror), matrixTransform, headshapeTransform);
        else
            loadImage.transform(new ScaleTransformation(context, destinationSize, maxTextureSize),
                    matrixTransform, headshapeTransform);
        return loadImage;
    }

    private BitmapRequestBuilder<Uri, Bitmap> getTransformationsLowDpi(Context context, Uri headUri,
                                                                       Matrix matrix, Mask mask,
                                                                       float density) {
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), mask.maskResId);

        // Unlike the high-DPI path, maskMatrix is not appended here; the density goes to the
        // head-shape step instead.
        Matrix adjusted = new Matrix(matrix);
        adjusted.postScale(1.0f/adjustmentScale, 1.0f/adjustmentScale, 0, 0);

        BitmapRequestBuilder<Uri, Bitmap> loadImage = Glide.with(context)
                .load(headUri)
                .asBitmap();
        HeadshapeTransformLowDpi headshapeTransform = new HeadshapeTransformLowDpi(context,
                "mask_id:" + mask.name(),
                maskBitmap, mask.maskRect,
                (int) (-density * maskImageViewRect.left), (int) (-density * maskImageViewRect.top), density);
        MatrixTransform matrixTransform = new MatrixTransform(context, adjusted);
        if (source == HeadSourceType.TakePicture)
            loadImage.transform(new CropTransformation(context, destinationSize, mirror), matrixTransform, headshapeTransform);
        else
            loadImage.transform(new ScaleTransformation(context, destinationSize, maxTextureSize),
                    matrixTransform, headshapeTransform);
        return loadImage;
    }

    /**
     * Uses the X scale of maskMatrix as the density. A value above 1 picks the low-DPI path, e.g.
     * 2.0 runs low-DPI with density 2, while exactly 1.0 or 0.75 runs high-DPI.
     */
    public BitmapRequestBuilder<Uri, Bitmap> getTransformations(Context context, Uri headUri, Matrix matrix, Mask mask) {
        float[] maskMatrixValues = new float[9];
        maskMatrix.getValues(maskMatrixValues);
        float startDensity = maskMatrixValues[Matrix.MSCALE_X];

        if (startDensity > 1.0f) {
            return getTransformationsLowDpi(context, headUri, matrix, mask, startDensity);
        } else {
            return getTransformationsHighDpi(context, headUri, matrix, mask, startDensity);
        }
    }
}
