/*
 * Resizes a bitmap so it covers an mViewWidth by mViewHeight view while keeping its aspect ratio,
 * optionally capping the scaled width and height at mMaxSize. transform returns the input
 * unchanged when it is null or already at the view size. Otherwise it computes one uniform scale
 * and builds a new bitmap with Bitmap.createBitmap through a Matrix. Equality, hash and disk key
 * cover the same three settings.
 */
package com.jalsanor.android.messages.utilities.glide.transforms;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.utilities.JJLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Scale transform
 */
public final class ScaleTransformation extends BitmapTransformation {
    public static final String TAG = JJLog.getNormalizedTag("ScaleTransformation");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.ScaleTransformation"
            .getBytes(StandardCharsets.UTF_8);
    /**
     * Stored as a float although the constructor takes an int. A value of 0 or less turns the cap
     * off.
     */
    public final float mMaxSize;
    public final int mViewWidth;
    public final int mViewHeight;

    public ScaleTransformation(int viewWidth, int viewHeight, int maxSize) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mMaxSize = maxSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScaleTransformation that = (ScaleTransformation) o;

        return mViewWidth == that.mViewWidth
                && mViewHeight == that.mViewHeight
                && Float.compare(that.mMaxSize, mMaxSize) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.ScaleTransformation", mViewWidth,
                mViewHeight, mMaxSize);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        JJLog.d(TAG, "Starting transform");
        Bitmap rv = toTransform;

        if (null != toTransform) {
            if (toTransform.getWidth() != mViewWidth
                    || toTransform.getHeight() != mViewHeight) {
                Matrix m = new Matrix();
                float scale = 0;
                float dx = 0;
                float dy = 0;

                // Cross-multiplying compares aspect ratios. For a 400x200 source and a 300x300
                // view, 120000 > 60000, so the source is wider. The scale is 300/200 = 1.5, which
                // covers the height (600x300), and dx = (300 - 600) * 0.5 = -150.
                if (toTransform.getWidth()*mViewHeight > toTransform.getHeight()*mViewWidth) {
                    scale = (float) mViewHeight / (float) toTransform.getHeight();

                    dx = ((float) mViewWidth - (float) toTransform.getWidth() * scale) * 0.5f;
                } else {
                    // A taller or equally shaped source is fitted to the width instead, and its
                    // vertical overflow goes into dy.
                    scale = (float) mViewWidth / (float) toTransform.getWidth();

                    dy = ((float) mViewHeight - (float) toTransform.getHeight() * scale) * 0.5f;
                }

                // Caps the scaled width, then the scaled height, at mMaxSize. Continuing the
                // example, mMaxSize 500 lowers the scale to 1.25 (500x250). dx and dy keep the
                // values from the uncapped scale. A size of 0 or less is unknown, as in getMinSide.
                if (mMaxSize > 0 && toTransform.getWidth()*scale > mMaxSize) {
                    scale = mMaxSize / (float) toTransform.getWidth();
                }

                if (mMaxSize > 0 && toTransform.getHeight()*scale > mMaxSize) {
                    // This runs after the width cap, so it can only lower the scale further.
                    scale = mMaxSize / (float) toTransform.getHeight();
                }
                String msg = "set Scale :" + scale + "; postTranslate: ["+ (dx + 0.5f) + ";" + (dy + 0.5f) + "]";
                JJLog.d(TAG, msg);
                m.setScale(scale, scale);
                m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                // filter false turns off bilinear filtering. Bitmap.createBitmap sizes the output
                // from the source bounds mapped by m, so the 400x200 example at scale 1.25 yields
                // 500x250.
                rv = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), m, false);
            }
        }
        JJLog.d(TAG, "transform finished");

        return rv;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Key: ID_BYTES, then 12 bytes holding width, height and mMaxSize.
        byte[] buffer = ByteBuffer.allocate(12).putInt(mViewWidth).putInt(mViewHeight).putFloat(mMaxSize).array();
        messageDigest.update(buffer);
    }
}
