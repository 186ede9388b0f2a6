/*
 * Extends ECardsExoWrapper so that, after the base class sets up the player, the inherited event
 * listener is swapped for one that restarts playback each time the media ends, looping the file
 * given to setMedia. The replacement listener is built only while its field is null, and it
 * ignores all other player events.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.os.HandlerThread;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.File;

public class JoinJJExoWrapper extends ECardsExoWrapper {

    /**
     * This stays null until the first initPlayerInternal call, and once it is set it is never
     * replaced.
     */
    public ExoPlayer.EventListener mJoinListener;

    public JoinJJExoWrapper(Context context, HandlerThread handlerThread) {
        super(context, handlerThread);
    }

    @Override
    public void setMedia(File joinFile, boolean playOnReady) {
        super.setMedia(joinFile, playOnReady);
    }

    @Override
    public void initPlayerInternal() {
        super.initPlayerInternal();
        // Detaching the inherited mEventListener keeps its state handling from running alongside
        // the looping listener below.
        mVideoPlayer.removeListener(mEventListener);
        // Only the first call builds and adds the listener. On later calls the field is non-null,
        // so this block is skipped.
        if (mJoinListener == null) {
            mJoinListener = new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object o) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Restart playback once the current one has ended
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        // Each STATE_ENDED calls the inherited start routine again, so playback
                        // loops.
                        startPlayerInternal();
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            };
            mVideoPlayer.addListener(mJoinListener);
        }
    }
}
