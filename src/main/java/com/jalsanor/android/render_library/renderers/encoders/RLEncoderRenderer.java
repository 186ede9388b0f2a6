/*
 * Drives an offline export of a scene. onSetup deletes any earlier output, marks the shared
 * resources as exporting, installs an optional text overlay layer and calls the subclass's
 * setupEncoder. Each onDrawFrame then advances the scene, passes the frame to the subclass's
 * encodeFrame and reports percentage progress to the Exporter. The end is found by comparing the
 * current frame's timestamp offset with the scene duration, and that result is latched in
 * mEncoded. Subclasses supply the encoder through setupEncoder, encodeFrame, maybeFlushFrames and
 * interrupt.
 */
package com.jalsanor.android.render_library.renderers.encoders;

import android.content.Context;
import android.renderscript.Matrix4f;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.FrameInfo;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import java.io.File;
import java.io.IOException;

public abstract class RLEncoderRenderer extends RLVideoRenderer {
    public final File mSourceFile;
    public final File mDestinationFile;
    public final Exporter mEncodeProgressListener;
    public final RLRenderLayer mTextOverlayLayer;
    /**
     * Progress value reached at the end of the scene: 100 here, and subclasses may lower it (the
     * card renderer sets 95).
     */
    public int mProgressLimit;

    /**
     * Set by encodedAlready once the scene duration is reached; nothing shown resets it.
     */
    public boolean mEncoded = false;

    public RLEncoderRenderer(@NonNull Context context, @NonNull RLScene scene,
                             @NonNull String name,
                             @NonNull File sourceFile,
                             @NonNull File destinationFile,
                             @NonNull Exporter encodeProgressListener,
                             RLRenderLayer textOverlayLayer,
                             boolean cropSupported) {
        super(context, scene, name, cropSupported);
        mTextOverlayLayer = textOverlayLayer;
        mSourceFile = sourceFile;
        mDestinationFile = destinationFile;
        mEncodeProgressListener = encodeProgressListener;
        mProgressLimit = 100;
    }

    @Override
    public final void onSetup(final RLSize renderSize, final SceneView$EglHelper eglHelper) {
        super.onSetup(renderSize, eglHelper);

        RLRenderLayer textOverlayLayer = mTextOverlayLayer;
        RLSize frameSize = mScene.getFrameSize();

        // Removes any earlier output so the encoder starts on a fresh file; the result of delete
        // is ignored.
        if (mDestinationFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mDestinationFile.delete();
        }

        mResources.mExporting = true;

        // A failing overlay resource setup is logged and reported, but the layer is still
        // installed and setup goes on.
        if (textOverlayLayer != null) {
            RLSceneResource resource = textOverlayLayer.resource;
            // The overlay resource is sized to the scene's frame size, not to the renderSize
            // passed in.
            resource.renderSize = frameSize;
            try {
                resource.setup(null);
            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            // Locks on mScene, the same lock the card renderer takes when it reads the scene's
            // frames.
            synchronized (mScene) {
                mScene.mOverlayLayer = textOverlayLayer;
            }
        }

        // An IOException is reported and rethrown unchecked, so a failed encoder setup aborts
        // onSetup.
        try {
            setupEncoder(eglHelper);
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean onDrawFrame(@NonNull Matrix4f matrix4f, @NonNull RLSharedResources resources, boolean advancedMultisampleBlendAvailable) {
        // Latches the newest image into the texture before the scene is drawn.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
        }

        // After the duration is reached, frames are neither advanced nor encoded, and no more
        // progress is sent.
        if (!encodedAlready()) {
            advanceToFrame(mCurrentFrameInfo, false);

            FrameInfo frameInfo = mCurrentFrameInfo;
            // A missing frame, or one marked not to draw, is only logged; no frame is encoded and
            // no progress is reported.
            if (frameInfo == null || !frameInfo.draw) {
                Log.d("RLEncoderRenderer", "drawFrame, mCurrentFrameInfo: " + mCurrentFrameInfo);
            } else {
                encodeFrame(matrix4f, resources);

                float timeSinceFirstFrame = (float) (frameInfo.timestamp - mFirstFrameInfo.timestamp);
                float duration = mScene.getDuration();
                // Example: offset 1500, duration 3000 and limit 100 give 50; with limit 95 the
                // result is 47.5, truncated to 47. Math.min keeps any overshoot at 100.
                int progress = (int) ((timeSinceFirstFrame * mProgressLimit) / duration);

                Exporter listener = mEncodeProgressListener;
                if (listener != null) {
                    listener.onProgressChanged(Math.min(progress, 100));
                }
            }
        }
        // Always returns false, whether or not a frame was encoded.
        return false;
    }

    public abstract void encodeFrame(@NonNull Matrix4f matrix4f, @NonNull RLSharedResources resources);

    public abstract void setupEncoder(SceneView$EglHelper eglHelper) throws IOException;

    /**
     * Returns true at once when latched. Otherwise it needs both frame infos: if either is null it
     * returns false without latching. Example: first 0, current 3000, duration 3000 gives 3000 >=
     * 3000, so it returns true and sets mEncoded.
     */
    public final boolean encodedAlready() {
        if (mEncoded) {
            return true;
        }

        boolean exceed = false;

        FrameInfo firstFrameInfo = mFirstFrameInfo;
        FrameInfo currentFrameInfo = mCurrentFrameInfo;

        if (firstFrameInfo != null && currentFrameInfo != null) {
            float timeSinceFirstFrame = (float) (currentFrameInfo.timestamp - firstFrameInfo.timestamp);
            float timestampDuration = mScene.getDuration();

            exceed = timeSinceFirstFrame >= timestampDuration;

            if (!mEncoded && exceed) {
                mEncoded = true;
            }
        }

        return exceed;
    }

    /**
     * Called by the caller to release the encoder once encodedAlready reports completion.
     */
    public abstract void maybeFlushFrames();

    public abstract void interrupt();
}
