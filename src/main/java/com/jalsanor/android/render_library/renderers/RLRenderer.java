package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer;
import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2;
import com.jalsanor.android.render_library.programs.RLFadeProgramCreator;
import com.jalsanor.android.render_library.resources.RLSceneImageResource;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture;
import com.jalsanor.android.render_library.type.RL3DPoint;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;
import com.jalsanor.android.render_library.widgets.SceneView;

import java.lang.ref.WeakReference;

/**
 * Draws one scene on a SceneView's GL thread. The GL thread calls onSetup once a surface exists,
 * then onDrawFrame for every frame; lifecycle news goes to the director on the main looper through
 * mHandler (1 setup completed, 2 renderer released, 3 surface destroyed, 4 first frame).
 */
public abstract class RLRenderer {
    public final WeakReference<Context> mContextRef;
    public final RLScene mScene;
    public final String mName;
    public final Handler mHandler = new LifecycleHandler(Looper.getMainLooper());
    public RLBaseDirector mRLRendererLifecycle;
    public RLSharedResources mResources;
    public Watermark mWatermark = Watermark.NONE;
    public RLRenderLayer mWatermarkLayer;
    /**
     * Set once the view's surface is gone; the director then builds a new renderer.
     */
    public boolean mSurfaceIsDirty;

    public RLRenderer(Context context, RLScene scene, String name) {
        mContextRef = new WeakReference<>(context);
        mScene = scene;
        mName = name;
    }

    public void setWatermark(Watermark watermark) {
        mWatermark = watermark;
    }

    /**
     * Draws the frame; true when something new was drawn.
     */
    public abstract boolean onDrawFrame(Matrix4f projectionMatrix, RLSharedResources resources, boolean exactMode);

    public abstract void pause();

    public abstract void resume();

    /**
     * Builds the shared GL resources for a surface of the given size, sets the scene up and loads
     * the watermark. Runs on the GL thread with the context current.
     */
    public void onSetup(RLSize size, SceneView$EglHelper eglHelper) {
        Context context = mContextRef.get();
        RLSize frameSize = mScene.getFrameSize();
        mResources = new RLSharedResources(context, frameSize);
        RLBasicTextureProgramV2 basicProgram = (RLBasicTextureProgramV2) new RLFadeProgramCreator(
                context, R.raw.basic_vertex_shader, R.raw.basic_fragment_shader, 1).init();
        mResources.mBasicProgram = basicProgram;
        // Video layers draw the video's external texture.
        mResources.mVideoProgram = (RLBasicTextureProgramV2) new RLFadeProgramCreator(
                context, R.raw.basic_vertex_shader, R.raw.video_fragment_shader, 1).init();
        mResources.mActorsTextureNormal = RLOpenGLDynamicTexture.createRGBATexture(frameSize);
        mResources.mActorsTextureSmall = RLOpenGLDynamicTexture.createRGBATexture(
                new RLSize(frameSize.width / 2, frameSize.height / 2));

        setupScene();

        if (mWatermark != Watermark.NONE) {
            RLSceneImageResource watermark = new RLSceneImageResource("watermark");
            watermark.resId = mWatermark.drawable;
            watermark.layerCount = 1;
            try {
                watermark.setup(context);
                // Right-aligned sprite: 8 pixels in from the right and bottom edges.
                mWatermarkLayer = new RLSpriteRenderLayer(watermark, RL3DPoint.ZERO,
                        new RL3DPoint(1f, 1f, 1f), RL3DPoint.ZERO, 1f, 1);
            } catch (Exception e) {
                Log.e("RLRenderer", "watermark setup failed; contentItem: " + mName, e);
            }
        }
    }

    /**
     * Sets every scene resource up on the GL thread; the scene is ready only if all succeed.
     */
    public void setupScene() {
        Context context = mContextRef.get();
        synchronized (mScene) {
            mScene.setupInProgress = true;
            try {
                for (RLSceneResource resource : mScene.resources) {
                    resource.setup(context);
                }
                mScene.ready = !mScene.setupCancelled;
                mScene.needReloadActorResources = mScene.headsChangedDuringSetup;
                mScene.headsChangedDuringSetup = false;
            } catch (Exception e) {
                Log.e("RLRenderer", "scene setup failed; contentItem: " + mName, e);
            } finally {
                mScene.setupInProgress = false;
            }
        }
    }

    /**
     * Frees the GL resources built by onSetup. The scene resources are released with the scene.
     */
    public void release() {
        RLSharedResources resources = mResources;
        if (resources != null) {
            if (resources.mActorsTextureNormal != null) {
                resources.mActorsTextureNormal.release();
            }
            if (resources.mActorsTextureSmall != null) {
                resources.mActorsTextureSmall.release();
            }
        }
    }

    /**
     * What a lifecycle message carries: the renderer and, for setup, its surface texture.
     */
    public static final class Result {
        public final RLRenderer mRenderer;
        public final SurfaceTexture mSurfaceTexture;

        public Result(RLRenderer renderer, SurfaceTexture surfaceTexture) {
            mRenderer = renderer;
            mSurfaceTexture = surfaceTexture;
        }
    }

    /**
     * Codes: 1 setup completed, 2 renderer released, 3 surface destroyed, 4 first frame. Each code
     * is dropped when the renderer has no lifecycle director.
     */
    public static final class LifecycleHandler extends Handler {
        public LifecycleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Result result = (Result) message.obj;
            RLBaseDirector lifecycle = result.mRenderer.mRLRendererLifecycle;
            if (lifecycle == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    lifecycle.onRLRendererSetupCompleted(result.mSurfaceTexture);
                    return;
                case 2: {
                    lifecycle.logStage(RLBaseDirector.TAG, "   onRLRendererRelease", null, false);
                    // The texture is released before its reference is dropped, and then the state
                    // is updated and reported.
                    SurfaceTexture surfaceTexture = lifecycle.mSurfaceTexture;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    lifecycle.mSurfaceTexture = null;
                    lifecycle.mDirectorState.minusAssign(8);
                    SceneView.OnSceneViewReadyListener readyListener = lifecycle.sceneViewReadyListener;
                    if (readyListener == null) {
                        return;
                    }
                    ContentItem contentItem = lifecycle.mContentItem;
                    readyListener.state(contentItem != null ? contentItem.getShortName() : null,
                            lifecycle.mDirectorState.value, lifecycle.mDetached);
                    return;
                }
                case 3:
                    lifecycle.onRLSurfaceDestroyed();
                    return;
                case 4:
                    lifecycle.onRLRendererFirstFrame();
                    return;
            }
        }
    }
}
