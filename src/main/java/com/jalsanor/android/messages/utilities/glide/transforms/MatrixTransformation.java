/*
 * Redraws a bitmap through a caller-supplied Matrix onto a pooled ARGB_8888 bitmap the same size
 * as the source, so anything mapped outside that frame is clipped. The matrix is held by
 * reference, not copied. Changing it after construction changes both the output and the cache
 * keys.
 */
package com.jalsanor.android.messages.utilities.glide.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.utilities.JJLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Custom matrix transform
 */
public final class MatrixTransformation extends BitmapTransformation {
    @SuppressWarnings("unused")
    private static final String TAG = JJLog.getNormalizedTag("MatrixTransformation");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.MatrixTransformation"
            .getBytes(StandardCharsets.UTF_8);
    public final Matrix mMatrix;

    public MatrixTransformation(Matrix matrix) {
        mMatrix = matrix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatrixTransformation that = (MatrixTransformation) o;

        // Matrix equality compares the matrix values, so two separately built matrices with the
        // same values are equal.
        return Objects.equals(mMatrix, that.mMatrix);
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.MatrixTransformation", mMatrix);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint mPaint = new Paint(Paint.DITHER_FLAG);

        canvas.drawBitmap(toTransform, mMatrix, mPaint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // toShortString writes the matrix values as text. Its bytes, after ID_BYTES, form the disk
        // key.
        messageDigest.update(mMatrix.toShortString().getBytes());
    }
}
