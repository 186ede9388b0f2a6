/*
 * Draws a textured quad that maps only half of the texture's vertical range. It reuses the base
 * program's buffer, MVP, sampler and opacity handling and adds a GL error check after use().
 */
package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.*;

import com.jalsanor.android.render_library.type.RLRect;
import com.jalsanor.android.render_library.utils.GLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class RLDrawBackgroundImageProgram extends RLBasicTextureProgramV2 {
    public RLDrawBackgroundImageProgram(int programName) {
        super(programName);
    }

    @Override
    public final void setupVertexArray() {
        // bottom() is 0.5 here, not 1. The quad's v coordinate therefore spans 0 to 0.5 and shows
        // half the texture stretched over the full unit square.
        RLRect kDefaultUVCoordinates = new RLRect(0, 0, 1, 0.5f);

        float[] t = new float[] {
                // pos                                       cord
                0.0f, 0.0f, 0.0f,                            kDefaultUVCoordinates.left(), kDefaultUVCoordinates.top(),
                1.0f, 0.0f, 0.0f,                            kDefaultUVCoordinates.right(), kDefaultUVCoordinates.top(),
                0.0f, 1.0f, 0.0f,                            kDefaultUVCoordinates.left(), kDefaultUVCoordinates.bottom(),
                1.0f, 1.0f, 0.0f,                            kDefaultUVCoordinates.right(), kDefaultUVCoordinates.bottom(),
        };

        // The layout stays 5 floats per vertex, position then u, v, so the base class's attribute
        // offsets of bytes 0 and 12 still apply.
        FloatBuffer vertexData = ByteBuffer.allocateDirect(t.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData.put(t).position(0);

        glBindBuffer(GL_ARRAY_BUFFER, mVertexBuffer[0]);
        glBufferData(GL_ARRAY_BUFFER, t.length * Float.BYTES, vertexData, GL_STATIC_DRAW);

        int attribLoc = locationForAttribute("position");
        glEnableVertexAttribArray(attribLoc);
        glVertexAttribPointer(attribLoc, 3, GL_FLOAT, false, 5 * Float.BYTES, 0 * Float.BYTES);

        attribLoc = locationForAttribute("texCoord0");
        glEnableVertexAttribArray(attribLoc);
        glVertexAttribPointer(attribLoc, 2, GL_FLOAT, false, 5 * Float.BYTES, 3 * Float.BYTES);
    }

    @Override
    public final void use() {
        super.use();

        // The check comes after super.use(), so it follows the program bind, vertex array bind and
        // uniform uploads.
        GLUtil.checkGlError("DrawBackgroundImageTexture program error");
    }
}
