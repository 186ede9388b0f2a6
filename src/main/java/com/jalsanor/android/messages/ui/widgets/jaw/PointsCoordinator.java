/*
 * Maps jaw points between face-image pixels and view pixels, and derives from the user points the
 * four generated points that shape the jaw curves. recalculateGeneratedPoints must run after any
 * user point changes, because getPath and getJawSvg only read the stored generated points.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.content.res.Resources;
import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class PointsCoordinator {
    public final float mJawCurveHeight;
    public final int mJawBottomOffset;
    public final float mBottomPointOffset;
    public int mImageWidth;
    public int mImageHeight;
    public float mScale;
    public float mYOffset;

    public PointsCoordinator(@NonNull Resources resources, int jawBottomOffset, float bottomPointOffset) {
        float scaleFactor = resources.getDisplayMetrics().density;
        // The lower corners sit this far above the bottom point unless that would lift them above
        // the side points; 42 dp, or 84 px at density 2.
        mJawCurveHeight = 42f * scaleFactor;
        mJawBottomOffset = jawBottomOffset;
        mBottomPointOffset = bottomPointOffset;
    }

    /**
     * Solves the quadratic Bezier midpoint 0.25 P0 + 0.5 C + 0.25 P2 for C, so the curve passes
     * through centerPoint; left (200,420), right (300,420) and centre (250,400) give control
     * (250,380).
     */
    public static PointF controlPointFromCenterPoint(PointF centerPoint, PointF leftPoint, PointF rightPoint) {
        PointF result = new PointF();
        result.x = 2 * centerPoint.x - 0.5f * leftPoint.x - 0.5f * rightPoint.x;
        result.y = 2 * centerPoint.y - 0.5f * leftPoint.y - 0.5f * rightPoint.y;

        return result;
    }

    public final PointF covertPointToImageCoordinate(@NonNull PointF input) {
        // Reverses the mapping in JawCutPointsHandler.accept; mScale must be non-zero.
        PointF output = new PointF(input.x / mScale, (input.y - mYOffset) / mScale);
        return output;
    }

    public final void recalculateGeneratedPoints(JawCutInputPoints outputData) {
        PointF leftPoint = outputData.left;
        float normalizedJawBottomHeight = outputData.bottom.y - mJawCurveHeight;
        // Larger y is lower on screen, so max keeps each corner at or below its side point; with
        // bottom y 540 and 84 px, a left point at y 420 gets a corner at 456, while a bottom at
        // 480 leaves the corner on the left point itself.
        outputData.generatedLowerLeft.set(
            leftPoint.x,
            Math.max(normalizedJawBottomHeight, leftPoint.y));
        PointF rightPoint = outputData.right;
        outputData.generatedLowerRight.set(
            rightPoint.x,
            Math.max(normalizedJawBottomHeight, rightPoint.y));
        PointF generatedLowerLeft = outputData.generatedLowerLeft;
        PointF generatedLowerRight = outputData.generatedLowerRight;
        outputData.generatedTop.set(controlPointFromCenterPoint(outputData.top, leftPoint, rightPoint));
        // Uses the corners set just above, so they must be computed first.
        outputData.generatedBottom.set(controlPointFromCenterPoint(outputData.bottom, generatedLowerLeft, generatedLowerRight));
    }
}
