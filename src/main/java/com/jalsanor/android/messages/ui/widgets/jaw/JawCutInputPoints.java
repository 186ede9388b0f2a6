/*
 * Holds the four jaw points in view pixels together with four generated points that shape the
 * curves between them, and builds a closed path from them. str formats a point with two decimals
 * and a US locale, so the decimal separator is always a dot, as an SVG path needs.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class JawCutInputPoints {
    public final PointF top = new PointF();
    public final PointF right = new PointF();
    public final PointF bottom = new PointF();
    public final PointF left = new PointF();
    public final PointF generatedLowerLeft = new PointF();
    public final PointF generatedLowerRight = new PointF();
    public final PointF generatedTop = new PointF();
    public final PointF generatedBottom = new PointF();

    public static String str(PointF input) {
        return String.format(Locale.US, "%.2f,%.2f", input.x, input.y);
    }

    /**
     * Traces a curve from left to right with generatedTop as its control point, then a straight
     * line down to the lower right corner. It then curves to the lower left corner with
     * generatedBottom as control and closes straight back to left. yOffset moves every point down
     * by the same amount.
     */
    public final void getPath(@NonNull Path path, int yOffset) {
        path.reset();
        path.moveTo(left.x, left.y + yOffset);
        path.quadTo(
            generatedTop.x,
            generatedTop.y + yOffset,
            right.x,
            right.y + yOffset);
        path.lineTo(
            generatedLowerRight.x,
            generatedLowerRight.y + yOffset);
        path.quadTo(
            generatedBottom.x,
            generatedBottom.y + yOffset,
            generatedLowerLeft.x,
            generatedLowerLeft.y + yOffset);
        path.close();
    }

    @Override
    public String toString() {
        // Lists only the four input points.
        return "JawCutInputPoints{" +
            "top=" + top +
            ", right=" + right +
            ", bottom=" + bottom +
            ", left=" + left +
            '}';
    }
}
