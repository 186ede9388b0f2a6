/*
 * Base for shader program wrappers that hold a linked program name and memoize attribute and
 * uniform location lookups. Subclasses look up locations in their constructors and describe their
 * vertex layout in setupVertexArray.
 */
package com.jalsanor.android.render_library.programs;

import android.opengl.GLES20;

import java.util.HashMap;

public abstract class RLAbstractProgram {
    /**
     * Column-major identity 4x4 matrix, laid out as OpenGL expects.
     */
    public static final float[] IDENTITY_4_MATRIX = new float[] {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    };

    public final int mProgramName;
    /**
     * Caches lookup results by name, including -1 for names the program lacks.
     */
    public final HashMap<String, Integer> mUniformsMap = new HashMap<>();
    public final HashMap<String, Integer> mAttributesMap = new HashMap<>();

    public RLAbstractProgram(int programName) {
        mProgramName = programName;
    }

    public abstract void setupVertexArray();

    /**
     * The first call for a name queries GL and stores the answer, and later calls return it
     * without a GL call. The lock guards the map, and GL calls still need the thread that owns the
     * context.
     */
    public final int locationForAttribute(String name) {
        synchronized (this) {
            if (!mAttributesMap.containsKey(name)) {
                int index = GLES20.glGetAttribLocation(mProgramName, name);
                mAttributesMap.put(name, index);
                return index;
            }

            return mAttributesMap.get(name);
        }
    }

    public final int locationForUniform(String name) {
        synchronized (this) {
            if (!mUniformsMap.containsKey(name)) {
                int location = GLES20.glGetUniformLocation(mProgramName, name);
                mUniformsMap.put(name, location);
                return location;
            }

            return mUniformsMap.get(name);
        }
    }
}
