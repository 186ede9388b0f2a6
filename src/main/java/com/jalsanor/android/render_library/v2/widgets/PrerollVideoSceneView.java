/*
 * Encodes the preroll video into the encoded preroll file through RLAvcPrerollRenderer. init
 * installs PrerollVideoStateHelper and has MediaUtils prepare the preroll file. startEncodePreroll
 * then sets that file as media, builds the scene synchronously through SceneFactory.preroll and
 * hands it to onSceneCreated. The helper hands the media file to the player and demands an exact
 * state value before it is ready. Encoder progress, completion and cancel go to
 * mEncodeProgressListener, and detaching interrupts the renderer.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.renderers.RLAvcPrerollRenderer;
import com.jalsanor.android.render_library.renderers.RLEncoderRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.scene.factory.SceneFactory;
import com.jalsanor.android.render_library.v2.utils.MediaUtils;

import java.io.File;

public class PrerollVideoSceneView extends VideoSceneView {

    private class PrerollVideoStateHelper extends VideoSceneView.VideoStateHelper {

        @Override
        protected boolean ready() {
            // Exact match: 119 is 0x77, so bits 0x01, 0x02, 0x04, 0x10, 0x20 and 0x40 must be set
            // and 0x08 and 0x80 clear; 0x7F fails.
            return state == 119;
        }

        @Override
        boolean isSceneAndHeadPresent() {
            // Only bit 0x10 is required here; the thumbnail views also require bit 8.
            return (state & 0x10) == 0x10;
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
                // Hands the file to the player rather than building a scene; the scene comes from
                // startEncodePreroll.
                player().setMedia(mMediaFile, false);
            }
        }
    }

    public PrerollVideoSceneView(Context context) {
        super(context);
    }

    public PrerollVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrerollVideoSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrerollVideoSceneView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        mStateHelper = new PrerollVideoStateHelper();
        // Runs during construction, so it is done before startEncodePreroll asks MediaUtils for
        // the preroll file.
        MediaUtils.movePrerollFromRawToInternalDir(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Sets media file based on the preroll file. Creates a scene based on a preroll file.
     * Note: The method takes time to execute.
     */
    public void startEncodePreroll() {
        // Forced on, so the helper's shouldAnimate checks do not stop the encode.
        shouldAnimate(true);
        final File prerollFile = MediaUtils.getPrerollFile(getContext());
        // The media file is set before the scene exists; createScene and onSceneCreated then run
        // on the calling thread.
        setMediaFile(prerollFile);
        final RLScene prerollScene = SceneFactory.preroll(prerollFile).createScene();
        onSceneCreated(prerollScene);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRenderer != null) {
            // The cast needs the renderer to be an RLEncoderRenderer or it throws
            // ClassCastException; interrupting happens before super detaches the view.
            final RLEncoderRenderer encoderRenderer = (RLEncoderRenderer) mRenderer;
            encoderRenderer.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void createRenderer() {
        final RLAvcPrerollRenderer r = new RLAvcPrerollRenderer(
                getContext(),
                player(),
                mScene,
                this,
                this,
                this,
                new EncoderView.ProgressListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // Checked at call time, so the listener may be set or cleared after the
                        // renderer is built.
                        if (mEncodeProgressListener != null) {
                            mEncodeProgressListener.onProgressChanged(progress);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mEncodeProgressListener != null) {
                            mEncodeProgressListener.onCompleted();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mEncodeProgressListener != null) {
                            mEncodeProgressListener.onCancel();
                        }
                    }
                },
                MediaUtils.getEncodedPrerollFile(getContext())
        );
        // Listeners and the config flag are attached before setRenderer.
        r.setAllowConfigChanges(mAllowConfigChanges);
        r.setOnReadyListener(mSceneViewReadyListener);
        r.setOnMediaEndedListener(this);
        setRenderer(r);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
