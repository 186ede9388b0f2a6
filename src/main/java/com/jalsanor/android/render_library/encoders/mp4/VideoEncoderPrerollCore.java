/*
 * VideoEncoderCore variant whose post-production step only moves the temporary output into place
 * at the destination.
 */
package com.jalsanor.android.render_library.encoders.mp4;

import java.io.File;
import java.io.IOException;

public class VideoEncoderPrerollCore extends VideoEncoderCore {

    public VideoEncoderPrerollCore(int width, int height, int bitRate, File dstFile, File tmpFile, int frameRate) throws IOException {
        super(width, height, bitRate, dstFile, tmpFile, frameRate);
    }

    @Override
    protected void postProduction() {
        // The temporary file's content becomes the final file unchanged, with no further
        // processing.
        mTmpFile.renameTo(mDstFile);
    }


}
