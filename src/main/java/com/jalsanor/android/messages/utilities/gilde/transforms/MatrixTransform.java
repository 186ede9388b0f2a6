/*
 * Redraws a bitmap through a fixed Matrix onto a same-sized ARGB_8888 canvas, which is taken from
 * Glide's pool or newly created. Parts that the matrix moves off the canvas are cut off, and areas
 * left uncovered stay transparent.
 */
package com.jalsanor.android.messages.utilities.gilde.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class MatrixTransform extends BitmapTransformation {
    public final Matrix mMatrix;

    public MatrixTransform(Context context, Matrix matrix) {
        super(context);
        mMatrix = matrix;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap bitmap = getBitmap(pool, toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The dither flag reduces color banding when the bitmap is drawn into the new one.
        canvas.drawBitmap(toTransform, mMatrix, new Paint(Paint.DITHER_FLAG));
        return bitmap;
    }

    public final Bitmap getBitmap(BitmapPool pool, int width, int height, Bitmap.Config config) {
        final Bitmap result = pool.get(width, height, config);
        if (result == null) {
            return Bitmap.createBitmap(width, height, config);
        } else {
            result.eraseColor(Color.TRANSPARENT);
            return result;
        }
    }

    @Override
    public String getId() {
        // The cache id follows the matrix values, so two transforms with equal matrices share
        // cached results.
        return "matrix:" + mMatrix.toShortString();
    }
}
