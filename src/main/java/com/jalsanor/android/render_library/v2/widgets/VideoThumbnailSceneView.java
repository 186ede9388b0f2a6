/*
 * Shows a scene as a still thumbnail with RLThumbRenderer, building it through createFallbackScene
 * instead of the async scene path. VideoThumbnailStateHelper follows the same state bits as the
 * card thumbnail: media bit 4 starts scene creation, scene, head and media bits create the
 * renderer once, and the 0x7d mask requests a render. Each step reports the state to the ready
 * listener and stops when shouldAnimate() is false. isPlaying reports false even after a render is
 * requested.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLThumbRenderer;

import java.io.File;

public class VideoThumbnailSceneView extends SceneView {

    public VideoThumbnailSceneView(Context context) {
        super(context);
    }

    public VideoThumbnailSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoThumbnailSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoThumbnailSceneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        mStateHelper = new VideoThumbnailStateHelper();
    }

    @Override
    protected void createRenderer() {
        // Whatever the superclass createRenderer does runs before the thumb renderer is set.
        super.createRenderer();
        final RLThumbRenderer r = new RLThumbRenderer(getContext(), mScene, this);
        r.setOnReadyListener(mSceneViewReadyListener);
        setRenderer(r);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setRenderer(RLRenderer renderer) {
        super.setRenderer(renderer);
        // Applied after super.setRenderer, so every renderer set here gets the current watermark.
        renderer.setWatermark(mWatermark);
    }

    class VideoThumbnailStateHelper extends SceneView.StateHelper {

        VideoThumbnailStateHelper() {
        }

        @Override
        void handleOnTextureAvailable(SurfaceTexture cameraTexture) {
        }

        @Override
        void handleOnEnded() {
        }

        @Override
        public void encodeStarted(File fileOut, int soundId, RLRenderLayer watermark) {
        }

        @Override
        public void encodeFinished(boolean success) {
        }

        @Override
        void maybeSetMedia() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            if (isMediaAvailable() && !mDetached) {
                if (mMediaFile != null) {
                    // Uses the fallback scene path; the view itself is passed to
                    // createFallbackScene.
                    mPositionDataMarshaller.createFallbackScene(mMediaFile, mItemId, VideoThumbnailSceneView.this);
                }
            }
        }

        @Override
        void maybeCreateRenderer() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            // Unlike the card thumbnail, bit 4 must also be set for the renderer to be built.
            if (mRenderer == null && isSceneAndHeadPresent() && !mDetached && isMediaAvailable()) {
                // Heads are placed before createRenderer, and bit 2 is cleared, which the ready
                // mask does not require.
                mScene.placeHeads(mCastings);
                state &= ~2;
                createRenderer();
            }
        }

        @Override
        void maybePlay() {
            if (mSceneViewReadyListener != null) {
                mSceneViewReadyListener.state(state, mDetached, mMediaFile, ""+hashCode());
            }
            if(!shouldAnimate()) {
                return;
            }
            if (ready() && !mDetached) {
                requestRender();
                // Sets bit 0x80, but isPlaying here ignores it.
                state |= 0x80;
            }
        }

        @Override
        boolean isSceneAndHeadPresent() {
            return (state & 8) == 8
                    && (state & 0x10) == 0x10;
        }

        @Override
        protected boolean ready() {
            // Needs bits 0x01, 0x04, 0x08, 0x10, 0x20 and 0x40; bit 0x02 may be either.
            return (state & 0x7d) == 0x7d;
        }

        private boolean isMediaAvailable() {
            return (state & 4) == 4;
        }

        @Override
        boolean isPlaying() {
            return false;
        }
    }

}
