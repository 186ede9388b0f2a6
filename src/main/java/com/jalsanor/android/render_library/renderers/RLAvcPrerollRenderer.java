/*
 * AVC renderer variant that encodes with a VideoEncoderPrerollCore and mutes player audio during
 * setup. RLEncoderRenderer.Builder builds only types 0 to 2, so this renderer is made directly
 * through its public constructor.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderPrerollCore;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;
import java.io.IOException;

public class RLAvcPrerollRenderer extends RLAvcRenderer {
    public RLAvcPrerollRenderer(Context context,
                                ExoPlayerWrapper exoWrapper,
                                RLScene scene,
                                RendererReadyListener rendererReadyListener,
                                VideoTextureAvailableListener textureListener,
                                SurfaceTexture.OnFrameAvailableListener frameListener,
                                EncoderView.ProgressListener encodeProgressListener,
                                File destinationFile) {
        // Passes no text overlay layer and a false preroll flag, so setupOverlay returns early and
        // the preroll flag stays false.
        super(context, exoWrapper, scene,
                rendererReadyListener, textureListener, frameListener, destinationFile,
                encodeProgressListener, null, false);
    }

    @Override
    protected void setup(RLSize size, SceneView.EglHelper eglHelper) {
        super.setup(size, eglHelper);
        // Volume is set after the base setup, which registers this renderer as the player listener
        // and prepares the encoder; a volume of 0 silences playback while frames are encoded.
        mExoWrapper.setVolume(0f);
    }

    @Override
    protected VideoEncoderCore createEncoderCore(RLSize frameSize, int bitRate,
                                                 File destinationFile, File exoMediaFile,
                                                 int framerate, Resources resources) throws IOException {

        // Size and bitrate come from the base setupEncoder; destination, media file and framerate
        // are read from fields.
        return
                new VideoEncoderPrerollCore((int) frameSize.width, (int) frameSize.height, bitRate, mDestinationFile,
                        mExoWrapper.getMediaFile(), mScene.getFramerate());
    }
}
