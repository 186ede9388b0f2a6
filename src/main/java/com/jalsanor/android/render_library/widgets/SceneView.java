/*
 * Hosts rendering for a TextureView on a separate GL thread that serves one RLRenderer at a time.
 * A thread is built and started once both a renderer and an available SurfaceTexture exist,
 * whether setRenderer or onSurfaceTextureAvailable comes second. Pause, resume, surface loss,
 * resizing, render requests and queued events reach the thread through its fields. Those fields
 * are set under the shared mGLThreadManager lock and followed by notifyAll, and the caller waits
 * on the same lock where it must. Detaching stops the thread and releases the renderer. A renderer
 * set while a draining thread is still alive is kept pending and installed from the main thread
 * after that thread exits.
 */
package com.jalsanor.android.render_library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLRenderer.Result;
import com.jalsanor.android.render_library.type.Watermark;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The view becomes its own SurfaceTextureListener only at the end of setRenderer, so the surface
 * callbacks below are not received before a renderer has been set.
 */
public abstract class SceneView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * These three are created by the first setRenderer call that finds them null and are kept for
     * every later renderer.
     */
    public EGLContextFactory mEGLContextFactory;
    public SceneView$EglHelper mEGLConfigChooser;
    public EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;
    public File mMediaFile;
    /**
     * True between onDetachedFromWindow and the next onAttachedToWindow; while it is true, onPause
     * and onResume do nothing and a reattach builds a fresh GL thread object.
     */
    public boolean mDetached;
    /**
     * The GL thread tied to mRenderer, replaced by each setRenderer and each surface-available
     * call that has a renderer.
     */
    public SceneView$GLThread mGLThread;
    public OnAttachDetachListener mOnAttachDetachListener;
    /**
     * Newest renderer given to setRenderer while a draining thread was alive; a later call
     * overwrites it, so only the last one is installed.
     */
    public RLRenderer mPendingRenderer;
    public RLRenderer mRenderer;
    public StateHelper mStateHelper;
    /**
     * A GL thread that must have exited before a new renderer's thread may start; it is cleared
     * once seen exited.
     */
    public SceneView$GLThread mDrainingGLThread;
    /**
     * The draining thread that already has a watcher, so repeated setRenderer calls start at most
     * one watcher per draining thread.
     */
    public SceneView$GLThread mWatchedDrainThread;
    /**
     * Brings drain completion back to the main looper, where the deferred setRenderer call then
     * runs.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared lock and condition object: every GL thread built here gets it, and all flag changes,
     * event queue adds and waits in this class synchronize on it, so one notifyAll wakes every
     * waiter.
     */
    public final Object mGLThreadManager = new Object();
    /**
     * Handed to each GL thread and to the config chooser in place of this view, so they reach it
     * only through a weak reference.
     */
    public final WeakReference mThisWeakRef = new WeakReference(this);

    public SceneView(Context context) {
        super(context);
        init(context, null);
    }

    public SceneView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public SceneView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context, set);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            Log.d("SceneView", "finalize");
            OnAttachDetachListener onAttachDetachListener = mOnAttachDetachListener;
            if (onAttachDetachListener != null) {
                onAttachDetachListener.onFinalize();
            }
            SceneView$GLThread gLThread = mGLThread;
            if (gLThread != null) {
                Log.d("SceneView", "setRenderer requestingExitAndWait GLThread: " + gLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null));
                gLThread.requestExitAndWait();
                Log.d("SceneView", "setRenderer requestedExitAndWait GLThread: " + gLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null));
            }
        } finally {
            super.finalize();
        }
    }

    public void setMediaFile(File file) {
        mMediaFile = file;
    }

    public void setCastCount(int castCount) {
    }

    public void setWatermark(Watermark watermark) {
    }

    public RLRenderer getRenderer() {
        return mRenderer;
    }

    /**
     * Reads the watermark attribute, defaulting to 0, and accepts it only if some Watermark has
     * that id; for example, a value of 7 with no matching entry throws "Unsupported id: 7". The
     * TypedArray is recycled in finally, on the early return as well as on the throw. This runs
     * from the constructors, so subclass overrides run before their own field initializers.
     */
    public void init(Context context, AttributeSet set) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.SceneView, 0, 0);
        try {
            int value = obtainStyledAttributes.getInt(R.styleable.SceneView_watermark, 0);
            for (Watermark watermark : Watermark.values()) {
                if (watermark.id == value) {
                    obtainStyledAttributes.getBoolean(R.styleable.SceneView_allowConfigChange, false);
                    return;
                }
            }
            throw new IllegalArgumentException("Unsupported id: ".concat(String.valueOf(value)));
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Because onDetachedFromWindow clears mRenderer, a new thread object is built here only if
     * setRenderer was called while detached, and it is not started here. mDetached is cleared in
     * every case so that onPause and onResume act again.
     */
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("SceneView", "onAttachedToWindow reattach =" + mDetached + "; renderer = " + (this.mRenderer == null ? "NULL Renderer" : this.mRenderer.mName));
        if (mOnAttachDetachListener != null) {
            mOnAttachDetachListener.onAttached();
        }
        if (mDetached) {
            if (mRenderer != null) {
                mGLThread = new SceneView$GLThread(mThisWeakRef, mGLThreadManager, mRenderer);
            }
        }
        mDetached = false;
    }

    public final void onDetachedFromWindow() {
        StringBuilder sb = new StringBuilder("onDetachedFromWindow renderer: ");
        sb.append(this.mRenderer == null ? "NULL Renderer" : this.mRenderer.mName);
        Log.d("SceneView", sb.toString());
        OnAttachDetachListener onAttachDetachListener = mOnAttachDetachListener;
        if (onAttachDetachListener != null) {
            onAttachDetachListener.onDetached();
        }
        SceneView$GLThread gLThread = mGLThread;
        if (gLThread != null && mRenderer != null) {
            // The thread is stopped and waited for, drawing or not, before its renderer is
            // released below.
            Log.d("SceneView", "onDetachedFromWindow requestingExitAndWait GLThread: " + mGLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null) + " thread state: " + mGLThread.readyToDraw());
            mGLThread.requestExitAndWait();
            Log.d("SceneView", "onDetachedFromWindow requestedExitAndWait GLThread: " + mGLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null));
        }
        // The renderer is released only after its thread has been stopped. It is nulled so that a
        // later reattach or surface callback does not build a thread for a released renderer.
        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
        }
        // From here onPause and onResume are no-ops until the next attach.
        mDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Blocks the caller after raising mRequestPaused until the GL thread reports mPaused or
     * mExited.
     */
    public final void onPause() {
        Log.d("SceneView", "onPause starting");
        if (!mDetached && mGLThread != null) {
            SceneView$GLThread glThread = mGLThread;
            synchronized (glThread.mGLThreadManager) {
                glThread.mRequestPaused = true;
                glThread.markExitedIfNeverStarted();
                glThread.mGLThreadManager.notifyAll();
                // On interrupt the thread's interrupt flag is restored and the loop checks the
                // condition again.
                while (!glThread.mExited && !glThread.mPaused) {
                    try {
                        glThread.mGLThreadManager.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        Log.d("SceneView", "onPause started");
    }

    /**
     * Asks for one render along with the resume, then waits until the thread leaves the paused
     * state, finishes that render, or exits.
     */
    public final void onResume() {
        Log.d("SceneView", "onResume starting");
        if (!mDetached && mGLThread != null) {
            SceneView$GLThread glThread = mGLThread;
            synchronized (glThread.mGLThreadManager) {
                glThread.mRequestPaused = false;
                glThread.mRequestRender = true;
                // Cleared first so that a render completed before this call cannot end the wait
                // below.
                glThread.mRenderComplete = false;
                glThread.mGLThreadManager.notifyAll();
                while (!glThread.mExited && glThread.mPaused && !glThread.mRenderComplete) {
                    try {
                        glThread.mGLThreadManager.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        Log.d("SceneView", "onResume started");
    }

    /**
     * The first resize uses the view's current getWidth and getHeight rather than the width and
     * height passed in.
     */
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("SceneView", "onSurfaceTextureAvailable mRenderer=" + this.mRenderer + " this = " + this);
        // Without a renderer nothing starts here; setRenderer starts the thread later when it
        // finds the texture available.
        if (this.mRenderer != null) {
            SceneView$GLThread glThread = new SceneView$GLThread(mThisWeakRef, mGLThreadManager, this.mRenderer);
            mGLThread = glThread;
            glThread.start();
            mGLThread.surfaceCreated();
            mGLThread.onWindowResize(getWidth(), getHeight());
        }
    }

    /**
     * Clears mHasSurface and waits until the GL thread is waiting for a surface or has exited,
     * then marks the renderer's surface dirty and notifies its handler. Returning true tells the
     * TextureView to release the SurfaceTexture itself.
     */
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d("SceneView", "onSurfaceTextureDestroyed ");
        if (mGLThread != null) {
            SceneView$GLThread glThread = mGLThread;
            synchronized (glThread.mGLThreadManager) {
                glThread.mHasSurface = false;
                glThread.markExitedIfNeverStarted();
                glThread.mGLThreadManager.notifyAll();
                while (!glThread.mWaitingForSurface && !glThread.mExited) {
                    try {
                        glThread.mGLThreadManager.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        RLRenderer renderer = this.mRenderer;
        if (renderer != null) {
            Log.d("RLRenderer", "onSurfaceDestroyed");
            renderer.mSurfaceIsDirty = true;
            // Message 3 tells the renderer's handler that the surface is gone.
            renderer.mHandler.obtainMessage(3, new RLRenderer.Result(renderer, null)).sendToTarget();
        }
        return true;
    }

    /**
     * width and height are the new size in pixels.
     */
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("SceneView", "onSurfaceTextureSizeChanged ");
        if (mGLThread != null) {
            // The new size is passed on only when a GL thread exists. A change made before then is
            // still covered, because a new thread is given the view's current size when it starts.
            mGLThread.onWindowResize(width, height);
        }
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setOnAttachDetachListener(OnAttachDetachListener onAttachDetachListener) {
        mOnAttachDetachListener = onAttachDetachListener;
    }

    /**
     * Adds the runnable under the shared lock and wakes the thread; with no GL thread the runnable
     * is dropped, not kept for a later thread.
     */
    public final void queueEvent(Runnable runnable) {
        if (mGLThread != null) {
            SceneView$GLThread glThread = mGLThread;
            synchronized (glThread.mGLThreadManager) {
                glThread.mEventQueue.add(runnable);
                glThread.mGLThreadManager.notifyAll();
            }
        }
    }

    /**
     * The renderer must not be null, since the first line reads renderer.mName.
     */
    public void setRenderer(RLRenderer renderer) {
        Log.d("SceneView", "setRenderer " + renderer.mName);
        if (mEGLConfigChooser == null) {
            mEGLConfigChooser = new SceneView$EglHelper(mThisWeakRef);
        }
        if (mEGLContextFactory == null) {
            mEGLContextFactory = new EGLContextFactory(this);
        }
        if (mEGLWindowSurfaceFactory == null) {
            mEGLWindowSurfaceFactory = new EGLWindowSurfaceFactory();
        }
        // While a draining thread is still running, the renderer is only stored as pending and a
        // watcher installs it after the drain; mExited is read under the lock the GL thread uses.
        SceneView$GLThread drainingThread = mDrainingGLThread;
        if (drainingThread != null) {
            boolean exited;
            synchronized (mGLThreadManager) {
                exited = drainingThread.mExited;
            }
            if (!exited) {
                Log.d("SceneView", "setRenderer deferring until draining GLThread exits: " + drainingThread);
                mPendingRenderer = renderer;
                // A second call during the same drain only replaces mPendingRenderer and starts no
                // extra watcher.
                if (mWatchedDrainThread != drainingThread) {
                    mWatchedDrainThread = drainingThread;
                    Thread thread = new Thread(() -> waitForDrainingThread(drainingThread), "GL-drain-wait");
                    thread.start();
                }
                return;
            }
            Log.d("SceneView", "setRenderer draining GLThread already exited: " + drainingThread);
            mDrainingGLThread = null;
        }
        // The old thread is asked to exit and waited on before mRenderer is replaced.
        if (mGLThread != null) {
            SceneView$GLThread gLThread = mGLThread;
            Log.d("SceneView", "setRenderer requestingExitAndWait GLThread: " + gLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null));
            gLThread.requestExitAndWait();
            Log.d("SceneView", "setRenderer requestedExitAndWait GLThread: " + gLThread + "; name: " + (mRenderer != null ? mRenderer.mName : null));
        }
        mPendingRenderer = null;
        mRenderer = renderer;
        Log.d("SceneView", "is Surface Texture Available? " + isAvailable());
        // Without an available texture no thread starts here; onSurfaceTextureAvailable starts one
        // once the listener set below receives it.
        if (isAvailable()) {
            mGLThread = new SceneView$GLThread(mThisWeakRef, mGLThreadManager, mRenderer);
            mGLThread.start();
            mGLThread.surfaceCreated();
            mGLThread.onWindowResize(getWidth(), getHeight());
        }
        setSurfaceTextureListener(this);
    }

    // Runs off the main thread: blocks until the draining GL thread has exited,
    // then hands over to the main thread to install the deferred renderer.
    private void waitForDrainingThread(SceneView$GLThread drainingThread) {
        // Wakes on every notifyAll on the shared lock and rechecks mExited. An interrupt ends the
        // wait without posting, which leaves mPendingRenderer in place.
        synchronized (mGLThreadManager) {
            while (!drainingThread.mExited) {
                try {
                    mGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        mMainHandler.post(() -> onDrainingThreadExited(drainingThread));
    }

    /**
     * The drain fields are cleared only if they still name this thread, so a newer draining thread
     * set in the meantime keeps its state. The pending renderer is taken and cleared before
     * setRenderer runs, which may defer it again if another drain is still running.
     */
    private void onDrainingThreadExited(SceneView$GLThread drainingThread) {
        if (mWatchedDrainThread == drainingThread) {
            mWatchedDrainThread = null;
        }
        if (mDrainingGLThread == drainingThread) {
            mDrainingGLThread = null;
        }
        RLRenderer pendingRenderer = mPendingRenderer;
        mPendingRenderer = null;
        if (pendingRenderer != null) {
            Log.d("SceneView", "drain complete, installing deferred renderer: " + pendingRenderer.mName + "; detached=" + mDetached);
            setRenderer(pendingRenderer);
        }
    }

    /**
     * Sets one boolean under the lock, so several requests made before the thread looks at it
     * count as one.
     */
    public final void requestRender() {
        if (mGLThread != null) {
            SceneView$GLThread glThread = mGLThread;
            synchronized (glThread.mGLThreadManager) {
                glThread.mRequestRender = true;
                glThread.mGLThreadManager.notifyAll();
            }
        }
    }

    /**
     * onAttached is called after the base view has attached, and onDetached before the GL thread
     * is stopped.
     */
    public interface OnAttachDetachListener {
        void onAttached();

        void onDetached();

        void onFinalize();
    }

    public interface OnSceneViewReadyListener {
        void onFirstFrameReady();

        void onReleased();

        void onSceneFailedToCreate();

        void onVideoEnded();

        void state(String str, int i, boolean z);
    }

    /**
     * Makes and frees the GLES 3 context of the view's GL thread, as GLSurfaceView's context
     * factory does.
     */
    public static final class EGLContextFactory {
        public static final int EGL_CONTEXT_CLIENT_VERSION = 3;
        public final SceneView mSceneView;

        public EGLContextFactory(SceneView sceneView) {
            mSceneView = sceneView;
        }

        public EGLContext createContext(EGLDisplay display, EGLConfig config) {
            // The attribute list holds key and value pairs ending in EGL_NONE and asks for client
            // version 3. EGL_NO_CONTEXT makes a context that shares objects with no other context.
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, EGL_CONTEXT_CLIENT_VERSION, EGL14.EGL_NONE};
            return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        }

        public void destroyContext(EGLDisplay display, EGLContext context) {
            // A failed destroy becomes a RuntimeException carrying the code from eglGetError.
            if (!EGL14.eglDestroyContext(display, context)) {
                Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
                throw new RuntimeException(SceneView$EglHelper.formatEglError(EGL14.eglGetError(), "eglDestroyContex"));
            }
        }
    }

    /**
     * Makes and frees the window surface on the view's SurfaceTexture, as GLSurfaceView's window
     * surface factory does; null when EGL refuses.
     */
    public static final class EGLWindowSurfaceFactory {
        public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow) {
            try {
                // EGL14 throws IllegalArgumentException for a native window type it does not
                // accept; that case is logged and returned as null.
                return EGL14.eglCreateWindowSurface(display, config, nativeWindow, new int[]{EGL14.EGL_NONE}, 0);
            } catch (IllegalArgumentException e) {
                Log.e("SceneView", "eglCreateWindowSurface", e);
                return null;
            }
        }

        public void destroySurface(EGLDisplay display, EGLSurface surface) {
            EGL14.eglDestroySurface(display, surface);
        }
    }

    /**
     * Set up by VideoSceneView.init; the encoder callbacks require it.
     */
    public static final class StateHelper {
        public final SceneView mSceneView;

        public StateHelper(SceneView sceneView) {
            mSceneView = sceneView;
        }
    }
}
