/*
 * Plays video through the base wrapper and the same file's audio through a separate
 * SimpleExoPlayer, repeating each lifecycle step on that player after the base call. Unlike
 * ClipsExoWrapper, no flag gates the audio: every startPlayerInternal builds the audio player if
 * it is missing, prepares it with mSource and starts it. The constructor creates the track
 * selector and renderers factory once, and every audio player built later reuses them. None of the
 * sources made here loop.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.google.android.exoplayer2.AudioRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.jalsanor.android.render_library.v2.player.selectors.AudioTrackSelector;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

import java.io.File;

public class ECardsExoWrapper extends ExoPlayerWrapper {
    public SimpleExoPlayer mAudioPlayer;
    public RenderersFactory mAudioRenderersFactory;
    public DefaultTrackSelector mAudioTrackSelector;

    public ECardsExoWrapper(Context context, HandlerThread handlerThread) {
        super(context, handlerThread);
        FixedTrackSelection.Factory audioTrackSelectionFactory = new FixedTrackSelection.Factory();
        mAudioTrackSelector = new AudioTrackSelector(audioTrackSelectionFactory);
        mAudioRenderersFactory = new AudioRenderersFactory(context);
    }

    @Override
    public void setMedia(File video, boolean noAudio) {
        super.setMedia(video, noAudio);

        // With no file, mSource keeps whatever the base setMedia left in it. Otherwise it is
        // replaced with a single-pass source for the file, which startPlayerInternal later gives
        // to the audio player.
        if (null == video) {
            return;
        }
        Uri uri = Uri.fromFile(video);
        DataSource.Factory mediaDataSourceFactory = new FileDataSourceFactory();
        mSource = new ExtractorMediaSource(uri,
                mediaDataSourceFactory, Mp4Extractor.FACTORY, null, this);
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
        DataSource.Factory mediaDataSourceFactory = new FileDataSourceFactory();
        return new ExtractorMediaSource(uri,
                mediaDataSourceFactory, Mp4Extractor.FACTORY, null, this);
    }

    /**
     * Releases any existing audio player, then builds a new one from the shared renderers factory
     * and selector.
     */
    public final void prepareAudioPlayer() {
        if (null != mAudioPlayer) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        mAudioPlayer = ExoPlayerFactory.newSimpleInstance(mAudioRenderersFactory, mAudioTrackSelector);
        // Gives the new player the wrapper's current playback parameters.
        mAudioPlayer.setPlaybackParameters(mPlaybackParameters);
    }

    @Override
    public void startPlayerInternal() {
        super.startPlayerInternal();
        if (null == mAudioPlayer) {
            prepareAudioPlayer();
        }
        // Prepares the audio player with mSource, the source built in setMedia, so the audio comes
        // from the same file as the video.
        mAudioPlayer.prepare(mSource);
        mAudioPlayer.setPlayWhenReady(true);
        mAudioPlayer.setVolume(mVolume);
    }

    @Override
    public void stop() {
        super.stop();

        if (null == mAudioPlayer) {
            return;
        }
        // Releases and drops the player; the next startPlayerInternal builds a fresh one through
        // prepareAudioPlayer.
        mAudioPlayer.release();
        mAudioPlayer = null;
    }

    @Override
    public void generalPause() {
        super.generalPause();

        if (null == mAudioPlayer) {
            return;
        }
        // Rewinds and stops the audio, whereas pauseWithProgressKeep only pauses and keeps the
        // position.
        mAudioPlayer.setPlayWhenReady(false);
        mAudioPlayer.seekToDefaultPosition();
        mAudioPlayer.stop();
    }

    @Override
    public void pauseWithProgressKeep() {
        super.pauseWithProgressKeep();

        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.setPlayWhenReady(false);
    }

    @Override
    public void generalResume(VideoSceneView videoSceneView) {
        super.generalResume(videoSceneView);

        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.setPlayWhenReady(true);
    }

    @Override
    public void resumeWithProgressKeep() {
        super.resumeWithProgressKeep();

        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.setPlayWhenReady(true);
    }

    @Override
    public void keep(VideoSceneView videoSceneView) {
        super.keep(videoSceneView);

        if (null == mAudioPlayer) {
            return;
        }
        // Stops the audio but keeps the instance, so the next startPlayerInternal prepares it
        // again without building a new one.
        mAudioPlayer.stop();
    }

    @Override
    public void recycle(VideoSceneView videoSceneView) {
        super.recycle(videoSceneView);

        if (null == mAudioPlayer) {
            return;
        }
        // Same teardown as stop: the player is released and its reference cleared.
        mAudioPlayer.release();
        mAudioPlayer = null;
    }
}
