/*
 * Adds two blur uniforms to the basic texture program. Their locations are looked up once in the
 * constructor, and their values are uploaded from mDirection and mSize on every use.
 */
package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform2f;

import com.jalsanor.android.render_library.type.RLPoint;

/**
 * One pass of a separable gaussian blur: mDirection picks the axis and mSize the radius.
 */
public final class RLGaussianBlurProgram extends RLBasicTextureProgramV2 {
    public final int mDirectionLocation;
    public final int mSizeLocation;
    /**
     * Until set, direction (0, 0) and size 0 are uploaded.
     */
    public RLPoint mDirection = RLPoint.ZERO;
    public Float mSize = 0f;

    public RLGaussianBlurProgram(int programName) {
        super(programName);
        mDirectionLocation = locationForUniform("direction");
        mSizeLocation = locationForUniform("size");
    }

    @Override
    public void use() {
        // The uniforms are written after super.use, so values changed since the last call are sent
        // on each use.
        super.use();
        glUniform2f(mDirectionLocation, mDirection.x, mDirection.y);
        glUniform1f(mSizeLocation, mSize);
    }
}
