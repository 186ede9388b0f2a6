/*
 * Base for renderers that export a scene to a file. setup registers the renderer as the player's
 * event listener and calls the subclass's setupEncoder. drawFrame then advances to each frame, has
 * the subclass encode it and reports progress. When the player reports STATE_ENDED, the encoded
 * flag is set once and maybeStopEncoding lets the subclass flush, then unregisters; interrupt
 * unregisters without setting that flag, leaving subclasses to cancel. The nested Builder picks
 * one of three subclasses from an integer type.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;
import java.io.IOException;

public abstract class RLEncoderRenderer extends RLVideoRenderer {
    protected final EncoderView.ProgressListener mEncodeProgressListener;
    /**
     * Set once, in onPlayerStateChanged when playback ends; drawFrame skips all work afterwards,
     * and subclasses check it through encodedAlready.
     */
    private boolean mEncoded = false;
    private boolean mShouldStopEncoding = false;
    final protected File mDestinationFile;

    /**
     * Upper end of the progress scale used by drawFrame; 100 by default, lowered by the card
     * variant.
     */
    protected int mProgressLimit;

    /**
     * Optional layer installed as the scene overlay during setup; null means none.
     */
    private final RLRenderLayer mTextOverlayLayer;

    public RLEncoderRenderer(Context context,
                             ExoPlayerWrapper exoWrapper,
                             RLScene scene,
                             RendererReadyListener rendererReadyListener,
                             VideoTextureAvailableListener textureListener,
                             SurfaceTexture.OnFrameAvailableListener frameListener,
                             File destinationFile,
                             EncoderView.ProgressListener encodeProgressListener,
                             RLRenderLayer overlayLayer) {
        super(context, exoWrapper, scene, rendererReadyListener, textureListener, frameListener,
                null);
        mTextOverlayLayer = overlayLayer;
        this.mDestinationFile = destinationFile;
        this.mEncodeProgressListener = encodeProgressListener;
        mProgressLimit = 100;
    }

    @Override
    protected void setup(RLSize size, SceneView.EglHelper eglHelper) {
        super.setup(size, eglHelper);
        // A file left at the destination is deleted before encoding starts.
        if (mDestinationFile.exists()) mDestinationFile.delete();
        // Registering as the player listener is what later delivers STATE_ENDED to
        // onPlayerStateChanged.
        mExoWrapper.setListener(this);
        mResources.switchExporting(true);
        setupOverlay(mTextOverlayLayer, mScene.getFrameSize());
        try {
            // The checked IOException is rethrown unchecked because the overridden setup does not
            // declare it.
            setupEncoder(eglHelper);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    protected abstract void setupEncoder(SceneView.EglHelper eglHelper) throws IOException;

    @Override
    boolean drawFrame(Matrix4f transformMatrix,
                      RLSharedResources resources, SceneView.EglHelper eglHelper) {
        // Once the encoded flag is set, no frame is advanced or encoded; the method always returns
        // false.
        if (!encodedAlready()) {
            mCurrentFrameInfo = advanceToFrame(mCurrentFrameInfo);
            if (mCurrentFrameInfo != null) {
                if (mCurrentFrameInfo.draw) {
                    encodeFrame(transformMatrix, resources);
                    // Progress is elapsed time times the cap over scene duration, truncated:
                    // elapsed 5000 of a 10000 duration in the same units, with cap 90, gives 45.
                    maybeUpdateProgress((int) (getEllapsedTime() * mProgressLimit / mScene.getDuration()));
                }
            }
        }
        return false;
    }

    protected abstract void encodeFrame(Matrix4f transformMatrix,
                                        RLSharedResources resources);

    /**
     * Called from maybeStopEncoding; the shown implementations act only once encodedAlready is
     * true.
     */
    protected abstract void maybeFlushFrames();

    protected void maybeStopEncoding() {
        // Flushing happens before the listener is removed, and runs here only after the encoded
        // flag was set in onPlayerStateChanged.
        maybeFlushFrames();
        if (mExoWrapper != null) mExoWrapper.onRemoveListener(this);
    }

    /**
     * Null means no overlay. Otherwise the layer's resource is sized to the scene frame size and
     * set up before the layer becomes the scene overlay.
     */
    private void setupOverlay(RLRenderLayer resolutionLayer, RLSize targetSize) {
        if (resolutionLayer == null) return;
        RLSceneResource resource = resolutionLayer.getResource();
        resource.setRenderSize(targetSize);
        resource.setup(null);
        mScene.setOverlayLayer(resolutionLayer);
    }

    protected void maybeUpdateProgress(int progress) {
        if (mEncodeProgressListener != null) {
            // Values above 100 are clamped, so a cap or elapsed time past the scene duration never
            // reports more than 100.
            mEncodeProgressListener.onProgressChanged(Math.min(progress, 100));
        }
    }

    /**
     * Only unregisters from the player; the encoded flag stays false, so subclasses cancel rather
     * than stop their encoders.
     */
    public void interrupt() {
        if (mExoWrapper != null) mExoWrapper.onRemoveListener(this);
    }

    protected boolean encodedAlready() {
        return mEncoded;
    }

    protected float getEllapsedTime() {
        // Timestamp distance from the first frame, scaled by player speed: timestamps 4000 apart
        // at speed 0.5 give 2000.
        return (mCurrentFrameInfo.timestamp - mFirstFrameInfo.timestamp)
                * mExoWrapper.getSpeed();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The flag check stops a second STATE_ENDED from flushing twice.
        if (state == ExoPlayer.STATE_ENDED && !mEncoded) {
            mEncoded = true;
            maybeStopEncoding();
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Playback errors are only logged; encoding is not stopped and the encoded flag is not set
        // here.
        Log.w(RLEncoderRenderer.class.getSimpleName(), "PlaybackError " +
                error.getClass().getSimpleName() + " :" + error.getLocalizedMessage());
    }

    public RLScene getEncodedScene() {
        return mScene;
    }


    /**
     * Collects renderer settings through chained setters; the encoding type is fixed by the
     * constructor and checked only in createEncoderRenderer.
     */
    public static class Builder {
        private Context mContext;
        private ExoPlayerWrapper mExoWrapper;
        private RLScene mScene;
        private RendererReadyListener mRendererReadyListener;
        private VideoTextureAvailableListener mTextureListener;
        private SurfaceTexture.OnFrameAvailableListener mFrameListener;
        private File mDestinationFile;
        private EncoderView.ProgressListener mEncodeProgressListener;
        private int mEncodingType;
        private RLRenderLayer mTextOverlayLayer;
        private boolean mShouldAddPreroll;
        /**
         * Defaults to NONE, which makes the renderers skip the watermark layer.
         */
        private Watermark mWatermark = Watermark.NONE;
        private boolean mCropSupported;

        public Builder(int encodingType) {
            mEncodingType = encodingType;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setExoWrapper(ExoPlayerWrapper exoWrapper) {
            this.mExoWrapper = exoWrapper;
            return this;
        }

        public Builder setScene(RLScene scene) {
            // Keeps the result of scene.copy() rather than the scene passed in; a null scene
            // throws here.
            this.mScene = scene.copy();
            return this;
        }

        public Builder setRendererReadyListener(RendererReadyListener listener) {
            mRendererReadyListener = listener;
            return this;
        }

        public Builder setTextureListener(VideoTextureAvailableListener textureListener) {
            this.mTextureListener = textureListener;
            return this;
        }

        public Builder setFrameListener(SurfaceTexture.OnFrameAvailableListener listener) {
            this.mFrameListener = listener;
            return this;
        }

        public Builder setDestinationFile(File file) {
            this.mDestinationFile = file;
            return this;
        }

        public Builder setEncodeProgressListener(EncoderView.ProgressListener encodeProgressListener) {
            this.mEncodeProgressListener = encodeProgressListener;
            return this;
        }

        public Builder setTextOverlayLayer(RLRenderLayer layer) {
            mTextOverlayLayer = layer;
            return this;
        }

        public Builder setShouldAddPreroll(boolean shouldAddPreroll) {
            mShouldAddPreroll = shouldAddPreroll;
            return this;
        }

        public Builder setWatermark(Watermark watermark) {
            mWatermark = watermark;
            return this;
        }

        public Builder setCropSupported(boolean supported) {
            mCropSupported = supported;
            return this;
        }

        public RLEncoderRenderer createEncoderRenderer(){
            RLEncoderRenderer renderer;
            // 0 builds the GIF renderer, which takes no preroll flag; 1 builds the AVC GIF
            // variant; 2 builds the card variant. Any other value throws, so an unknown type fails
            // here rather than at setup.
            switch (mEncodingType){
                case 0:
                    renderer = new RLGifRenderer(mContext, mExoWrapper, mScene,
                            mRendererReadyListener,
                            mTextureListener, mFrameListener,
                            mDestinationFile, mEncodeProgressListener, mTextOverlayLayer,
                            mCropSupported);
                    break;
                case 1:
                    renderer = new RLAvcGifRenderer(mContext, mExoWrapper,
                            mScene, mRendererReadyListener, mTextureListener, mFrameListener,
                            mDestinationFile, mEncodeProgressListener, mTextOverlayLayer,
                            mShouldAddPreroll, mCropSupported);
                    break;
                case 2:
                    renderer = new RLAvcCardRenderer(mContext, mExoWrapper,
                            mScene, mRendererReadyListener, mTextureListener, mFrameListener,
                            mDestinationFile, mEncodeProgressListener, mTextOverlayLayer,
                            mShouldAddPreroll, mCropSupported);
                    break;
                default:
                    throw new IllegalStateException("Cannot create renderer for type " +
                            mEncodingType);
            }
            // The watermark is applied after construction, for every type.
            renderer.setWatermark(mWatermark);
            return renderer;
        }
    }
}
