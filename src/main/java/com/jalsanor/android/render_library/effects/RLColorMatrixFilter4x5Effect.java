/*
 * Builds a color-matrix effect from a flat list of 20 numbers laid out as four rows of five,
 * splitting each row into four multiplier coefficients and a trailing offset.
 */
package com.jalsanor.android.render_library.effects;

import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.type.RLColor;

import java.util.List;

public final class RLColorMatrixFilter4x5Effect extends RLEffect {
    public final Matrix4f colorMatrix;
    public final RLColor colorOffset;

    public RLColorMatrixFilter4x5Effect(List colorMatrixParams) {
        super();
        this.colorMatrix = new Matrix4f();
        this.colorOffset = new RLColor();
        // The coefficients at list indexes 0-3, 5-8, 10-13 and 15-18 fill array slots 0-15 in
        // order, skipping every fifth entry; the list must hold at least 20 Number elements, or
        // get or the cast throws.
        float[] array = this.colorMatrix.getArray();
        array[0] = ((Number)colorMatrixParams.get(0)).floatValue();
        array[1] = ((Number)colorMatrixParams.get(1)).floatValue();
        array[2] = ((Number)colorMatrixParams.get(2)).floatValue();
        array[3] = ((Number)colorMatrixParams.get(3)).floatValue();
        array[4] = ((Number)colorMatrixParams.get(5)).floatValue();
        array[5] = ((Number)colorMatrixParams.get(6)).floatValue();
        array[6] = ((Number)colorMatrixParams.get(7)).floatValue();
        array[7] = ((Number)colorMatrixParams.get(8)).floatValue();
        array[8] = ((Number)colorMatrixParams.get(10)).floatValue();
        array[9] = ((Number)colorMatrixParams.get(11)).floatValue();
        array[10] = ((Number)colorMatrixParams.get(12)).floatValue();
        array[11] = ((Number)colorMatrixParams.get(13)).floatValue();
        array[12] = ((Number)colorMatrixParams.get(15)).floatValue();
        array[13] = ((Number)colorMatrixParams.get(16)).floatValue();
        array[14] = ((Number)colorMatrixParams.get(17)).floatValue();
        array[15] = ((Number)colorMatrixParams.get(18)).floatValue();
        // The fifth entry of each row is an offset on a 0-255 scale, divided down to 0-1; for
        // example 127.5 becomes 0.5 and -255 becomes -1.
        float colorOffsetR = ((Number)colorMatrixParams.get(4)).floatValue() / 255.0f;
        float colorOffsetG = ((Number)colorMatrixParams.get(9)).floatValue() / 255.0f;
        float colorOffsetB = ((Number)colorMatrixParams.get(14)).floatValue() / 255.0f;
        float colorOffsetA = ((Number)colorMatrixParams.get(19)).floatValue() / 255.0f;
        // The four offsets are written into the color's own array in row order, so they are not
        // copied elsewhere.
        float[] colorOffsetColor = this.colorOffset.color;

        colorOffsetColor[0] = colorOffsetR;
        colorOffsetColor[1] = colorOffsetG;
        colorOffsetColor[2] = colorOffsetB;
        colorOffsetColor[3] = colorOffsetA;
    }
}
