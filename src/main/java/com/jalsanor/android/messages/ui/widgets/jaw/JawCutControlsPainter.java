/*
 * Precomputes the pixel sizes and paints for the jaw outline and its four control handles, and
 * sets each handle's colour and scale just before it is drawn. Sizes scale with the display
 * density, so at density 2 the triangle side is 62 px, its height about 53.7 px and the circle
 * radius 34 px. prepareForControlPointDraw must be called before each handle is drawn, because it
 * rewrites the shared paint colour and mControlPointSizeMultiplier that the drawing code then
 * reads.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.jalsanor.android.messages.R;

public final class JawCutControlsPainter {
    public final float mTriangleSide;
    public final float mTriangleHeight;
    public final float mCircleRadius;
    public final float mSquareHalfSide;
    public final int mControlPointColor;
    public final Paint mControlPaint;
    public final Paint mJawOutlinePaint;
    /**
     * Compared by identity, so it must be the very PointF instance held in the jaw points for that
     * handle to count as dragged.
     */
    public PointF mDraggingPoint;
    public float mControlPointSizeMultiplier;
    public final Path mLeftTrianglePath;
    public final Path mRightTrianglePath;
    public final Path mJawOutlinePath;

    public JawCutControlsPainter(@NonNull Resources resources) {
        final float scaleFactor = resources.getDisplayMetrics().density;
        mControlPointColor = ResourcesCompat.getColor(resources, R.color.tertiary_green, null);
        mTriangleSide = scaleFactor * 31f;
        // Height of an equilateral triangle with side mTriangleSide.
        mTriangleHeight = (float) (Math.sqrt(3) * mTriangleSide / 2);
        mCircleRadius = scaleFactor * 17f;
        mSquareHalfSide = mCircleRadius;

        mLeftTrianglePath = new Path();
        mRightTrianglePath = new Path();
        mJawOutlinePath = new Path();
        mControlPaint = new Paint();
        mControlPaint.setAntiAlias(true);
        mJawOutlinePaint = new Paint();
        mJawOutlinePaint.setColor(0x99FFFFFF);
        mJawOutlinePaint.setStrokeWidth(6f * scaleFactor);
        mJawOutlinePaint.setStyle(Paint.Style.STROKE);
        mJawOutlinePaint.setAntiAlias(true);
    }

    public final void prepareForControlPointDraw(@NonNull PointF point, float pulseAnimatedValue) {
        if (point == mDraggingPoint) {
            // The dragged handle is drawn at half alpha (127 of 255) and without the pulse, while
            // every other handle keeps full colour and takes the pulse value as its scale.
            mControlPaint.setColor(ColorUtils.setAlphaComponent(mControlPointColor, 127));
            mControlPointSizeMultiplier = 1f;
        } else {
            mControlPaint.setColor(mControlPointColor);
            mControlPointSizeMultiplier = pulseAnimatedValue;
        }
    }
}
