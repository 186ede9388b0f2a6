/*
 * Outlines a bitmap's shape with a solid colour band. transform first draws the source through a
 * ColorMatrix filter that replaces each pixel's RGB with the chosen colour but keeps its alpha,
 * giving a coloured silhouette. It then draws the unfiltered source on top, shrunk to leave
 * mPadding pixels of silhouette showing on each side. The result comes from the pool at the source
 * size plus twice mShadowPadding.
 */
package com.jalsanor.android.messages.utilities.glide.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.utilities.JJLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Objects;

/**
 * Stroke transform
 */
public final class StrokeTransformation extends BitmapTransformation {

    public static final String TAG = JJLog.getNormalizedTag("StrokeTransformation");

    public static final byte[] ID_BYTES = "com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation"
            .getBytes(StandardCharsets.UTF_8);
    public final int mColor;
    public final int mPadding;
    public final int mShadowPadding;
    /**
     * A 4x5 colour matrix with rows for R, G, B and A. Each colour row has zero weights plus an
     * offset, so the output R, G and B are constants, while the last row copies alpha. Entries 4,
     * 9 and 14 hold the offsets, and the constructor replaces their 255 defaults.
     */
    public final float[] src = new float[] {
            0f,0f,0f,0,255f,
            0f,0f,0f,0,255f,
            0f,0f,0f,0,255f,
            0f,0f,0f,1f,0f};

    public StrokeTransformation(int color) {
        // Splits the ARGB int: for 0xFF3366CC the offsets become 51, 102 and 204. The colour's
        // alpha byte is not used.
        this.src[4] = (color >> 16) & 0xff;
        this.src[9] = (color >> 8) & 0xff;
        this.src[14] = (color) & 0xff;
        mColor = color;
        mPadding = 25;
        mShadowPadding = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StrokeTransformation that = (StrokeTransformation) o;

        // The colour takes part only through src, which holds just its RGB parts.
        return mPadding == that.mPadding && mShadowPadding == that.mShadowPadding
                && Arrays.equals(src, that.src);
    }

    @Override
    public int hashCode() {
        return Objects.hash("com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation", false,
                false, mPadding, mShadowPadding) * 31 + Arrays.hashCode(src);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        JJLog.d(TAG, "transform pool: [" + pool + "] toTransform: [" + toTransform
                + "] outWidth: [" + outWidth + "] outHeight: [" + outHeight + "]");
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap.Config config;
        if (toTransform.getConfig() != null && toTransform.getConfig() != Bitmap.Config.HARDWARE)
            config = toTransform.getConfig();
        else
            config = Bitmap.Config.ARGB_8888;

        Bitmap result = pool.get(width + mShadowPadding*2, height + mShadowPadding*2, config);

        JJLog.d(TAG, "Bitmap from pool : " + result);

        Canvas canvas = new Canvas(result);
        // With mShadowPadding at 0, this rect is the full source bounds, so the silhouette fills
        // the output.
        final Rect destRect = new Rect(mShadowPadding, 0, width - mShadowPadding, height - mShadowPadding * 2);

        ColorMatrix colorMatrix = new ColorMatrix(src);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setColorFilter(colorMatrixColorFilter);
        canvas.drawBitmap(toTransform, null, destRect, colorPaint);

        // Inset by mPadding on every side. For a 200x200 source, the inner copy is scaled into
        // (25, 25, 175, 175), leaving a 25 px coloured band. The rect only has area when each side
        // of the source exceeds 2 * mPadding.
        final Rect destRectstroke = new Rect(mShadowPadding + mPadding, mPadding, width - mShadowPadding - mPadding,
                height - mShadowPadding*2 - mPadding);
        Paint shadePaint = null;
        canvas.drawBitmap(toTransform, null, destRectstroke, shadePaint);

        return result;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Key: ID_BYTES, then 14 bytes: the full colour int, two zero bytes, mPadding and
        // mShadowPadding.
        byte[] buffer = ByteBuffer.allocate(14).putInt(mColor).put((byte)(false?1:0)).put((byte)(false?1:0))
                .putInt(mPadding).putInt(mShadowPadding).array();
        messageDigest.update(buffer);
    }
}
