/*
 * AVC renderer variant whose encoder core can take a preroll file and a progress cap. The
 * constructor sets the cap that the base class uses to report frame progress. The base
 * setupEncoder later calls createEncoderCore with the even-rounded frame size to get the
 * VideoEncoderCardCore that frames are written into.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;

import com.jalsanor.android.render_library.encoders.EncoderView;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCardCore;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.v2.egl.VideoTextureAvailableListener;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.utils.MediaUtils;

import java.io.File;
import java.io.IOException;

public class RLAvcCardRenderer extends RLAvcRenderer {
    RLAvcCardRenderer(Context context,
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
        super(context, exoWrapper, scene, rendererReadyListener, textureListener,
                frameListener, destinationFile, encodeProgressListener, overlayLayer, shouldAddPreroll);
        // Runs after the base constructor has set the cap to 100, so it replaces that value; with
        // a preroll, reaching half the scene duration reports 45 instead of 50.
        mProgressLimit = shouldAddPreroll ? 90 : 100;
        mCropSupported = cropSupported;
    }

    @Override
    protected VideoEncoderCore createEncoderCore(RLSize frameSize, int bitRate, File destinationFile,
                                              File exoMediaFile, int framerate,
                                              Resources resources) throws IOException {
        // The preroll file is looked up only when the preroll flag is set; otherwise the core
        // receives null in its place.
        File file = mShouldAddPreroll ? MediaUtils.getEncodedPrerollFile(mContext) : null;
        // The core receives the same progress listener and cap that drawFrame uses.
        return
                new VideoEncoderCardCore((int) frameSize.width, (int) frameSize.height,
                        bitRate, mDestinationFile, mExoWrapper.getMediaFile(),
                        mScene.getFramerate(), file,mEncodeProgressListener,
                        mProgressLimit);
    }
}
