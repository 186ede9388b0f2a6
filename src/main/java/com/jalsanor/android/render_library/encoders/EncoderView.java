/*
 * Contract between the encoder and the view it drives: encodeStarted supplies the output file,
 * frame rate, progress listener and render layer, and encodeFinished or cancelEncoding ends the
 * run.
 */
package com.jalsanor.android.render_library.encoders;

import com.jalsanor.android.render_library.layers.RLRenderLayer;

import java.io.File;

public
interface EncoderView {

    void encodeStarted(File dstFile, int frameRate, ProgressListener listener, RLRenderLayer layer);
    /**
     * Pairs with shouldRewritePrevious to store and read whether a new encode should overwrite the
     * previous output.
     */
    void setShouldRewritePrevious(boolean shouldRewrite);
    boolean shouldRewritePrevious();

    String getMediaFileName();
    void cancelEncoding();
    void encodeFinished(boolean success);

    /**
     * for sending encoding progress
     */
    public static interface ProgressListener {
        void onProgressChanged(int progress);
        void onCompleted();
        void onCancel();
    }

}
