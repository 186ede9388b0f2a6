// Stand-in for com.google.android.exoplayer2.extractor.mp4.Mp4Extractor (ExoPlayer 2): the MP4 /
// QuickTime container reader; here only its factory and the QuickTime brand.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class Mp4Extractor {
    /** The "qt  " major brand of QuickTime files. */
    public static final int BRAND_QUICKTIME = 0x71742020;

    public static final ExtractorsFactory FACTORY = () -> new String[] {"video/mp4", "video/quicktime"};

    private Mp4Extractor() {
    }
}
