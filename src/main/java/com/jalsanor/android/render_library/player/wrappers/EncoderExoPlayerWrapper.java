/*
 * Supplies the media source for the wrapper hierarchy: player control comes from
 * LoopedExoPlayerWrapper and BaseExoPlayerWrapper, and onCreateMediaSource, called from
 * onInitPlayerInternal, builds an extractor source for the media file's URI.
 */
package com.jalsanor.android.render_library.player.wrappers;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

/**
 * Wrapper for {@link com.google.android.exoplayer2.SimpleExoPlayer}
 * encapsulating algorithm of video playback with looping it
 */
public class EncoderExoPlayerWrapper extends LoopedExoPlayerWrapper {

  public EncoderExoPlayerWrapper(Context context, HandlerThread thread) {
    super(context, thread);
  }

  @Override
  public MediaSource onCreateMediaSource(Uri fileUri) {
    // Reads the file through a file data source with the MP4 extractor only; no event handler is
    // given, and this wrapper is passed as the event listener.
    return new ExtractorMediaSource(
        fileUri,
        new FileDataSourceFactory(),
        Mp4Extractor.FACTORY,
        null,
        this
    );
  }
}
