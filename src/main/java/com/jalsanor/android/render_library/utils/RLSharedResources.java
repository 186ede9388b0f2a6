/*
 * Holds, as public mutable fields, the state that a renderer's layers read while drawing. Nothing
 * in this class creates or frees the programs or textures. They stay null until the code that owns
 * the GL context assigns them after construction. The context is held weakly, so callers must
 * handle get() returning null. getMaskProgram is the only logic here: it picks one of the four
 * mask programs from a channel name.
 */
package com.jalsanor.android.render_library.utils;

import android.content.Context;
import android.media.MediaFormat;

import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2;
import com.jalsanor.android.render_library.programs.RLBlendModeProgram;
import com.jalsanor.android.render_library.programs.RLColorMatrixProgram;
import com.jalsanor.android.render_library.programs.RLDrawBackgroundImageProgram;
import com.jalsanor.android.render_library.programs.RLDrawBackgroundVideoProgram;
import com.jalsanor.android.render_library.programs.RLFadeProgram;
import com.jalsanor.android.render_library.programs.RLGaussianBlurProgram;
import com.jalsanor.android.render_library.programs.RLMaskProgramV2;
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture;
import com.jalsanor.android.render_library.type.RLSize;

import java.lang.ref.WeakReference;

/**
 * What every layer of a renderer shares while drawing: the GL programs, the offscreen actor
 * textures, the frame size and the state of the current video.
 */
public final class RLSharedResources {
    /**
     * Held weakly so that this holder does not keep the Context alive; get() returns null once the
     * Context has been collected.
     */
    public final WeakReference<Context> mContextRef;
    /**
     * Not final, unlike the context reference, so the frame size can be reassigned after
     * construction.
     */
    public RLSize mFrameSize;

    public RLBasicTextureProgramV2 mBasicProgram;
    public RLBasicTextureProgramV2 mVideoProgram;
    /**
     * This is the program for a null mask channel. The three image mask programs below serve
     * layers that name a channel.
     */
    public RLMaskProgramV2 mMaskProgramR;
    public RLMaskProgramV2 mImageMaskProgramR;
    public RLMaskProgramV2 mImageMaskProgramG;
    public RLMaskProgramV2 mImageMaskProgramB;
    public RLColorMatrixProgram mColorMatrixProgram;
    public RLGaussianBlurProgram mGaussianBlurProgramX;
    public RLGaussianBlurProgram mGaussianBlurProgramY;
    public RLBlendModeProgram mRLBlendModeProgram;
    public RLFadeProgram mFadeModeProgram;
    public RLDrawBackgroundImageProgram mRLDrawBackgroundImageProgram;
    public RLDrawBackgroundVideoProgram mRLDrawBackgroundVideoProgram;

    public RLOpenGLDynamicTexture mActorsTextureNormal;
    public RLOpenGLDynamicTexture mActorsTextureSmall;

    public MediaFormat mMediaFormat;
    public boolean mCropSupported;
    public boolean mExporting;

    public RLSharedResources(Context context, RLSize frameSize) {
        mContextRef = new WeakReference<>(context);
        mFrameSize = frameSize;
    }

    /**
     * A null channel gives mMaskProgramR; "r", "g" or "b" in any case the matching image mask
     * program, and any other string mImageMaskProgramR.
     */
    public RLMaskProgramV2 getMaskProgram(String maskChannel) {
        // Null is checked first because toLowerCase below would throw on it.
        if (maskChannel == null) {
            return mMaskProgramR;
        }
        // Example: "B" lowers to "b" and returns mImageMaskProgramB. Both "R" and "rgb" fall to
        // the default branch, so no explicit "r" case is needed for red.
        switch (maskChannel.toLowerCase()) {
            case "g":
                return mImageMaskProgramG;
            case "b":
                return mImageMaskProgramB;
            default:
                return mImageMaskProgramR;
        }
    }
}
