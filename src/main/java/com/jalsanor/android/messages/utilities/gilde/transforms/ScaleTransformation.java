/*
 * Scales a loaded bitmap to cover a target size taken from Dimensions, keeping its aspect ratio,
 * then shrinks the scale so that neither scaled side exceeds a maximum. transform ignores Glide's
 * outWidth and outHeight and always uses the width and height given at construction.
 */
package com.jalsanor.android.messages.utilities.gilde.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.api.model.messages.Dimensions;
import com.jalsanor.android.messages.utilities.Log;

public class ScaleTransformation extends BitmapTransformation {

    public final int mViewWidth;
    public final int mViewHeight;
    public final float mMaxSize;

    public ScaleTransformation(Context context, Dimensions dimensionsAt1080, int maxSize) {
        super(context);

        mViewWidth = dimensionsAt1080.getWidth();
        mViewHeight = dimensionsAt1080.getHeight();
        mMaxSize = maxSize;
    }

    @Override
    public String getId() {
        return "ScaleTransformation(width=" + mViewWidth + ", height=" + mViewHeight + ", maxSize=" + mMaxSize + ")";
    }

    @Override
    public Bitmap transform(BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        Log.d(Log.getNormalizedTag(ScaleTransformation.class), "Starting transform");

        final Bitmap transformed = scale(source, mViewWidth, mViewHeight);

        Log.d(Log.getNormalizedTag(ScaleTransformation.class), "transform finished");

        return transformed;
    }

    public final Bitmap scale(Bitmap source, int viewWidth, int viewHeight) {

        if (null == source) {
            return null;
        }

        // A source already at the target size is returned as it is, with no matrix and no copy.
        if (source.getWidth() == viewWidth && source.getHeight() == viewHeight) {
            return source;
        }

        Matrix m = new Matrix();

        float newWidth, newHeight;
        float dx = 0, dy = 0;

        float scale;
        // Compares aspect ratios by cross-multiplying. Example: source 2000x1000 and target
        // 1080x1080 give 2000*1080 > 1080*1000, so scale = 1080/1000 = 1.08, newWidth = 2160 and
        // dx = (1080 - 2160) / 2 = -540.
        if (source.getWidth() * viewHeight > viewWidth * source.getHeight()) {
            scale = (float) viewHeight / (float) source.getHeight();

            newWidth = source.getWidth() * scale;
            dx = (viewWidth - newWidth) * 0.5f;
        } else {
            scale = (float) viewWidth / (float) source.getWidth();

            newHeight = source.getHeight() * scale;
            dy = (viewHeight - newHeight) * 0.5f;
        }

        // Clamp so that neither side exceeds the max size
        if (source.getWidth() * scale > mMaxSize) {
            // Continuing the example with a max size of 1500: 2000 * 1.08 = 2160 > 1500, so scale
            // becomes 0.75, and 1000 * 0.75 = 750 passes the height check.
            scale = mMaxSize / source.getWidth();
        }
        if (source.getHeight() * scale > mMaxSize) {
            scale = mMaxSize / source.getHeight();
        }
        m.setScale(scale, scale);

        // Adding 0.5 and truncating rounds the offset, so -540 becomes (int)(-539.5) = -539.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
    }
}
