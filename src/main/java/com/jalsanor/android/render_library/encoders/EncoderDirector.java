/*
 * Contract for driving one encoding job. encodeStarted supplies the output file, encoding type,
 * listener, layer, overlay bitmap and rewrite flag. cancelEncoding and encodeFinished end the job,
 * the latter saying whether it was canceled.
 */
package com.jalsanor.android.render_library.encoders;

import android.graphics.Bitmap;

import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.render_library.layers.RLRenderLayer;

import java.io.File;

public interface EncoderDirector {


    void encodeStarted(File outputFile,
                       int encodingType,
                       Exporter externalListener,
                       RLRenderLayer parentLayer,
                       Bitmap overlay,
                       boolean rewritePrevious);

    void cancelEncoding();

    void encodeFinished(boolean encodeCanceled);

    void setShouldRewritePrevious(boolean flag);

    String getMediaFileName();

}
