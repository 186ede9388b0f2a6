/*
 * Player wrapper that overrides three hooks of LoopedExoPlayerWrapper by variant. Its media source
 * is a plain ExtractorMediaSource without the LoopingMediaSource the base class adds, so in both
 * variants the file plays through once instead of repeating. Variant 0 turns on the separate audio
 * player, and variant 1 buffers longer.
 */
package com.jalsanor.android.render_library.player.wrappers;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class AVCExoPlayerWrapper extends LoopedExoPlayerWrapper {
    // 0 always needs audio, 1 uses larger buffers
    public final int variant;

    public AVCExoPlayerWrapper(Context context, HandlerThread playerHandlerThread, int variant) {
        super(context, playerHandlerThread);
        this.variant = variant;
    }

    @Override
    public final MediaSource onCreateMediaSource(Uri uri) {
        switch (variant) {
            case 0:
                ExtractorsFactory extractorsFactory1 = Mp4Extractor.FACTORY;
                int flags1 = Mp4Extractor.BRAND_QUICKTIME;
                // Both branches build the same source, with this wrapper as its load-error
                // listener.
                return new ExtractorMediaSource(uri, extractorsFactory1, this);
            default:
                ExtractorsFactory extractorsFactory = Mp4Extractor.FACTORY;
                int flags = Mp4Extractor.BRAND_QUICKTIME;
                return new ExtractorMediaSource(uri, extractorsFactory, this);
        }
    }

    @Override
    public boolean isNeedAudio() {
        switch (variant) {
            case 0:
                // Returning true makes prepareAudioPlayer and the start command on the player
                // thread build and start the audio player, even after a release has cleared
                // mNeedAudio.
                return true;
            default:
                return super.isNeedAudio();
        }
    }

    @Override
    public DefaultLoadControl onCreateLoadControl() {
        switch (variant) {
            case 1:
                // Ten times the base durations in milliseconds: a minimum and maximum buffer of
                // 15000 and 30000 instead of 1500 and 3000, and 2500 and 5000 buffered before
                // playback and after a rebuffer instead of 500 and 1000. Allocation segments stay
                // at 64 KiB.
                return new DefaultLoadControl(
                        new DefaultAllocator(true, 64 * 1024),
                        15000,
                        30000,
                        2500L,
                        5000L
                );
            default:
                return super.onCreateLoadControl();
        }
    }
}
