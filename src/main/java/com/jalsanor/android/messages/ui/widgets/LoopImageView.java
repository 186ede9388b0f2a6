package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalsanor.android.messages.utilities.Utils;

public class LoopImageView extends AppCompatImageView {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public int direction = DIRECTION_RIGHT;
    public Bitmap bitmap;

    public boolean started = false;
    public float currentTranslation = 0;
    public float translationStep = 1;

    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();

    public LoopImageView(Context context) {
        this(context, null);
    }

    public LoopImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setScaleType(ScaleType.MATRIX);

        // Moves about one screen width every 12000 ms at one step per 16 ms frame, i.e. width * 16
        // / 12000 pixels per frame.
        translationStep = Utils.getScreenWidth(context) * // One whole screen
                16f / // Number millis since last frame
                12000f; // Time for whole screen length to slide past a point (more is slower)
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        started = true;
        // Starts the self-posting redraw loop in onDraw, roughly 60 frames per second.
        postInvalidateDelayed(16);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop: onDraw no longer draws the bitmap or posts another frame.
        started = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null && started) {
            // Scales the bitmap so its height fills the view's height.
            float scale = ((float) getHeight()) / bitmap.getHeight();

            // Draws the main copy only while part of it can still be on screen.
            if ((direction == DIRECTION_RIGHT && currentTranslation < getWidth() / scale) ||
                    (direction == DIRECTION_LEFT && (currentTranslation + bitmap.getWidth() > 0))) {
                matrix.reset();
                matrix.postTranslate(currentTranslation, 0);
                // Translation comes before scaling, so currentTranslation is in bitmap pixels and
                // is multiplied by scale on screen.
                matrix.postScale(scale, scale);
                canvas.drawBitmap(bitmap, matrix, paint);
            }

            if (direction == DIRECTION_RIGHT ||
                    (direction == DIRECTION_LEFT && ((currentTranslation + bitmap.getWidth()) - getWidth() / scale < 0))) {
                matrix.reset();
                // The second copy sits one bitmap width behind (right) or ahead (left) of the
                // first, filling the gap so the loop looks seamless.
                matrix.postTranslate(currentTranslation + bitmap.getWidth() * (direction == DIRECTION_LEFT ? 1 : -1), 0);
                matrix.postScale(scale, scale);
                canvas.drawBitmap(bitmap, matrix, paint);
            }

            currentTranslation += (direction == DIRECTION_RIGHT ? 1 : -1) * translationStep;
            // Java float % keeps the sign of the left side, so the value stays strictly between
            // -width and +width of the bitmap.
            currentTranslation %= bitmap.getWidth();

            postInvalidateDelayed(16L);
        }
    }

    /**
     * Sets the alpha value of the ImageView
     *
     * @param alpha is a decimal representation of the alpha. 0.0 is 0 opaque. 1.0 in fully opaque
     */
    @Override
    public void setAlpha(float alpha) {
        // Fades only the bitmaps drawn in onDraw through the paint, e.g. 0.5 becomes 127. The
        // view's own alpha is left unchanged.
        paint.setAlpha((int) (alpha * 255));
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Marks the loop running and schedules a frame, so drawing starts as soon as a bitmap
        // arrives.
        started = true;

        postInvalidateDelayed(16L);
    }

    /**
     * Set the animation direction to the right. Default is right
     *
     * @param direction Desired direction. Can be {@link #DIRECTION_LEFT} or {@link #DIRECTION_RIGHT}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Pixels to slide each 16ms draw loop. Smaller numbers are slower. The actual animation speed is also  affected by the size of the
     * Bounds of the ImageView. Since the animation fills the view based on height, changing the height will also affect the animation speed.
     *
     * @param translationStep Pixels to slide each invalidate
     */
    public void setTranslationStep(float translationStep) {
        this.translationStep = translationStep;
    }
}
