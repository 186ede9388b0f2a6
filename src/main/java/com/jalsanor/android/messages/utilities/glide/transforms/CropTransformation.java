/*
 * Scales a bitmap to cover a fixed mWidth by mHeight frame and centres it, so the overflow on the
 * longer side is cut off. It can also mirror the bitmap horizontally. transform picks the scale
 * and offsets, builds a Matrix and draws the source through it onto a pooled bitmap of the target
 * size. equals, hashCode and updateDiskCacheKey all use the same three fields, so instances with
 * equal settings share Glide cache entries.
 */
package com.jalsanor.android.messages.utilities.glide.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.utilities.JJLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Crop transform
 */
public final class CropTransformation extends BitmapTransformation {
    public static final String TAG = JJLog.getNormalizedTag("CropTransformation");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.CropTransformation"
            .getBytes(StandardCharsets.UTF_8);
    /**
     * Target size in pixels. The outWidth and outHeight that Glide passes are not used, so the
     * output size comes only from these fields.
     */
    public final int mWidth;
    public final int mHeight;
    public final boolean mMirror;

    public CropTransformation(int width, int height, boolean mirror) {
        mWidth = width;
        mHeight = height;
        mMirror = mirror;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CropTransformation that = (CropTransformation) o;

        return mMirror == that.mMirror && mWidth == that.mWidth && mHeight == that.mHeight;
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.CropTransformation", mMirror,
                mWidth, mHeight);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        JJLog.d(TAG, "CropTransformation invoked");

        Bitmap.Config config;
        // A hardware or unknown config falls back to ARGB_8888, because a Canvas draws into the
        // pooled result below.
        if (toTransform.getConfig() != null && toTransform.getConfig() != Bitmap.Config.HARDWARE)
            config = toTransform.getConfig();
        else
            config = Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(mWidth, mHeight, config);
        if (toTransform.getWidth() == mWidth && toTransform.getHeight() == mHeight)
            return toTransform;

        Matrix m = new Matrix();
        float scale = 0;
        float dx = 0;
        float dy = 0;

        // Cross-multiplying compares aspect ratios without division. For a 400x200 source and a
        // 100x100 target, 40000 > 20000, so the source is wider. The scale is 100/200 = 0.5 to fit
        // the height, and dx = (100 - 200) * 0.5 = -50 trims 50 px from each side.
        if (toTransform.getWidth()*mHeight > toTransform.getHeight()*mWidth) {
            scale = (float) mHeight / (float) toTransform.getHeight();

            dx = ((float) mWidth - (float) toTransform.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) mWidth / (float) toTransform.getWidth();

            dy = ((float) mHeight - (float) toTransform.getHeight() * scale) * 0.5f;
        }

        if (mMirror) {
            // Mirroring flips x about the source centre, and the translate moves that centre to
            // the target centre. In the 400x200 example, the centre (200,100) stays put under the
            // scale and then moves by (-150,-50) to (50,50).
            m.setScale(-scale, scale, toTransform.getWidth() / 2f, toTransform.getHeight() / 2f);

            float dxNew = (mWidth / 2f - toTransform.getWidth() / 2f);
            float dyNew = (mHeight / 2f - toTransform.getHeight() / 2f);

            m.postTranslate(dxNew, dyNew);
        } else {
            m.setScale(scale, scale);
            // The int cast truncates toward zero, so dx = -50 becomes (int)(-49.5) = -49.
            m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }

        result.setHasAlpha(toTransform.hasAlpha());

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, m, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        byte[] bytes = ByteBuffer.allocate(9).putInt(mWidth).putInt(mHeight).
                put((byte) (mMirror?1:0)).array();
        messageDigest.update(bytes);
    }
}
