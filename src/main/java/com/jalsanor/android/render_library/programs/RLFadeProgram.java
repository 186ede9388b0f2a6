/*
 * Wraps a shader program that draws an image texture on a unit quad under a fade color uniform and
 * an MVP matrix. The constructor resolves the three uniform locations and creates one vertex array
 * and one buffer, leaving both bound. setupVertexArray uploads the quad. The class defines no
 * use(), so whoever draws with it binds the program and uploads the matrices, texture unit and
 * fade color through these locations.
 */
package com.jalsanor.android.render_library.programs;

import static android.opengl.GLES20.*;
import static android.opengl.GLES30.glGenVertexArrays;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.jalsanor.android.render_library.type.RLRect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class RLFadeProgram extends RLAbstractProgram {
    public final int imageHeadTextureLocation;
    public final int fadeColorUniformLocation;
    public final int mMVPMatrixLocation;

    public final int[] vertexBuffer;
    public final int[] vertexArray;

    /**
     * Both matrices start as all zeros, not identity, so callers must fill them before computing
     * an MVP.
     */
    public float[] mProjectionMatrix = new float[16];
    public float[] mModelViewMatrix = new float[16];
    public float[] fadeColor = new float[] { 0, 0, 0, 0 };

    public RLFadeProgram(int programName) {
        super(programName);

        imageHeadTextureLocation = locationForUniform("u_image_head");
        fadeColorUniformLocation = locationForUniform("u_fade_color");
        mMVPMatrixLocation = locationForUniform("modelViewProjectionMatrix");

        vertexArray = new int[1];
        // Generated and bound before the buffer, so both stay bound when the constructor returns.
        glGenVertexArrays(1, vertexArray, 0);
        GLES30.glBindVertexArray(vertexArray[0]);

        vertexBuffer = new int[1];
        GLES20.glGenBuffers(1, vertexBuffer, 0);
        GLES20.glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer[0]);
    }

    @Override
    public void setupVertexArray() {
        RLRect kDefaultUVCoordinates = new RLRect(0, 0, 1, 1);
        // Each vertex is 5 floats, x, y, z, u, v, with the corners in strip order (0,0), (1,0),
        // (0,1), (1,1) over the full 0..1 texture range.
        float[] T = new float[] {
                // pos                                                          cord
                0.0f, 0.0f, 0.0f,                        kDefaultUVCoordinates.left(),    kDefaultUVCoordinates.top(),
                1.0f, 0.0f, 0.0f,                        kDefaultUVCoordinates.right(),   kDefaultUVCoordinates.top(),
                0.0f, 1.0f, 0.0f,                        kDefaultUVCoordinates.left(),    kDefaultUVCoordinates.bottom(),
                1.0f, 1.0f, 0.0f,                        kDefaultUVCoordinates.right(),   kDefaultUVCoordinates.bottom()
        };

        // A direct buffer in native byte order, rewound to 0, is what glBufferData reads.
        FloatBuffer vertexData = ByteBuffer.allocateDirect(T.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData.put(T).position(0);

        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer[0]);
        glBufferData(GL_ARRAY_BUFFER, T.length * Float.BYTES, vertexData, GL_STATIC_DRAW);

        int attributeLocation = locationForAttribute("position");
        glEnableVertexAttribArray(attributeLocation);
        // Position uses 3 floats at byte 0 within a 20-byte stride.
        glVertexAttribPointer(attributeLocation, 3, GL_FLOAT, false, 5 * Float.BYTES, 0 * Float.BYTES);

        attributeLocation = locationForAttribute("texCoord0");
        glEnableVertexAttribArray(attributeLocation);
        // texCoord0 uses 2 floats at byte 12, just past the position.
        glVertexAttribPointer(attributeLocation, 2, GL_FLOAT, false, 5 * Float.BYTES, 3 * Float.BYTES);
    }
}
