/*
 * Routes ExoPlayer events to RLAVCDirector objects. Errors are reported to Crashlytics and may
 * trigger a player reschedule. Playback end tears down the director's renderer and player and
 * notifies its scene view listener. Both director fields may be null, and release() clears them;
 * after that the callbacks only record and log errors.
 */
package com.jalsanor.android.render_library.renderers.listeners;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$CodecOutOfLimitException;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool$DebounceCodecException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.render_library.widgets.SceneView;

public final class SimpleExoPlayerEventListener implements JalsaNorExoPlayerEventListener {

    private static final String TAG = "SimpleExoPlayerEventLis";

    public RLAVCDirector mVideoEndedListener;
    public RLAVCDirector mReschedulePlayerInitializingListener;

    @Override
    public void onPlayerError(final ExoPlaybackException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        Log.e(TAG, "onPlayerError: ", e);
        // Walks the cause chain, starting below e itself, and reschedules on the first codec-pool
        // debounce or out-of-limit exception; any other error is only recorded.
        Throwable th = e.getCause();
        while (th != null) {
            if (th instanceof MediaCodecPool$DebounceCodecException
                    || th instanceof MediaCodecPool$CodecOutOfLimitException) {
                if (mReschedulePlayerInitializingListener != null) {
                    mReschedulePlayerInitializingListener.onRescheduleNeeded();
                }
                break;
            }
            th = th.getCause();
        }
    }

    @Override
    public void onPlayerStateChanged(final int playbackState) {
        if (playbackState == Player.STATE_ENDED && mVideoEndedListener != null) {
            final RLAVCDirector director = mVideoEndedListener;
            director.logStage(director.TAG, "onVideoEnded", null, true);
            // Order: first-frame flags reset, renderer released, ExoPlayer released, then the
            // listener gets onVideoEnded and finally the current state.
            director.mFirstFrameFromPlayerAcquired = false;
            director.mFirstFrameFromRendererAcquired = false;
            director.releaseRenderer();
            director.maybeReleaseExoPlayer(true, false);
            SceneView.OnSceneViewReadyListener readyListener = director.sceneViewReadyListener;
            if (readyListener != null) {
                readyListener.onVideoEnded();
            }
            // The listener field is read again after onVideoEnded, so if that callback cleared it
            // no state is sent; the state carries the item's short name, or null when there is no
            // item.
            readyListener = director.sceneViewReadyListener;
            if (readyListener != null) {
                final int directorState = director.mDirectorState.value;
                final boolean detached = director.mDetached;
                final ContentItem contentItem = director.mContentItem;
                readyListener.state(contentItem != null ? contentItem.getShortName() : null, directorState, detached);
            }
        }
    }

    @Override
    public void release() {
        mVideoEndedListener = null;
        mReschedulePlayerInitializingListener = null;
    }
}
