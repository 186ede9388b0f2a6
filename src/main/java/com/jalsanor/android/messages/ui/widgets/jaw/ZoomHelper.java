/*
 * A holder with no methods: public fields for a point, a Matrix, a BitmapShader, two Paints and a
 * radius, which other classes fill in and read.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalsanor.android.messages.utilities.JJLog;

public final class ZoomHelper {
    private static final String TAG = JJLog.getNormalizedTag("ZoomHelper");

    public PointF mZoomPoint;
    public Matrix mZoomPointMatrix;
    public BitmapShader mShader;
    public Paint mZoomPaint;
    public Paint mZoomOutlinePaint;
    public float mZoomRadius;
}
