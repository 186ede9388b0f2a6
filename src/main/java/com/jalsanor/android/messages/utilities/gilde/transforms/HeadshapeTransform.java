/*
 * Cuts a source image into a mask's shape. The image is scaled and offset onto a white canvas the
 * size of the mask, the mask's opaque areas are erased, and a fixed rectangle is cropped out as
 * the result.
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

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class HeadshapeTransform extends BitmapTransformation {

    private final String mMaskName;
    private final Bitmap mMask;
    private final int[] mSrcRect;
    private final int mDx;
    private final int mDy;
    private final float mAdjustmentScale;

    public HeadshapeTransform(Context context, String maskName, Bitmap mask, int[] srcRect, int dx, int dy, float adjustmentScale) {
        super(context);
        mMaskName = maskName;
        mMask = mask;
        mSrcRect = srcRect;
        mDx = dx;
        mDy = dy;
        mAdjustmentScale = adjustmentScale;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the mask, not outWidth or outHeight.
        Bitmap result = Bitmap.createBitmap(mMask.getWidth(), mMask.getHeight(), mMask.getConfig());
        Canvas mCanvas = new Canvas(result);

        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        mCanvas.drawRect(0, 0, mMask.getWidth(), mMask.getHeight(), whitePaint);

        Matrix m = new Matrix();
        m.setScale(mAdjustmentScale, mAdjustmentScale, 0 ,0);
        // Scaling applies about the origin before the offset: with scale 0.5 and offsets 10 and
        // 20, source pixel (100,40) lands at (60,40).
        m.postTranslate(mDx, mDy);
        mCanvas.drawBitmap(toTransform, m, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the canvas only where the mask is transparent, multiplying its alpha by
        // one minus the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mCanvas.drawBitmap(mMask, 0, 0, paint);
        paint.setXfermode(null);

        // mSrcRect holds x, y, width and height, and the rectangle must fit inside the mask or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(result, mSrcRect[0], mSrcRect[1], mSrcRect[2], mSrcRect[3]);

        // createBitmap may return its source unchanged, so the canvas bitmap is recycled only when
        // a separate crop came back.
        if (!bitmap.equals(result)) {
            result.recycle();
        }

        return bitmap;
    }

    @Override
    public String getId() {
        // The Glide cache key is built from the mask name alone.
        return "headshape:" + mMaskName;
    }
}
