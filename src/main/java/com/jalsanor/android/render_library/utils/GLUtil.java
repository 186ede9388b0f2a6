/*
 * Gathers a text report of the device's OpenGL ES and EGL capabilities and provides GL error
 * logging helpers. gatherGlInfo builds a throwaway EGL setup in an EglCore holder. It initializes
 * the default display, tries a GLES3 context and falls back to GLES2, then makes a 1x1 pbuffer
 * surface current so that GLES20 queries work. It reads the vendor, version, renderer and
 * extension strings and tears everything down before formatting the report. Failures are logged
 * through setErrorMessage and return null, except an EGL error from the GLES2 context, which
 * checkEglError throws as a RuntimeException.
 */
package com.jalsanor.android.render_library.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;


import java.util.Arrays;

public abstract class GLUtil {

    static {
        Matrix.setIdentityM(new float[16], 0);
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so a single call reports at most
        // one of several pending errors.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // The code is shown in hex, so an error value of 1282 becomes 0x502.
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e("Grafika", msg);
            setErrorMessage(msg);
        }
    }

    /**
     * Formats the space-separated extension list as a sorted, indented list, one per line.
     */
    public static String formatExtensions(String extensions) {
        // For "GL_b GL_a" the result is "  GL_a\n  GL_b\n"; consecutive spaces produce empty
        // entries, which sort first.
        String[] lines = extensions.split(" ");
        Arrays.sort(lines);
        StringBuilder result = new StringBuilder();
        for (String line : lines) {
            result.append("  ").append(line).append("\n");
        }
        return result.toString();
    }

    public static GLInfo gatherGlInfo() {
        // We need to set up EGL in order to do a GLES20 call.  Set up a dummy surface.
        EglCore eglCore = new EglCore();
        // The fields start at their no-display and no-context values, so the setup branch below
        // runs.
        eglCore.eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglCore.eglContext = EGL14.EGL_NO_CONTEXT;
        eglCore.eglConfig = null;

        if (eglCore.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            // one-time only init
            EGLContext ctx = EGL14.EGL_NO_CONTEXT;
            // Setup runs in this order: display, eglInitialize, config, context, surface, make
            // current; each step needs the one before it.
            eglCore.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (eglCore.eglDisplay == EGL14.EGL_NO_DISPLAY) {
                setErrorMessage("unable to get EGL14 display");
                return null;
            }

            int[] majorMinorVersions = new int[2];
            // The EGL major and minor versions are written into slots 0 and 1 of the same array.
            if (!EGL14.eglInitialize((EGLDisplay) eglCore.eglDisplay, majorMinorVersions, 0, majorMinorVersions, 1)) {
                eglCore.eglDisplay = null;
                setErrorMessage("unable to initialize EGL14");
                return null;
            }

            // Try to get a GLES3 context
            EGLConfig config = eglCore.getConfig(3);
            // A GLES3 context is tried first. If no config exists or creation fails,
            // eglContext stays EGL_NO_CONTEXT and the GLES2 block below runs.
            if (config != null) {
                int[] contextAttributes = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL14.EGL_NONE
                };
                EGLContext eglContext = EGL14.eglCreateContext((EGLDisplay) eglCore.eglDisplay, config, ctx, contextAttributes, 0);

                // eglGetError reports and clears the last error, so a failed GLES3 attempt leaves
                // no code behind for the later checkEglError call.
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    // Success.
                    eglCore.eglConfig = config;
                    eglCore.eglContext = eglContext;
                }
            }
            if (eglCore.eglContext == EGL14.EGL_NO_CONTEXT) {
                // Try to get a GLES2 context
                EGLConfig config2 = eglCore.getConfig(2);
                if (config2 == null) {
                    // When no config is usable, the display is terminated before returning,
                    // because no context exists yet for release to destroy.
                    EGL14.eglTerminate((EGLDisplay) eglCore.eglDisplay);
                    setErrorMessage("Unable to find a suitable EGLConfig");
                    return null;
                }

                int[] contextAttributes = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                };
                EGLContext eglContext = EGL14.eglCreateContext((EGLDisplay) eglCore.eglDisplay, config2, ctx, contextAttributes, 0);
                // Unlike the GLES3 attempt, a GLES2 context error throws here instead of returning
                // null.
                EglCore.checkEglError("eglCreateContext");
                eglCore.eglConfig = config2;
                eglCore.eglContext = eglContext;
            }
        } else {
            setErrorMessage("EGL already set up");
            return null;
        }

        int[] contextVersion = new int[1];
        EGL14.eglQueryContext((EGLDisplay) eglCore.eglDisplay, (EGLContext) eglCore.eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, contextVersion, 0);
        EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;


        // A 1x1 pbuffer is a minimal surface that lets the context be made current without a
        // window.
        int[] surfaceAttributes = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
        };
        // eglConfig holds the config the context was created with; the surface must use that same
        // config.
        EGLSurface eglSurface2 = EGL14.eglCreatePbufferSurface((EGLDisplay) eglCore.eglDisplay, (EGLConfig) eglCore.eglConfig, surfaceAttributes, 0);
        EglCore.checkEglError("eglCreatePbufferSurface");
        if (eglSurface2 == null) {
            setErrorMessage("surface was null");
            return null;
        }

        if (eglCore.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            Log.d("EglCore", "NOTE: makeCurrent w/o display");
        }
        // The pbuffer serves as both the draw and the read surface; if binding fails, the surface
        // and context are destroyed before null is returned.
        if (!EGL14.eglMakeCurrent((EGLDisplay) eglCore.eglDisplay, eglSurface2, eglSurface2, (EGLContext) eglCore.eglContext)) {
            EGL14.eglDestroySurface((EGLDisplay) eglCore.eglDisplay, eglSurface2);
            eglCore.release();
            setErrorMessage("eglMakeCurrent failed");
            return null;
        }

        // These GLES20 strings need a current context, which is why the surface setup above must
        // come first.
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        String version = GLES20.glGetString(GLES20.GL_VERSION);
        String extensions = GLUtil.formatExtensions(GLES20.glGetString(GLES20.GL_EXTENSIONS));

        String eglVendor = EGL14.eglQueryString((EGLDisplay) eglCore.eglDisplay, EGL14.EGL_VENDOR);
        String eglVersion = EGL14.eglQueryString((EGLDisplay) eglCore.eglDisplay, EGL14.EGL_VERSION);
        String eglClientApis = EGL14.eglQueryString((EGLDisplay) eglCore.eglDisplay, EGL14.EGL_CLIENT_APIS);
        String eglExtensions = GLUtil.formatExtensions(EGL14.eglQueryString((EGLDisplay) eglCore.eglDisplay, EGL14.EGL_EXTENSIONS));

        // Release the EGLSurface and EGLContext.
        EGL14.eglDestroySurface((EGLDisplay) eglCore.eglDisplay, eglSurface2);
        eglSurface2 = EGL14.EGL_NO_SURFACE;

        // release unbinds the context, destroys it, terminates the display and resets the holder's
        // fields, after the surface above is already destroyed.
        eglCore.release();

        String systemInfo = "";
        // The Build fields describe the device and OS and are appended after the GL and EGL
        // sections.
        systemInfo += "mfgr      : " + Build.MANUFACTURER + "\n";
        systemInfo += "brand     : " + Build.BRAND + "\n";
        systemInfo += "model     : " + Build.MODEL + "\n";
        systemInfo += "release   : " + Build.VERSION.RELEASE + "\n";
        systemInfo += "build     : " + Build.DISPLAY + "\n";

        String glInfo;
        glInfo = "===== GL Information =====\n";
        glInfo += "vendor    : " + vendor + "\n";
        glInfo += "version   : " + version + "\n";
        glInfo += "renderer  : " + renderer + "\n";
        glInfo += "extensions:\n" + extensions + "\n";
        glInfo += "===== EGL Information =====\n";
        glInfo += "vendor    : " + eglVendor + "\n";
        glInfo += "version   : " + eglVersion + "\n";
        glInfo += "client API: " + eglClientApis + "\n";
        glInfo += "extensions:\n" + eglExtensions + "\n";
        glInfo += "===== System Information =====\n";
        glInfo += systemInfo;

        // GL ES version strings begin with "OpenGL ES " (ten characters), so index 10 holds the
        // major version digit: "OpenGL ES 3.2 ..." gives 3. Only that one digit is read.
        String versionNumber = version.substring(10, 11);
        Log.d("Grafika", "versionNumber: " + versionNumber);
        GLInfo res = new GLInfo(glInfo, Integer.parseInt(versionNumber));

        return res;
    }

    private static void setErrorMessage(String s) {
        Log.w("Grafika", s);
    }

    /**
     * The GL and EGL description gathered by gatherGlInfo, with the GLES major version.
     */
    public static final class GLInfo {
        public final String description;
        /**
         * GLES major version parsed from the GL_VERSION string.
         */
        public final int version;

        public GLInfo(String description, int version) {
            this.description = description;
            this.version = version;
        }
    }

    /**
     * The EGL display, context and config of the dummy
     * context gatherGlInfo sets up.
     */
    public static final class EglCore {
        /**
         * Stored as Object and cast to EGLDisplay, EGLContext or EGLConfig at each use.
         */
        public Object eglDisplay;
        public Object eglContext;
        public Object eglConfig;

        public EGLConfig getConfig(int version) {
            // The renderable-type bit selects GLES3 or GLES2 configs; a version of 3 or more asks
            // for GLES3.
            int renderableType = version >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
            int[] attribList = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
            // Only one matching config is requested. If none match, eglChooseConfig still succeeds
            // and the slot stays null, which the caller treats as failure.
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            if (!EGL14.eglChooseConfig((EGLDisplay) eglDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
                Log.w("EglCore", "unable to find RGB8888 / " + version + " EGLConfig");
                return null;
            }
            return configs[0];
        }

        public static void checkEglError(String msg) {
            int error = EGL14.eglGetError();
            if (error != EGL14.EGL_SUCCESS) {
                // Throws rather than logging, so callers must handle the RuntimeException or let
                // it propagate.
                throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
            }
        }

        public void release() {
            // Skipped when no display is set; the fields are reset either way, so a second call
            // does nothing.
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                // The context is unbound before it is destroyed, and eglReleaseThread clears this
                // thread's EGL state before the display is terminated.
                EGL14.eglMakeCurrent((EGLDisplay) eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext((EGLDisplay) eglDisplay, (EGLContext) eglContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate((EGLDisplay) eglDisplay);
            }
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglContext = EGL14.EGL_NO_CONTEXT;
            eglConfig = null;
        }
    }

}
