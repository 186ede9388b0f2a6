/*
 * Turns two raw shader resource ids into a ready program object. init reads each resource as UTF-8
 * text through readRaw, compiles it with compile, attaches both shaders to a new program and links
 * it. It then wraps the handle in the class chosen by classId and sets up that wrapper's vertex
 * array.
 */
package com.jalsanor.android.render_library.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.jalsanor.android.render_library.utils.GLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Compiles and links a GL program from two raw shader resources and wraps it in the program class
 * picked by classId (1: RLBasicTextureProgramV2). Must run on the GL thread.
 */
public final class RLFadeProgramCreator {
    public final Context context;
    public final int vertexShaderRes;
    public final int fragmentShaderRes;
    public final int classId;

    public RLFadeProgramCreator(Context context, int vertexShaderRes, int fragmentShaderRes, int classId) {
        this.context = context;
        this.vertexShaderRes = vertexShaderRes;
        this.fragmentShaderRes = fragmentShaderRes;
        this.classId = classId;
    }

    public RLAbstractProgram init() {
        int program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, readRaw(vertexShaderRes));
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, readRaw(fragmentShaderRes));
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLUtil.checkGlError("glLinkProgram");
        // The linked program keeps its shaders; they are freed when the program is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        RLAbstractProgram result;
        // A classId of 1 wraps the linked handle as RLBasicTextureProgramV2. Any other value
        // throws IllegalArgumentException, and only after the shaders have already compiled and
        // linked.
        switch (classId) {
            case 1:
                result = new RLBasicTextureProgramV2(program);
                break;
            default:
                throw new IllegalArgumentException("Unknown program " + classId);
        }
        // Callers receive the wrapper only after its setupVertexArray has run.
        result.setupVertexArray();
        return result;
    }

    /**
     * Reads the whole raw resource and decodes it as UTF-8. The stream is closed either way, and
     * an IOException becomes an IllegalStateException naming the resource id, so init stops before
     * any compile.
     */
    public final String readRaw(int res) {
        try (InputStream in = context.getResources().openRawResource(res)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Can not read shader " + res, e);
        }
    }

    /**
     * Creates, sources and compiles one shader of the given type (vertex or fragment in init) and
     * returns its handle. The only check after compiling is GLUtil.checkGlError.
     */
    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLUtil.checkGlError("glCompileShader");
        return shader;
    }
}
