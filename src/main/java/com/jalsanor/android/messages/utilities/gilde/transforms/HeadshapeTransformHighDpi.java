/*
 * Cuts a photo into a head shape for Glide. The photo is scaled and offset onto a white canvas the
 * size of the mask, the mask erases part of it, and mSrcRect is cropped out as the result. The
 * working canvas comes from Glide's BitmapPool through getBitmap and goes back to the pool after
 * the crop. outWidth and outHeight are not used; the output size is that of mSrcRect.
 */
package com.jalsanor.android.messages.utilities.gilde.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class HeadshapeTransformHighDpi extends BitmapTransformation {
    public final String mMaskName;
    public final Bitmap mMask;
    public final Rect mSrcRect;
    public final int mDx;
    public final int mDy;
    public final float mAdjustmentScale;

    public HeadshapeTransformHighDpi(Context context, String maskName, Bitmap mask, Rect srcRect, int dx, int dy, float adjustmentScale) {
        super(context);
        mMaskName = maskName;
        mMask = mask;
        mSrcRect = srcRect;
        mDx = dx;
        mDy = dy;
        mAdjustmentScale = adjustmentScale;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap bitmap = getBitmap(pool, mMask.getWidth(), mMask.getHeight(), mMask.getConfig());
        final Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mMask.getWidth(), mMask.getHeight(), paint);
        Matrix matrix = new Matrix();
        // Scale about the origin first, then translate: with scale 0.5 and offset (10, 20), photo
        // pixel (100, 40) lands at (60, 40).
        matrix.setScale(mAdjustmentScale, mAdjustmentScale, 0, 0);
        matrix.postTranslate(mDx, mDy);
        canvas.drawBitmap(toTransform, matrix, null);

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT clears the canvas where the mask is opaque and keeps it where the mask is
        // transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mMask, 0, 0, maskPaint);
        maskPaint.setXfermode(null);

        Bitmap result = Bitmap.createBitmap(bitmap, mSrcRect.left, mSrcRect.top, mSrcRect.width(), mSrcRect.height());
        // The working bitmap goes back to the pool unless it is the very bitmap being returned.
        if (!result.equals(bitmap)) {
            pool.put(bitmap);
        }
        return result;
    }

    public final Bitmap getBitmap(BitmapPool pool, int width, int height, Bitmap.Config config) {
        final Bitmap result = pool.get(width, height, config);
        if (result == null) {
            return Bitmap.createBitmap(width, height, config);
        } else {
            // A pooled bitmap can still hold old pixels, so it is cleared before use.
            result.eraseColor(Color.TRANSPARENT);
            return result;
        }
    }

    @Override
    public String getId() {
        // Glide uses this id to tell transformations apart in its cache keys; it is built from the
        // mask name alone.
        return "headshape_high:" + mMaskName;
    }
}
