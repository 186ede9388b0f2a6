/*
 * A SceneView that is also an EncoderDirector. It reads loop and audio flags from layout
 * attributes, creates the StateHelper that the encoder callbacks check, and can interrupt an
 * encoder renderer. The flags are plain fields set from XML or by setters; this class only stores
 * them.
 */
package com.jalsanor.android.render_library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.encoders.EncoderDirector;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer;

import java.io.File;

public class VideoSceneView extends SceneView implements EncoderDirector {
    public boolean mLoopTrack;
    public boolean mPlayAudio;

    public void setShouldRewritePrevious(boolean flag) {
    }

    /**
     * Null when no media file has been set.
     */
    public String getMediaFileName() {
        return mMediaFile == null ? null : mMediaFile.getName();
    }

    public void cancelEncoding() {
        // Only an RLEncoderRenderer can be interrupted; for any other renderer, or none, this does
        // nothing.
        if (mRenderer instanceof RLEncoderRenderer) {
            ((RLEncoderRenderer) mRenderer).interrupt();
        }
    }

    public final void encodeStarted(File outputFile, int encodingType, Exporter externalListener, RLRenderLayer parentLayer, Bitmap overlay, boolean rewritePrevious) {
        // getClass() only throws NullPointerException when mStateHelper is unset; no other work is
        // done in either callback.
        mStateHelper.getClass();
    }

    public final void encodeFinished(boolean encodeCanceled) {
        mStateHelper.getClass();
    }

    /**
     * Runs from the SceneView constructors, before this class's field initializers, so mLoopTrack
     * and mPlayAudio must stay without initializers or these values would be overwritten. Absent
     * attributes leave both false.
     */
    public void init(Context context, AttributeSet attributeSet) {
        super.init(context, attributeSet);
        mStateHelper = new StateHelper(this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SceneView, 0, 0);
        try {
            mLoopTrack = obtainStyledAttributes.getBoolean(R.styleable.SceneView_loopTrack, false);
            mPlayAudio = obtainStyledAttributes.getBoolean(R.styleable.SceneView_playAudio, false);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public void setLoopTrack(boolean loopTrack) {
        mLoopTrack = loopTrack;
    }

    public void setPlayAudio(boolean playAudio) {
        mPlayAudio = playAudio;
    }

    public VideoSceneView(Context context) {
        super(context);
    }

    public VideoSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoSceneView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
