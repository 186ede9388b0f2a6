/*
 * Exports through a VideoEncoderGifCore built only from the destination and source files; the size
 * passed to createEncoderCore is ignored. Surface setup, frame drawing and flushing all come from
 * RLAvcRenderer.
 */
package com.jalsanor.android.render_library.renderers.encoders.avc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderCore;
import com.jalsanor.android.render_library.encoders.mp4.VideoEncoderGifCore;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;

import java.io.File;

public final class RLAvcGifRenderer extends RLAvcRenderer {

    @Override
    public final VideoEncoderCore createEncoderCore(RLSize size) {
        return new VideoEncoderGifCore(mDestinationFile, mSourceFile);

    }

    /**
     * Passes everything to the base class and keeps the default progress limit of 100.
     */
    public RLAvcGifRenderer(@NonNull Context context, @NonNull RLScene scene,
                     @NonNull String name,
                     @NonNull File sourceFile,
                     @NonNull File destinationFile,
                     @NonNull Exporter encodeProgressListener,
                     RLRenderLayer textOverlayLayer,
                     boolean cropSupported) {

        super(context, scene, name, sourceFile, destinationFile, encodeProgressListener, textOverlayLayer, cropSupported);
    }

}
