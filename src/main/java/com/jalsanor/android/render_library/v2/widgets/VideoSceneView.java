/*
 * A SceneView that also serves as an encoder director and as a listener for media format changes
 * from the player wrapper. Encoding state is inferred from the type of the current renderer.
 * cancelEncoding and onMediaFormatChanged act only when mRenderer holds the matching renderer
 * class. Playback flags come from layout attributes at init and can be changed through setters
 * afterwards.
 */
package com.jalsanor.android.render_library.v2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.util.AttributeSet;

import com.jalsanor.android.render_library.R;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;

import java.io.File;

public class VideoSceneView extends SceneView implements EncoderDirector, ExoPlayerWrapper.MediaFormatChangedListener {

    public boolean mJoinJalsaNorTrack;
    public boolean mLoopTrack;
    public boolean mPlayAudio;

    public VideoSceneView(Context context) {
        super(context);
    }

    public VideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // The helper is replaced after super.init and before the attributes are read, so
        // encodeStarted and encodeFinished below reach a VideoStateHelper.
        mStateHelper = new VideoStateHelper();
        applyAttrs(context, attrs);
    }

    public final void applyAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SceneView, 0, 0);
        // The finally block recycles the TypedArray even if a read throws; each flag defaults to
        // false when its attribute is absent.
        try {
            mJoinJalsaNorTrack = typedArray.getBoolean(R.styleable.SceneView_joinJalsaNorTrack, false);
            mLoopTrack = typedArray.getBoolean(R.styleable.SceneView_loopTrack, false);
            mPlayAudio = typedArray.getBoolean(R.styleable.SceneView_playAudio, false);
        } finally {
            typedArray.recycle();
        }
    }

    public boolean isJoinJalsaNorTrack() {
        return mJoinJalsaNorTrack;
    }

    public boolean isLoopTrack() {
        return mLoopTrack;
    }

    @Override
    public void encodeStarted(final File mediaFile,
                              final int bitrate,
                              final EncoderDirector.ProgressListener listener,
                              final RLRenderLayer faceRenderLayer,
                              final Bitmap rawBitmap,
                              boolean uploadImage) {
        mStateHelper.encodeStarted(mediaFile, bitrate, faceRenderLayer, rawBitmap, uploadImage);
    }

    @Override
    public void encodeFinished(boolean finished) {
        mStateHelper.encodeFinished(finished);
    }

    @Override
    public String getMediaFileName() {
        // Read once into a local so the null check and getName use the same reference; returns
        // null while no media file is set.
        final File mediaFile = mMediaFile;
        return mediaFile == null ? null : mediaFile.getName();
    }

    @Override
    public boolean shouldRewritePrevious() {
        // Fixed at true; setShouldRewritePrevious does not change it.
        return true;
    }

    @Override
    public void setShouldRewritePrevious(boolean shouldRewritePrevious) {
    }

    @Override
    public void cancelEncoding() {
        // Has no effect unless the current renderer is an RLEncoderRenderer, which is the only
        // case in which the cast succeeds.
        if (isEncoding()) {
            ((RLEncoderRenderer) mRenderer).interrupt();
        }
    }

    public final boolean isEncoding() {
        // A null renderer or any other renderer type counts as not encoding.
        return mRenderer instanceof RLEncoderRenderer;
    }

    public void setLoopTrack(boolean loopTrack) {
        mLoopTrack = loopTrack;
    }

    public void setPlayAudio(boolean playAudio) {
        mPlayAudio = playAudio;
    }

    @Override
    public void onMediaFormatChanged(MediaFormat format) {
        // Copying the field to a local makes the type check and the cast apply to the same
        // renderer. Format changes are dropped when no RLVideoRenderer is set.
        final RLRenderer renderer = mRenderer;
        if (renderer != null) {
            if (renderer instanceof RLVideoRenderer) {
                ((RLVideoRenderer) renderer).onMediaFormatChanged(format);
            }
        }
    }

    public boolean isPlayAudio() {
        return mPlayAudio;
    }

    /**
     * A non-static inner class, so each instance is tied to its enclosing VideoSceneView.
     */
    public class VideoStateHelper extends StateHelper {
        public VideoStateHelper() {
            super();
        }

        @Override
        public void encodeStarted(File mediaFile,
                                  int bitrate,
                                  RLRenderLayer faceRenderLayer,
                                  Bitmap rawBitmap,
                                  boolean uploadImage) {
        }

        @Override
        public void encodeFinished(boolean success) {
        }
    }
}
