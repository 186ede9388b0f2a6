/*
 * Small OpenGL ES helpers: a shared identity matrix, an error check that throws, and a report
 * builder. gatherGlInfo creates its own throwaway EGL context on a 1x1 offscreen surface and reads
 * the GL and EGL strings while it is current. It then releases both and appends device build
 * fields. formatExtensions turns each space-separated extension string into a sorted, indented
 * list.
 */
package com.jalsanor.android.render_library.v2.utils;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;

import com.jalsanor.android.render_library.v2.egl.EglCore;
import com.jalsanor.android.render_library.v2.egl.OffscreenSurface;

import java.util.Arrays;

/**
 * Miscellaneous GL utility functions.
 */
public class GLUtil {
    /**
     * Filled once in the static block; the array is public and writable, so a caller that changes
     * an element changes it for every user.
     */
    public static final float[] IDENTITY_MATRIX;

    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * Checks for a GL error.
     */
    public static void checkGlError(String op) {
        int error;
        // Throws on the first pending error, so only that code is reported and any further queued
        // errors remain for the next glGetError call.
        while ((error = GLES30.glGetError()) != GLES30.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e("Grafika", msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Results of gatherGlInfo().
     */
    public static class GLInfo {
        public final String description;
        public final int version;

        public GLInfo(String desc, int ver) {
            description = desc;
            version = ver;
        }
    }

    /**
     * Gathers OpenGL and EGL information.
     */
    public static GLInfo gatherGlInfo() {
        // Create throwaway EGL context and surface.
        EglCore eglCore = new EglCore(null, 2);
        OffscreenSurface dummySurface = new OffscreenSurface(eglCore, 1, 1);
        // glGetString needs a current context, so every query below runs between makeCurrent and
        // the two release calls.
        dummySurface.makeCurrent();

        StringBuilder sb = new StringBuilder();
        String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        String version = GLES20.glGetString(GLES20.GL_VERSION);
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        String extensions = formatExtensions(GLES20.glGetString(GLES20.GL_EXTENSIONS));

        String eglVendor = eglCore.queryString(EGL14.EGL_VENDOR);
        String eglVersion = eglCore.queryString(EGL14.EGL_VERSION);
        String eglApis = eglCore.queryString(EGL14.EGL_CLIENT_APIS);
        String eglExtensions = formatExtensions(eglCore.queryString(EGL14.EGL_EXTENSIONS));

        dummySurface.release();
        eglCore.release();

        String mfgr = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        String buildDescription = Build.DISPLAY;

        sb.append("===== GL Information =====\n");
        sb.append("vendor    : ").append(vendor).append('\n');
        sb.append("version   : ").append(version).append('\n');
        sb.append("renderer  : ").append(renderer).append('\n');
        sb.append("extensions:\n").append(extensions).append('\n');
        sb.append("===== EGL Information =====\n");
        sb.append("vendor    : ").append(eglVendor).append('\n');
        sb.append("version   : ").append(eglVersion).append('\n');
        sb.append("client API: ").append(eglApis).append('\n');
        sb.append("extensions:\n").append(eglExtensions).append('\n');
        sb.append("===== System Information =====\n");
        sb.append("mfgr      : ").append(mfgr).append('\n');
        sb.append("brand     : ").append(brand).append('\n');
        sb.append("model     : ").append(model).append('\n');
        sb.append("release   : ").append(release).append('\n');
        sb.append("build     : ").append(buildDescription).append('\n');

        // major version digit of "OpenGL ES X.Y"
        String versionNumber = version.substring(10, 11);
        Log.d("Grafika", "versionNumber: " + versionNumber);

        // Index 10 holds the major digit because the prefix up to it is ten characters long:
        // "OpenGL ES 3.2" yields "3". If that character is not a digit, parseInt throws
        // NumberFormatException.
        return new GLInfo(sb.toString(), Integer.parseInt(versionNumber));
    }

    public static String formatExtensions(String ext) {
        // Splitting on single spaces keeps empty entries for doubled or trailing spaces; those
        // sort first and show up as blank indented lines.
        String[] extensions = ext.split(" ");
        Arrays.sort(extensions);
        StringBuilder sb = new StringBuilder();
        for (String item : extensions) {
            sb.append("  ");
            sb.append(item);
            sb.append('\n');
        }
        return sb.toString();
    }
}
