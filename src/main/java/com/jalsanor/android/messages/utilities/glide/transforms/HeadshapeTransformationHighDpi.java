/*
 * Composites a source image into a head-shaped frame given by a mask bitmap, then cuts out a
 * sub-rectangle. transform draws onto a pooled bitmap the size of the mask. It paints a white
 * background, then the source scaled by mAdjustmentScale and shifted by (mDx, mDy), then the mask
 * with DST_OUT, and returns the crop to mSrcRect. Equality, hash and disk key identify the mask by
 * mMaskName instead of its pixels, so two masks with the same name count as one.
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
 * Headshape transform for high density displays
 */
public final class HeadshapeTransformationHighDpi extends BitmapTransformation {
    public static final String TAG = JJLog.getNormalizedTag("HeadshapeTransformationHighDpi");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationHighDpi"
            .getBytes(StandardCharsets.UTF_8);
    public final Bitmap mMask;
    public final String mMaskName;
    /**
     * Crop window in mask coordinates. It has to lie inside the mask bounds, or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public final Rect mSrcRect;
    public final int mDx;
    public final int mDy;
    public final float mAdjustmentScale;

    public HeadshapeTransformationHighDpi(String maskName, Bitmap mask, Rect rect, int dx, int dy, float adjustmentScale) {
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

        HeadshapeTransformationHighDpi that = (HeadshapeTransformationHighDpi) o;

        return mDx == that.mDx && mDy == that.mDy
                && Float.compare(that.mAdjustmentScale, mAdjustmentScale) == 0
                && mMaskName.equals(that.mMaskName) && Objects.equals(mSrcRect, that.mSrcRect);
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationHighDpi",
                mMaskName, mSrcRect, mDx, mDy, mAdjustmentScale);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        JJLog.d(TAG, "HeadshapeTransformationHighDpi invoked");

        int maskWidth = mMask.getWidth();
        int maskHeight = mMask.getHeight();

        Bitmap result = pool.get(maskWidth, maskHeight, mMask.getConfig());
        Canvas rCanvas = new Canvas(result);

        Paint rPaint = new Paint();
        rPaint.setColor(Color.WHITE);
        // Fills the whole canvas so any area the scaled source does not reach ends up white.
        rCanvas.drawRect(0, 0, (float)maskWidth, (float)maskHeight, rPaint);

        Matrix matrix = new Matrix();
        // Scaling about the origin and then translating maps a source pixel (x, y) to (x*s + mDx,
        // y*s + mDy). With s = 2 and mDx = 10, x = 5 lands at 20.
        matrix.setScale(mAdjustmentScale, mAdjustmentScale, 0f, 0f);
        matrix.postTranslate(mDx, mDy);
        rCanvas.drawBitmap(toTransform, matrix, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination multiplied by one minus the mask's alpha. Pixels under
        // opaque mask areas become transparent, and partly transparent mask edges fade the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        rCanvas.drawBitmap(mMask, 0, 0, paint);
        paint.setXfermode(null);

        return Bitmap.createBitmap(result, mSrcRect.left, mSrcRect.top, mSrcRect.width(), mSrcRect.height());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(12).putInt(mDx).putInt(mDy)
                .putFloat(mAdjustmentScale).array());
        byte[] bytes = ByteBuffer.allocate(16).putInt(mSrcRect.left).putInt(mSrcRect.top)
                .putInt(mSrcRect.right).putInt(mSrcRect.bottom).array();
        messageDigest.update(bytes);
        // The name is encoded with the platform default charset, while ID_BYTES uses UTF-8.
        messageDigest.update(mMaskName.getBytes());
    }
}
