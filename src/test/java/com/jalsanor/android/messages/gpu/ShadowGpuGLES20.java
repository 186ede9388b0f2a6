package com.jalsanor.android.messages.gpu;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the device's GL driver (with ShadowGpuEGL14). Robolectric has no GL driver: its
 * GLES20 hands out names and answers compiles and framebuffers as complete, and every other call
 * does nothing. On top of that this driver names itself as a device that runs the app (OpenGL ES
 * 3.0), clears the current window surface to the clear colour, and reads pixels back as the colour
 * that surface holds. Nothing is drawn. robolectric.properties adds this shadow to every run.
 */
@Implements(GLES20.class)
public class ShadowGpuGLES20 extends ShadowGLES20 {
    /** Clear colour and bound framebuffer of the context current on each thread. */
    private static final ThreadLocal<int[]> state = ThreadLocal.withInitial(() -> new int[2]);

    /** Program names deleted so far, so a test can see a program given back. */
    public static final java.util.Set<Integer> deletedPrograms = java.util.concurrent.ConcurrentHashMap.newKeySet();

    @Implementation
    protected static void glDeleteProgram(int program) {
        deletedPrograms.add(program);
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VENDOR:
            case GLES20.GL_RENDERER:
                return "Robolectric";
            case GLES20.GL_VERSION:
                return "OpenGL ES 3.0";
            default:
                return "";
        }
    }

    @Implementation
    protected static void glClearColor(float red, float green, float blue, float alpha) {
        state.get()[0] = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        state.get()[1] = framebuffer;
    }

    /** Only the window surface's colour is kept; an offscreen framebuffer holds nothing to read. */
    @Implementation
    protected static void glClear(int mask) {
        ShadowGpuEGL14.Window window = ShadowGpuEGL14.current();
        if ((mask & GLES20.GL_COLOR_BUFFER_BIT) != 0 && state.get()[1] == 0 && window != null) {
            window.colour = state.get()[0];
        }
    }

    /** RGBA bytes of the current window surface's colour, one pixel after another. */
    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        ShadowGpuEGL14.Window window = ShadowGpuEGL14.current();
        int colour = window != null && state.get()[1] == 0 ? window.colour : 0;
        ByteBuffer out = (ByteBuffer) pixels;
        for (int i = 0; i < width * height && out.remaining() >= 4; i++) {
            out.put((byte) (colour >> 16)).put((byte) (colour >> 8)).put((byte) colour).put((byte) (colour >>> 24));
        }
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }
}
