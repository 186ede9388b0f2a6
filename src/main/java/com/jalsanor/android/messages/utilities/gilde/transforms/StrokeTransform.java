/*
 * Draws an outlined sticker from a bitmap. It draws a silhouette of the bitmap filled with one
 * stroke color, then the bitmap itself inset on top. When castShadow is set, it also adds a
 * blurred dark copy of the result behind it, placed lower down. The canvas comes from Glide's pool
 * or is created, sized to the source plus a shadow margin on each side. outWidth and outHeight are
 * only logged.
 */
package com.jalsanor.android.messages.utilities.gilde.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalsanor.android.messages.utilities.Log;

import java.util.Arrays;

public class StrokeTransform extends BitmapTransformation {

    public static final String TAG = Log.getNormalizedTag(StrokeTransform.class);
    /**
     * A 4x5 color matrix. Its red, green and blue rows hold only an offset, and its alpha row
     * keeps the source alpha, so every pixel becomes the stroke color at its own alpha. The
     * constructor fills in offsets 4, 9 and 14.
     */
    public float[] src = new float[]{0f, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 1, 0};
    //initialize the matrix to color matrix
    public boolean castShadow;
    public final boolean isGhost;

    public StrokeTransform(Context context, int color, boolean castShadow, boolean isGhost) {
        super(context);

        // Only the red, green and blue bytes of color are used; its alpha byte is dropped. For
        // 0xFF336699 the offsets become 51, 102 and 153.
        src[4] = (color >> 16) & 0xff;
        src[9] = (color >> 8) & 0xff;
        src[14] = (color >> 0) & 0xff;

        this.castShadow = castShadow;
        this.isGhost = isGhost;
    }

    @Override
    public String getId() {
        return "Stroke " + Arrays.toString(src) + " shadow=" + castShadow + " ghost=" + isGhost;
    }

    public static Paint createPaint(float[] strokeConfig) {
        ColorMatrix colorMatrix = new ColorMatrix(strokeConfig);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(filter);
        return paint;
    }

    public static Paint createShadowPaint() {
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(0x55000000);
        shadowPaint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
        // DST_OVER draws the shadow beneath pixels already on the canvas, so it shows only where
        // the canvas is still transparent.
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        return shadowPaint;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Log.d(TAG, "transform pool: [" + pool + "] toTransform: [" + toTransform + "] outWidth: [" + outWidth + "] outHeight: [" + outHeight + "]");

        final int transformAreaMargin = isGhost? 18:25; // Inset of the image inside its stroke; ghosts use a smaller one

        // Example with a 200x300 source, shadow on and not a ghost: the canvas is 210x310, the
        // stroke fills (5, 0, 195, 290) and the image fills (30, 25, 170, 265).
        int shadowMargin = castShadow ? 5 : 0;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap bitmapToDrawOn = getBitmapToDrawOn(pool, toTransform, shadowMargin, width, height);
        Canvas canvas = new Canvas(bitmapToDrawOn);

        Paint strokePaint = createPaint(src);

        // Outline tinted with the stroke color
        canvas.drawBitmap(toTransform, null,
                new Rect(
                        shadowMargin, 0, width - shadowMargin, height - shadowMargin * 2
                ), strokePaint);

        // image itself (that's have its area shrinked)
        canvas.drawBitmap(toTransform, null,
                new Rect(
                        shadowMargin + transformAreaMargin,
                        transformAreaMargin,
                        width - shadowMargin - transformAreaMargin,
                        height - shadowMargin * 2 - transformAreaMargin
                ), null);

        // Blurry gray outline
        if (castShadow) {
            Paint shadowPaint = createShadowPaint();

            // extractAlpha copies the shape drawn so far. Drawn in the shadow paint's color and
            // moved down by twice the margin, it forms a shadow below the sticker.
            canvas.drawBitmap(bitmapToDrawOn.extractAlpha(), 0, shadowMargin * 2, shadowPaint);
        }
        return bitmapToDrawOn;
    }

    @NonNull
    public final Bitmap getBitmapToDrawOn(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int shadowMargin, int width, int height) {
        int bitmapWidth = width + shadowMargin * 2;
        int bitmapHeight = height + shadowMargin * 2;
        Bitmap bitmapToDrawOn = pool.get(bitmapWidth, bitmapHeight, toTransform.getConfig());
        Log.d(TAG, "Bitmap from pool : " + bitmapToDrawOn);
        if (bitmapToDrawOn == null) {
            bitmapToDrawOn = Bitmap.createBitmap(bitmapWidth, bitmapHeight, toTransform.getConfig());
        } else {
            bitmapToDrawOn.eraseColor(Color.TRANSPARENT);
        }
        return bitmapToDrawOn;
    }
}
