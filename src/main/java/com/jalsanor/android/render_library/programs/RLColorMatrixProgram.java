/*
 * Extends the basic texture program with a 4x4 color matrix and an RGBA offset, uploaded in use()
 * after the base uniforms.
 */
package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.glUniform4f;
import static android.opengl.GLES20.glUniformMatrix4fv;

import com.jalsanor.android.render_library.type.RLColor;

public final class RLColorMatrixProgram extends RLBasicTextureProgramV2 {
    public float[] mColorMatrix;
    public RLColor mColorOffset;
    public int colorMatrixLocation;
    public int colorOffsetLocation;

    public RLColorMatrixProgram(int programName) {
        super(programName);
    }

    @Override
    public final void use() {
        super.use();

        // mColorMatrix and mColorOffset must be assigned before use(). The offset is read through
        // mColorOffset.color as four floats.
        glUniformMatrix4fv(colorMatrixLocation, 1, false, mColorMatrix, 0);
        float[] color = mColorOffset.color;
        glUniform4f(colorOffsetLocation, color[0], color[1], color[2], color[3]);
    }
}
