/*
 * Composites a source image into a head-shaped frame given by a mask, like the high-density
 * variant. Instead of taking a bitmap from the pool, it builds its canvas by transforming the mask
 * itself. The working bitmap is the mask passed through the source's scale-and-shift matrix,
 * painted white and overlaid with the source. The unscaled mask then cuts it with DST_OUT, and the
 * result is cropped to mSrcRect. equals and hashCode compare the mask bitmap as well as its name,
 * while the disk cache key holds only the name.
 */
package com.jalsanor.android.messages.utilities.glide.transforms;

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
import com.jalsanor.android.messages.utilities.JJLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Headshape transform for low density displays
 */
public final class HeadshapeTransformationLowDpi extends BitmapTransformation {
    public static final String TAG = JJLog.getNormalizedTag("HeadshapeTransformationLowDpi");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationLowDpi"
            .getBytes(StandardCharsets.UTF_8);
    public final Bitmap mMask;
    public final String mMaskName;
    public final Rect mSrcRect;
    public final int mDx;
    public final int mDy;
    public final float mAdjustmentScale;

    public HeadshapeTransformationLowDpi(String maskName, Bitmap mask, Rect rect, int dx, int dy, float adjustmentScale) {
        mMaskName = maskName;
        mMask = mask;
        mSrcRect = rect;
        mDx = dx;
        mDy = dy;
        mAdjustmentScale = adjustmentScale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeadshapeTransformationLowDpi that = (HeadshapeTransformationLowDpi) o;

        return mDx == that.mDx && mDy == that.mDy
                && Float.compare(that.mAdjustmentScale, mAdjustmentScale) == 0
                && mMask.equals(that.mMask) && mMaskName.equals(that.mMaskName)
                && Objects.equals(mSrcRect, that.mSrcRect);
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationLowDpi",
                mMask, mMaskName, mSrcRect, mDx, mDy, mAdjustmentScale);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        JJLog.d(TAG, "HeadshapeTransformationLowDpi invoked");

        Matrix matrix = new Matrix();
        matrix.setScale(mAdjustmentScale, mAdjustmentScale, 0f, 0f);
        matrix.postTranslate(mDx, mDy);

        // Only the size of this copy matters, because the white fill below covers its pixels.
        // Bitmap.createBitmap sizes it from the mask's bounds after the matrix, so a 100x100 mask
        // at scale 1.5 gives 150x150.
        Bitmap result = Bitmap.createBitmap(mMask, 0, 0, mMask.getWidth(), mMask.getHeight(), matrix, true);
        Canvas rCanvas = new Canvas(result);

        Paint rPaint = new Paint();
        rPaint.setColor(Color.WHITE);
        rCanvas.drawRect(0, 0, (float)result.getWidth(), (float)result.getHeight(), rPaint);
        rCanvas.drawBitmap(toTransform, matrix, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The mask is drawn at (0, 0) without the matrix. When mAdjustmentScale is above 1, it
        // covers only the top-left mask-sized area of the larger canvas. DST_OUT clears image
        // pixels under the mask's opaque pixels.
        rCanvas.drawBitmap(mMask, 0, 0, paint);
        paint.setXfermode(null);

        // mSrcRect must fit inside the scaled bitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(result, mSrcRect.left, mSrcRect.top, mSrcRect.width(), mSrcRect.height());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Key layout: ID_BYTES, then dx, dy and scale in 12 bytes, then the four rect edges in 16
        // bytes, then the mask name in the platform default charset.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(12).putInt(mDx).putInt(mDy)
                .putFloat(mAdjustmentScale).array());
        byte[] bytes = ByteBuffer.allocate(16).putInt(mSrcRect.left).putInt(mSrcRect.top)
                .putInt(mSrcRect.right).putInt(mSrcRect.bottom).array();
        messageDigest.update(bytes);
        messageDigest.update(mMaskName.getBytes());
    }
}
