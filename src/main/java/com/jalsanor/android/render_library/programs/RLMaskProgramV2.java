package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.glUniform1i;

/**
 * Textured quad whose alpha comes from one colour channel of a mask texture. The channel is fixed
 * by the fragment shader the program was linked with.
 */
public final class RLMaskProgramV2 extends RLBasicTextureProgramV2 {
    public final int mMaskTextureLocation;
    /**
     * Texture unit the mask is bound to.
     */
    public int mMaskTextureName;

    public RLMaskProgramV2(int programName) {
        super(programName);
        mMaskTextureLocation = locationForUniform("maskTexture");
    }

    @Override
    public void use() {
        super.use();
        glUniform1i(mMaskTextureLocation, mMaskTextureName);
    }
}
