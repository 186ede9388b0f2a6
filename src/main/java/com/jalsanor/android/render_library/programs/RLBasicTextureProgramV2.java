/*
 * Wraps a shader program that draws a textured unit quad with a model-view-projection matrix, a
 * sampler on texture unit 0, and an opacity. The constructor resolves uniform locations and
 * creates one vertex array and one buffer, leaving both bound. setupVertexArray fills the buffer
 * and declares the attribute layout. use() binds the program and vertex array and uploads the
 * matrix product, sampler and opacity, so matrices and opacity must be set before it is called.
 */
package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.*;
import static android.opengl.GLES30.glGenVertexArrays;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.jalsanor.android.render_library.type.RLRect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RLBasicTextureProgramV2 extends RLAbstractProgram {
    public final int mMVPMatrixLocation;
    public final int mTexture0Location;
    public final int mOpacityLocation;

    /**
     * Starts at 0 and is set to 1.0 by setDefaultValues during construction.
     */
    public float mOpacity;
    public final int[] mVertexArray;
    public final int[] mVertexBuffer;
    /**
     * Both matrices start as identity, so use() uploads identity as the MVP until callers replace
     * them.
     */
    public float[] mModelViewMatrix = new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public float[] mProjectionMatrix = new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};


    public RLBasicTextureProgramV2(int programName) {
        super(programName);

        // Runs before any subclass field initializers, so an override cannot rely on the
        // subclass's own fields.
        setDefaultValues();

        mMVPMatrixLocation = locationForUniform("modelViewProjectionMatrix");
        mTexture0Location = locationForUniform("diffuseTexture");

        mOpacityLocation = locationForUniform("opacity");

        int[] vertexArrays = new int[1];
        // The vertex array is bound before the buffer, so it stays bound when construction ends.
        glGenVertexArrays(1, vertexArrays, 0);
        GLES30.glBindVertexArray(vertexArrays[0]);
        mVertexArray = vertexArrays;

        int[] arrayBuffers = new int[1];
        GLES20.glGenBuffers(1, arrayBuffers, 0);
        GLES20.glBindBuffer(GL_ARRAY_BUFFER, arrayBuffers[0]);
        mVertexBuffer = arrayBuffers;
    }

    public void setDefaultValues() {
        setOpacity(1.0f);
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so setting NaN
     * twice or switching the sign of zero behaves accordingly.
     */
    public final void setOpacity(float opacity) {
        if (Float.compare(mOpacity, opacity) == 0) {
            return;
        }

        mOpacity = opacity;
    }

    @Override
    public void setupVertexArray() {
        RLRect kDefaultUVCoordinates = new RLRect(0, 0, 1, 1);

        // Each vertex is 5 floats: x, y, z, then u, v. The order (0,0), (1,0), (0,1), (1,1) lets a
        // four-vertex triangle strip cover the unit square.
        float[] t = new float[] {
            // pos                                       // cord
            0.0f, 0.0f, 0.0f,                            kDefaultUVCoordinates.left(), kDefaultUVCoordinates.top(),
            1.0f, 0.0f, 0.0f,                            kDefaultUVCoordinates.right(), kDefaultUVCoordinates.top(),
            0.0f, 1.0f, 0.0f,                            kDefaultUVCoordinates.left(), kDefaultUVCoordinates.bottom(),
            1.0f, 1.0f, 0.0f,                            kDefaultUVCoordinates.right(), kDefaultUVCoordinates.bottom(),
        };

        // GL reads from native memory, so the data goes into a direct buffer in native byte order,
        // rewound to 0 before upload.
        FloatBuffer vertexData = ByteBuffer.allocateDirect(t.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData.put(t).position(0);

        glBindBuffer(GL_ARRAY_BUFFER, mVertexBuffer[0]);
        glBufferData(GL_ARRAY_BUFFER, t.length * Float.BYTES, vertexData, GL_STATIC_DRAW);

        int attribLoc = locationForAttribute("position");
        glEnableVertexAttribArray(attribLoc);
        // Stride is 5 floats, or 20 bytes. Position starts at byte 0 and texCoord0 at byte 12,
        // right after the three position floats.
        glVertexAttribPointer(attribLoc, 3, GL_FLOAT, false, 5 * Float.BYTES, 0 * Float.BYTES);

        attribLoc = locationForAttribute("texCoord0");
        glEnableVertexAttribArray(attribLoc);
        glVertexAttribPointer(attribLoc, 2, GL_FLOAT, false, 5 * Float.BYTES, 3 * Float.BYTES);
    }

    public void use() {
        glUseProgram(mProgramName);
        GLES30.glBindVertexArray(mVertexArray[0]);

        float[] mvp = new float[16];
        // multiplyMM computes projection times model-view, so vertices are transformed by
        // model-view first. Column-major data needs no transpose.
        Matrix.multiplyMM(mvp, 0, mProjectionMatrix, 0, mModelViewMatrix, 0);

        glUniformMatrix4fv(mMVPMatrixLocation, 1, false, mvp, 0);

        // The sampler is tied to unit 0, so the texture must be bound on GL_TEXTURE0 when drawing.
        glUniform1i(mTexture0Location, 0);

        glUniform1f(mOpacityLocation, mOpacity);
    }
}
