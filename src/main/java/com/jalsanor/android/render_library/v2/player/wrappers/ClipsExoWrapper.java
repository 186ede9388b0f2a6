/*
 * Plays a clip's video through the base wrapper and its audio through a second SimpleExoPlayer
 * built from the same file, calling the base method first in each lifecycle step and then
 * repeating the step on the audio player. All audio work depends on mNeedAudio. initPlayerInternal
 * builds the audio player, or startPlayerInternal builds it lazily, and startPlayerInternal then
 * prepares and starts it. stop, keep and recycle clear the flag, so later starts and resumes skip
 * audio. Sources loop during normal playback and play once while exporting.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.google.android.exoplayer2.AudioRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.jalsanor.android.render_library.v2.player.selectors.AudioTrackSelector;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

import java.io.File;

public class ClipsExoWrapper extends ExoPlayerWrapper {
    /**
     * Audio-only player; null until prepareAudioPlayer runs, and set back to null when stop or
     * recycle releases it.
     */
    public SimpleExoPlayer mAudioPlayer;
    public MediaSource mAudioSource;

    public ClipsExoWrapper(Context context, HandlerThread handlerThread) {
        super(context, handlerThread);
    }

    @Override
    public void setMedia(File video, boolean noAudio) {
        super.setMedia(video, noAudio);
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
        // Outside export, the looping wrapper restarts the file when it ends; while mExporting is
        // set, the file plays a single time.
        if (!mExporting) {
            return new LoopingMediaSource(new ExtractorMediaSource(uri,
                    new FileDataSourceFactory(), Mp4Extractor.FACTORY, null, this));
        } else {
            return new ExtractorMediaSource(uri, new FileDataSourceFactory(),
                    Mp4Extractor.FACTORY, null, this);
        }
    }

    @Override
    public void initPlayerInternal() {
        super.initPlayerInternal();
        prepareAudioPlayer();
    }

    /**
     * Builds a new audio source from mFile, or keeps the previous mAudioSource when mFile is null.
     * It then releases any earlier audio player before creating its replacement. Nothing happens
     * when mNeedAudio is false.
     */
    public final void prepareAudioPlayer() {
        if (mNeedAudio) {
            if (null != mFile) {
                mAudioSource = createMediaSource(Uri.fromFile(mFile));
            }
            if (null != mAudioPlayer) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            FixedTrackSelection.Factory audioTrackSelectionFactory = new FixedTrackSelection.Factory();
            AudioTrackSelector audioTrackSelector = new AudioTrackSelector(audioTrackSelectionFactory);
            mAudioPlayer = ExoPlayerFactory.newSimpleInstance(new AudioRenderersFactory(mContext), audioTrackSelector);
            // Gives the audio player the wrapper's current playback parameters.
            mAudioPlayer.setPlaybackParameters(mPlaybackParameters);
        }
    }

    @Override
    public void startPlayerInternal() {
        super.startPlayerInternal();
        if (mNeedAudio) {
            // Builds the audio player if initPlayerInternal has not created one yet, or if it was
            // released.
            if (null == mAudioPlayer) {
                prepareAudioPlayer();
            }
            mAudioPlayer.prepare(mAudioSource);
            mAudioPlayer.setPlayWhenReady(true);
            mAudioPlayer.setVolume(mVolume);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.release();
        mAudioPlayer = null;
        mNeedAudio = false;
    }

    @Override
    public void generalPause() {
        super.generalPause();

        if (null == mAudioPlayer) {
            return;
        }
        // Rewinds and stops the audio, unlike pauseWithProgressKeep, which only pauses and leaves
        // the position where it is.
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

        if (!mNeedAudio) {
            return;
        }

        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.setPlayWhenReady(true);
    }

    @Override
    public void resumeWithProgressKeep() {
        super.resumeWithProgressKeep();

        if (!mNeedAudio) {
            return;
        }

        if (null == mAudioPlayer) {
            return;
        }
        mAudioPlayer.setPlayWhenReady(true);
    }

    @Override
    public void keep(VideoSceneView videoSceneView) {
        super.keep(videoSceneView);

        if (!mNeedAudio) {
            return;
        }

        if (null == mAudioPlayer) {
            return;
        }
        // Stops the audio but keeps the instance. Clearing mNeedAudio makes later starts and
        // resumes skip audio.
        mAudioPlayer.stop();

        mNeedAudio = false;
    }

    @Override
    public void recycle(VideoSceneView videoSceneView) {
        super.recycle(videoSceneView);

        if (null == mAudioPlayer) {
            return;
        }
        // Unlike keep, this releases the audio player and drops the reference.
        mAudioPlayer.release();
        mAudioPlayer = null;
        mNeedAudio = false;
    }
}
