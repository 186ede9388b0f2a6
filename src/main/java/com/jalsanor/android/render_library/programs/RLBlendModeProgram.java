/*
 * Wraps a shader program that samples a video texture and an image texture over one unit quad,
 * with a blend mode uniform choosing how they combine. The constructor resolves the two sampler
 * locations, the blend mode and the MVP matrix. It then creates a vertex array and a buffer,
 * leaving both bound. setupVertexArray uploads a quad carrying two texture coordinate pairs per
 * vertex. The class has no use() method, so binding the program and setting its uniforms are left
 * to callers that hold these locations.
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

public final class RLBlendModeProgram extends RLAbstractProgram {
    /**
     * Twenty-two blend mode names in a fixed order, from darken at index 0 to luminosity at index
     * 21.
     */
    public final String[] blendModes = new String[] {
            "darken",
            "multiply",
            "color_burn",
            "linear_burn",
            "add",
            "lighten",
            "screen",
            "color_dodge",
            "linear_dodge",
            "overlay",
            "soft_light",
            "hard_light",
            "linear_light",
            "vivid_light",
            "pin_light",
            "difference",
            "exclusion",
            "subtract",
            "hue",
            "saturation",
            "color",
            "luminosity"
    };

    public final int videoTextureUniformLocation;
    public final int headTextureUniformLocation;
    public final int blendModeLocation;
    public final int mMVPMatrixLocation;
    public final int[] vertexBuffer;
    public final int[] vertexArray;
    /**
     * Unlike the identity defaults in RLBasicTextureProgramV2, these start as all zeros. Their
     * product is a zero matrix until callers fill them.
     */
    public float[] mModelViewMatrix = new float[16];
    public float[] mProjectionMatrix = new float[16];
    public float position;

    public RLBlendModeProgram(int programName) {
        super(programName);

        videoTextureUniformLocation = locationForUniform("u_video_texture");
        headTextureUniformLocation = locationForUniform("u_image_texture");
        blendModeLocation = locationForUniform("u_blend_mode");
        mMVPMatrixLocation = locationForUniform("modelViewProjectionMatrix");

        vertexArray = new int[1];
        // The vertex array is created and bound before the buffer, so both remain bound after
        // construction.
        glGenVertexArrays(1, vertexArray, 0);
        GLES30.glBindVertexArray(vertexArray[0]);

        vertexBuffer = new int[1];
        GLES20.glGenBuffers(1, vertexBuffer, 0);
        GLES20.glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer[0]);

        position = -1.0f;
    }

    @Override
    public void setupVertexArray() {
        RLRect videoRect = new RLRect(0, 0, 1, 1);
        // imageRect refers to the same 0..1 rectangle, so both coordinate pairs of each vertex are
        // equal.
        RLRect imageRect = videoRect;
        // Each vertex is 7 floats: x, y, z, then video u, v, then image u, v. The corners run in
        // strip order (0,0), (1,0), (0,1), (1,1).
        float[] T = new float[] {
                // pos                                       cord video                                      cord image
                0.0f, 0.0f, 0.0f,                            videoRect.left(), videoRect.top(),               imageRect.left(), imageRect.top(),
                1.0f, 0.0f, 0.0f,                            videoRect.right(), videoRect.top(),              imageRect.right(), imageRect.top(),
                0.0f, 1.0f, 0.0f,                            videoRect.left(), videoRect.bottom(),            imageRect.left(), imageRect.bottom(),
                1.0f, 1.0f, 0.0f,                            videoRect.right(), videoRect.bottom(),           imageRect.right(), imageRect.bottom()
        };

        // GL reads from a direct buffer in native byte order, rewound to 0 before upload.
        FloatBuffer vertexData = ByteBuffer.allocateDirect(T.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData.put(T).position(0);

        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer[0]);
        glBufferData(GL_ARRAY_BUFFER, T.length * Float.BYTES, vertexData, GL_STATIC_DRAW);

        int attributeLocation = locationForAttribute("position");
        glEnableVertexAttribArray(attributeLocation);
        // Stride is 7 floats, or 28 bytes. Position occupies bytes 0 to 11.
        glVertexAttribPointer(attributeLocation, 3, GL_FLOAT, false, 7 * Float.BYTES, 0 * Float.BYTES);

        attributeLocation = locationForAttribute("videoTexCoord");
        glEnableVertexAttribArray(attributeLocation);
        // Video coordinates start at byte 12, after the three position floats.
        glVertexAttribPointer(attributeLocation, 2, GL_FLOAT, false, 7 * Float.BYTES, 3 * Float.BYTES);

        attributeLocation = locationForAttribute("headImageCoord");
        glEnableVertexAttribArray(attributeLocation);
        // Image coordinates start at byte 20, after position and the video pair.
        glVertexAttribPointer(attributeLocation, 2, GL_FLOAT, false, 7 * Float.BYTES, 5 * Float.BYTES);
    }
}
