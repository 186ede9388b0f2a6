/*
 * AVC renderer variant that builds a VideoEncoderGifCore as its encoder core. It inherits all
 * frame drawing, stopping and cancelling from the base AVC renderer. It supplies only the core,
 * through createEncoderCore, which the base setupEncoder calls during setup with the even-rounded
 * frame size. The progress cap stays at the base default of 100.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderGifCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;

import java.io.File;
import java.io.IOException;

public class RLAvcGifRenderer extends RLAvcRenderer {
    RLAvcGifRenderer(Context context,
                     ExoPlayerWrapper exoWrapper,
                     RLScene scene,
                     RendererReadyListener rendererReadyListener,
                     VideoTextureAvailableListener textureListener,
                     SurfaceTexture.OnFrameAvailableListener frameListener,
                     File destinationFile,
                     EncoderView.ProgressListener encodeProgressListener,
                     RLRenderLayer overlayLayer,
                     boolean shouldAddPreroll,
                     boolean cropSupported) {
        super(context, exoWrapper, scene,
                rendererReadyListener, textureListener, frameListener, destinationFile,
                encodeProgressListener, overlayLayer, shouldAddPreroll);
        // Crop support comes from the builder and is stored in an inherited field; this class does
        // nothing else with it.
        mCropSupported = cropSupported;
    }

    @Override
    protected VideoEncoderCore createEncoderCore(RLSize frameSize, int bitRate,
                                                 File destinationFile, File exoMediaFile,
                                                 int framerate, Resources resources) throws IOException {
        // Unlike the card variant, this core gets no preroll file, progress listener or cap; the
        // base setupEncoder attaches the progress listener to the wrapping encoder instead.
        return
                new VideoEncoderGifCore((int) frameSize.width, (int) frameSize.height, bitRate, mDestinationFile,
                        mExoWrapper.getMediaFile(), mScene.getFramerate());
    }
}
