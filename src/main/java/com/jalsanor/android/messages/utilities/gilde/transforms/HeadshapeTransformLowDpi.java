/*
 * Builds a head-shaped cutout of a photo: a white fill, the photo drawn through a
 * scale-then-translate matrix, the mask punched out with DST_OUT, then a crop to mSrcRect. The
 * working bitmap is always ARGB_8888, whatever config the mask has. outWidth and outHeight play no
 * part.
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

/**
 * Same compositing as the high-DPI variant, but the working bitmap is created at the mask's size
 * instead of coming from the pool.
 */
public class HeadshapeTransformLowDpi extends BitmapTransformation {
    public final String mMaskName;
    public final Bitmap mMask;
    public final Rect mSrcRect;
    public final int mDx;
    public final int mDy;
    public final float mAdjustmentScale;

    public HeadshapeTransformLowDpi(Context context, String maskName, Bitmap mask, Rect srcRect, int dx, int dy, float adjustmentScale) {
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
        Matrix matrix = new Matrix();
        matrix.setScale(mAdjustmentScale, mAdjustmentScale, 0, 0);
        matrix.postTranslate(mDx, mDy);
        final Bitmap bitmap = Bitmap.createBitmap(mMask.getWidth(), mMask.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mMask.getWidth(), mMask.getHeight(), paint);
        // The photo goes through the matrix, aligning it with the mask.
        canvas.drawBitmap(toTransform, matrix, null);

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Where the mask is opaque the canvas becomes transparent; where it is transparent, the
        // white fill and the photo stay.
        canvas.drawBitmap(mMask, 0, 0, maskPaint);
        maskPaint.setXfermode(null);

        // mSrcRect must lie inside the mask's bounds, or createBitmap throws
        // IllegalArgumentException.
        Bitmap result = Bitmap.createBitmap(bitmap, mSrcRect.left, mSrcRect.top, mSrcRect.width(), mSrcRect.height());
        if (!result.equals(bitmap)) {
            // The working bitmap is recycled rather than pooled, unless createBitmap returned that
            // same object.
            bitmap.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // This id differs from the high-DPI one only by its prefix. It carries the mask name but
        // not the offset, scale or crop.
        return "headshape_low:" + mMaskName;
    }
}
