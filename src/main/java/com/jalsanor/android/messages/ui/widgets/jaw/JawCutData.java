/*
 * Holds the points of a jaw outline and renders the same shape either as an Android Path or as an
 * SVG document string. Callers fill the mutable PointF fields first, then call getPath or
 * svgString.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.Locale;

class JawCutData {

    /**
     * Locale.US forces '.' as the decimal separator, so the SVG stays valid whatever the device
     * locale; for example, (3.14159, 7) becomes "3.14,7.00".
     */
    static private String formatPoint(PointF p) {
        return String.format(Locale.US, "%.2f,%.2f", p.x, p.y);
    }

    final PointF top      = new PointF();
    final PointF right    = new PointF();
    final PointF bottom   = new PointF();
    final PointF left     = new PointF();

    final PointF generatedLowerLeft  = new PointF();
    final PointF generatedLowerRight = new PointF();
    final PointF generatedTop        = new PointF();
    final PointF generatedBottom     = new PointF();

    void getPath(Path path) {
        getPath(path, 0);
    }

    /**
     * Resets the path, then traces: left, a quadratic curve with control point generatedTop to
     * right, a line to generatedLowerRight, a curve through generatedBottom to generatedLowerLeft,
     * and a close back to left. yOffset shifts only the y values.
     */
    void getPath(Path path, int yOffset) {
        path.reset();

        path.moveTo(left.x, left.y + yOffset);
        path.quadTo(generatedTop.x, generatedTop.y + yOffset, right.x, right.y + yOffset);
        path.lineTo(generatedLowerRight.x, generatedLowerRight.y + yOffset);
        path.quadTo(generatedBottom.x, generatedBottom.y + yOffset, generatedLowerLeft.x, generatedLowerLeft.y + yOffset);
        path.close();
    }


    /**
     * Encodes the same outline as getPath with no offset; w and h set both the size and the
     * viewBox.
     */
    String svgString(int w, int h) {
        return "<svg version=\"1.0\" xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w + "\" height=\"" + h + "\" viewBox=\"0 0 " + w + " " + h+ "\">" +
                "<g transform=\"translate(0, 0) scale(1,1)\" fill=\"#000000\" stroke=\"red\">" +
                "<path d=\"M" + formatPoint(left) + " Q" +
                formatPoint(generatedTop) + " " +
                formatPoint(right) + " L" +
                formatPoint(generatedLowerRight) + " Q" +
                formatPoint(generatedBottom) + " " +
                formatPoint(generatedLowerLeft) + " Z\" style=\"fill:green; stroke:none\" /></g></svg>";
    }
}
