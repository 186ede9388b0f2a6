// Stand-in for com.google.android.exoplayer2.extractor.ExtractorsFactory (ExoPlayer 2): names the
// container formats a source may read.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
    String[] getContainerMimeTypes();
}
