/*
 * A Glide bitmap transformation that scales an image to cover a fixed view size given at
 * construction. It then lowers the scale further so that neither scaled side exceeds a maximum.
 * transform ignores Glide's requested outWidth, outHeight and pool and uses the stored size
 * instead. getId folds all three settings into Glide's cache key, so differently sized results are
 * cached apart.
 */
package com.jalsanor.android.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ScaleTransformation extends BitmapTransformation {
    private final int mViewWidth;
    private final int mViewHeight;
    private final float mMaxSize;

    public ScaleTransformation(Context context, Point size, int maxSize) {
        super(context);
        this.mViewWidth = size.x;
        this.mViewHeight = size.y;
        this.mMaxSize = maxSize;
    }

    private Bitmap scale(Bitmap bitmap, int viewWidth, int viewHeight) {
        if (bitmap == null) {
            return null;
        }

        // An exact size match returns the input unchanged, so the max-size cap is not applied in
        // that case.
        if (bitmap.getWidth() == viewWidth && bitmap.getHeight() == viewHeight) {
            return bitmap;
        }

        float scale;
        float dx = 0, dy = 0;

        Matrix m = new Matrix();

        // Center-crop style scale, capped so neither side exceeds mMaxSize
        if (bitmap.getWidth() * viewHeight > viewWidth * bitmap.getHeight()) {
            scale = (float) viewHeight / bitmap.getHeight();
            dx = (viewWidth - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) viewWidth / bitmap.getWidth();
            dy = (viewHeight - bitmap.getHeight() * scale) * 0.5f;
        }
        // Example: a 200x100 bitmap into a 100x100 view takes the first branch, giving scale 1 and
        // dx -50. With maxSize 150 the width 200 is too large, so scale becomes 150/200 = 0.75,
        // and the height 75 then passes the second check.
        if (bitmap.getWidth() * scale > mMaxSize) {
            scale = mMaxSize / bitmap.getWidth();
        }
        if (bitmap.getHeight() * scale > mMaxSize) {
            scale = mMaxSize / bitmap.getHeight();
        }
        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }

    @Override
    public String getId() {
        return "ScaleTransformation(width=" + mViewWidth + ", height=" + mViewHeight + ", maxSize=" + mMaxSize + ")";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return scale(toTransform, mViewWidth, mViewHeight);
    }
}
