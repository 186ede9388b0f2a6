/*
 * Runs a wait-then-work loop. Holding the shared monitor, it waits until an event is queued or
 * until the view is unpaused, has a sized surface and wants a frame. It then leaves the monitor
 * for GL work, so other threads are not blocked while it draws. Setup is lazy and tracked by local
 * flags: the context on the first drawable pass, a window surface whenever none is live, and the
 * renderer once. surfaceCreated, onWindowResize and requestExitAndWait change flags from other
 * threads. mPaused, mWaitingForSurface, mRenderComplete and mExited report progress back with
 * notifyAll.
 */
package com.jalsanor.android.render_library.widgets;

import android.graphics.SurfaceTexture;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.type.RLSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The render thread of one SceneView. It owns the EGL context, sets the renderer up once a surface
 * exists, and draws a frame whenever one is requested. Every flag is read and written while holding
 * mGLThreadManager, the monitor the view waits on; each change is followed by notifyAll.
 */
public final class SceneView$GLThread extends Thread {
    public final WeakReference<SceneView> mSceneViewWeakRef;
    public final Object mGLThreadManager;
    public final RLRenderer mRenderer;
    /**
     * Queued runnables run on this thread, one per loop pass, ahead of drawing, and even while
     * paused or without a surface.
     */
    public final ArrayList<Runnable> mEventQueue = new ArrayList<>();

    public boolean mStarted;
    public boolean mExited;
    public boolean mRequestExit;
    public boolean mRequestPaused;
    public boolean mPaused;
    public boolean mHasSurface;
    public boolean mWaitingForSurface;
    /**
     * Starts true so that the first frame is drawn as soon as a surface and a size arrive, with no
     * explicit request.
     */
    public boolean mRequestRender = true;
    public boolean mRenderComplete;
    /**
     * Zero until onWindowResize runs; a zero side keeps the loop from drawing.
     */
    public int mWidth;
    public int mHeight;

    public SceneView$GLThread(WeakReference<SceneView> sceneViewWeakRef, Object glThreadManager, RLRenderer renderer) {
        super("GLThread");
        mSceneViewWeakRef = sceneViewWeakRef;
        mGLThreadManager = glThreadManager;
        mRenderer = renderer;
    }

    @Override
    public synchronized void start() {
        // Set under the monitor before the thread runs, so markExitedIfNeverStarted can tell a
        // started thread from one that will never report.
        synchronized (mGLThreadManager) {
            mStarted = true;
        }
        super.start();
    }

    /**
     * A thread that never started cannot report exiting itself, so the caller's wait loops would
     * never end; it is marked exited instead.
     */
    public final void markExitedIfNeverStarted() {
        // Only requestExitAndWait calls this, and it does so while holding the monitor, which
        // these flag reads need.
        if (!mStarted) {
            mExited = true;
        }
    }

    public final boolean readyToDraw() {
        synchronized (mGLThreadManager) {
            return !mPaused && mHasSurface && mWidth > 0 && mHeight > 0;
        }
    }

    public final void surfaceCreated() {
        synchronized (mGLThreadManager) {
            mHasSurface = true;
            mGLThreadManager.notifyAll();
        }
    }

    /**
     * A resize also requests a frame. onSetup ran once with the first size, so the renderer is not
     * set up again here.
     */
    public final void onWindowResize(int width, int height) {
        synchronized (mGLThreadManager) {
            mWidth = width;
            mHeight = height;
            mRequestRender = true;
            mGLThreadManager.notifyAll();
        }
    }

    public final void requestExitAndWait() {
        synchronized (mGLThreadManager) {
            mRequestExit = true;
            markExitedIfNeverStarted();
            mGLThreadManager.notifyAll();
            // Loops because wait can return on other flag changes or spuriously; only mExited ends
            // the wait.
            while (!mExited) {
                try {
                    mGLThreadManager.wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored, and the method returns without knowing
                    // whether the thread has exited.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        SceneView$EglHelper eglHelper = new SceneView$EglHelper(mSceneViewWeakRef);
        boolean contextReady = false;
        boolean surfaceReady = false;
        boolean rendererSetUp = false;
        boolean firstFrameShown = false;
        Matrix4f projectionMatrix = new Matrix4f();
        try {
            while (true) {
                Runnable event = null;
                int width;
                int height;
                synchronized (mGLThreadManager) {
                    while (true) {
                        // Exit is checked first, so a pending exit wins over queued events and
                        // pending frames. The finally block still tears EGL down.
                        if (mRequestExit) {
                            return;
                        }
                        if (!mEventQueue.isEmpty()) {
                            event = mEventQueue.remove(0);
                            break;
                        }
                        // Pause takes effect here, on this thread, and the notify wakes a caller
                        // waiting for mPaused to change.
                        if (mPaused != mRequestPaused) {
                            mPaused = mRequestPaused;
                            mGLThreadManager.notifyAll();
                        }
                        // A lost surface is released before the thread waits, so EGL does not hold
                        // a window surface on a texture the view no longer has.
                        if (!mHasSurface && surfaceReady) {
                            eglHelper.destroySurface();
                            surfaceReady = false;
                        }
                        if (mWaitingForSurface != !mHasSurface) {
                            mWaitingForSurface = !mHasSurface;
                            mGLThreadManager.notifyAll();
                        }
                        // These are the readyToDraw conditions plus a pending render request.
                        if (!mPaused && mHasSurface && mWidth > 0 && mHeight > 0 && mRequestRender) {
                            break;
                        }
                        mGLThreadManager.wait();
                    }
                    // The size is copied under the lock so the GL work below uses one consistent
                    // width and height pair.
                    width = mWidth;
                    height = mHeight;
                }

                if (event != null) {
                    event.run();
                    continue;
                }

                // Failures here throw RuntimeException, which ends the thread through the catch
                // below.
                if (!contextReady) {
                    eglHelper.start();
                    contextReady = true;
                }
                if (!surfaceReady) {
                    SceneView view = mSceneViewWeakRef.get();
                    SurfaceTexture surfaceTexture = view != null ? view.getSurfaceTexture() : null;
                    surfaceReady = eglHelper.createSurface(surfaceTexture);
                    // Without a surface, the request is dropped and completion is reported so
                    // waiters wake. Another attempt needs a new render request or a resize.
                    if (!surfaceReady) {
                        synchronized (mGLThreadManager) {
                            mRenderComplete = true;
                            mRequestRender = false;
                            mGLThreadManager.notifyAll();
                        }
                        continue;
                    }
                }
                if (!rendererSetUp) {
                    // Runs once, with the size of the first drawable pass. Example: a first pass
                    // at 1080x1920 gives RLSize(1080, 1920), and later resizes do not repeat this
                    // call.
                    mRenderer.onSetup(new RLSize(width, height), eglHelper);
                    rendererSetUp = true;
                }

                // Cleared before drawing, so a request made during onDrawFrame survives and
                // triggers another pass.
                synchronized (mGLThreadManager) {
                    mRequestRender = false;
                }
                // Swaps only when onDrawFrame reports that it drew. A false return skips the swap
                // but still marks the render complete.
                if (mRenderer.onDrawFrame(projectionMatrix, mRenderer.mResources, false)) {
                    int error = eglHelper.swap();
                    if (error != android.opengl.EGL14.EGL_SUCCESS) {
                        Log.w("GLThread", SceneView$EglHelper.formatEglError(error, "eglSwapBuffers"));
                    } else if (!firstFrameShown) {
                        // Message 4 tells the renderer's director that its first frame is shown.
                        firstFrameShown = true;
                        mRenderer.mHandler.obtainMessage(4, new RLRenderer.Result(mRenderer, null)).sendToTarget();
                    }
                }
                synchronized (mGLThreadManager) {
                    mRenderComplete = true;
                    mGLThreadManager.notifyAll();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.e("GLThread", "render thread failed; renderer: " + mRenderer.mName, e);
        } finally {
            // Runs on every way out of run, so the surface and context are released on the thread
            // that made them current.
            eglHelper.destroySurface();
            eglHelper.finish();
            synchronized (mGLThreadManager) {
                // This is the flag requestExitAndWait waits for before it returns.
                mExited = true;
                mGLThreadManager.notifyAll();
            }
        }
    }
}
