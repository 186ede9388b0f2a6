/*
 * Runs two self-repeating polling loops on one Handler: code 100 every 140 ms starts at most one
 * queued player wrapper, and code 200 every 89 ms releases at most one queued wrapper. Starting is
 * serialized through mLockedWrapper: while it is set, only wrappers whose media file equals the
 * locked one may start, and the others rotate to the back of the queue. Code 300, posted by the
 * first-frame callback in LoopedExoPlayerWrapper, clears that lock. Code 400 drops a wrapper from
 * the play queue.
 */
package com.jalsanor.android.render_library.player.manager;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public final class ExoPlayerManager$DelayedPlayWatchdog implements Handler.Callback {
    public final LinkedBlockingQueue mWrappersToPlay;
    public final LinkedBlockingQueue mWrappersToRelease;
    /**
     * The wrapper most recently started. Null means any wrapper with a media file may start on the
     * next poll.
     */
    public LoopedExoPlayerWrapper mLockedWrapper;

    /**
     * Built with the no-looper Handler constructor, so it binds to the looper of the thread that
     * creates this object, which must have one; every handleMessage call runs on that thread.
     */
    public final Handler mWatchDogHandler = new Handler(this);

    public ExoPlayerManager$DelayedPlayWatchdog(LinkedBlockingQueue wrappersToPlay, LinkedBlockingQueue wrappersToRelease) {
        mWrappersToPlay = wrappersToPlay;
        mWrappersToRelease = wrappersToRelease;
    }

    @Override
    public final void finalize() {
        mWatchDogHandler.removeMessages(100);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        LoopedExoPlayerWrapper player1;
        switch (msg.what) {
            case 100:
                // A null or empty queue skips the start step, but control still reaches the
                // rescheduling below, so the loop keeps running.
                if (mWrappersToPlay != null && !mWrappersToPlay.isEmpty()) {

                    LoopedExoPlayerWrapper currentPlayer = mLockedWrapper;
                    File lockedMediaFile = currentPlayer == null ? null : currentPlayer.mMediaFile;


                    // poll does not block and returns null if the queue was emptied between the
                    // check above and this call.
                    player1 = (LoopedExoPlayerWrapper) this.mWrappersToPlay.poll();

                    if (player1 != null) {

                        File mediafile1 = player1.mMediaFile;
                        // A wrapper with no media file is dropped here: it is neither started nor
                        // put back.
                        if (mediafile1 != null) {
                            if (lockedMediaFile == null) {
                                player1.play();
                                this.mLockedWrapper = player1;
                            } else if (lockedMediaFile.equals(mediafile1)) {
                                player1.play();
                                this.mLockedWrapper = player1;
                            } else if (!lockedMediaFile.equals(mediafile1)) {
                                mWrappersToPlay.add(player1);
                            }
                        }
                    }
                }


                // Rescheduling happens whatever the outcome, so a single initial code 100 message
                // keeps this loop going.
                mWatchDogHandler.sendEmptyMessageDelayed(100, 140);
                return true;
            case 200:
                handleExPlayerRelease();

                mWatchDogHandler.sendEmptyMessageDelayed(200, 89);
                return true;
            case 300:
                player1 = (LoopedExoPlayerWrapper) msg.obj;
                if (player1 != null) {
                    // Compared by identity, not equals, so another wrapper for the same file does
                    // not clear the lock.
                    if (mLockedWrapper == player1) {
                        mLockedWrapper = null;
                    }
                }
                return true;
            case 400:
                player1 = (LoopedExoPlayerWrapper) msg.obj;
                if (player1 != null) {

                    // LinkedBlockingQueue.remove uses equals, and wrappers are equal when their
                    // media files are. It therefore removes the first queued wrapper for the same
                    // file, which need not be this instance.
                    mWrappersToPlay.remove(player1);

                }
                return true;
        }
        return true;
    }

    private void handleExPlayerRelease() {
        if (mWrappersToRelease != null && !mWrappersToRelease.isEmpty()) {
            ExoPlayerManager$ExoPlayerToReleaseHolder temp = (ExoPlayerManager$ExoPlayerToReleaseHolder) mWrappersToRelease.poll();
            if (temp != null) {
                LoopedExoPlayerWrapper player = temp.wrapperToRelease;
                if (player != null) {

                    // Release may go ahead when no video player was ever created or when its video
                    // codec is not halfway through starting.
                    final boolean canReleaseCodec = player.mVideoPlayer == null ||
                            !isMediaCodecInitializing(player);

                    // Each deferral re-queues a new holder at the tail with the count plus one.
                    // Example: a holder queued with count 0 is deferred at most five times (counts
                    // 0 to 4); at count 5 the wrapper is released even while its codec is still
                    // starting.
                    if (!canReleaseCodec && temp.releaseAttemptsCount < 5) {

                        mWrappersToRelease.add(new ExoPlayerManager$ExoPlayerToReleaseHolder(
                                player, temp.releaseAttemptsCount + 1
                        ));

                    } else {
                        // Detaches the surface and listeners and clears the media file before
                        // releasing, so the wrapper no longer equals queued wrappers for its old
                        // file. release(false) lets the player thread hold off freeing the video
                        // player until its decoder is initialized.
                        player.setSurfaceTexture(null);
                        // Null makes removeListener fall back to the wrapper's own event listener.
                        player.removeListener(null);
                        player.mFirstFrameListener = null;
                        player.setMediaFormatChangedListener(null);
                        player.mMediaFile = null;
                        player.mNeedAudio = false;
                        player.release(false);
                    }
                }
            }
        }
    }

    // True while the video renderer has a codec that has not started successfully yet
    private static boolean isMediaCodecInitializing(LoopedExoPlayerWrapper player) {
        MediaCodecRenderer videoRenderer = null;
        // The first MediaCodecVideoRenderer among the player's renderers is used; if there is
        // none, the codec counts as not initializing.
        for (MediaCodecRenderer renderer : player.mVideoPlayer.player.renderers) {
            if (renderer instanceof MediaCodecVideoRenderer) {
                videoRenderer = renderer;
                break;
            }
        }
        return videoRenderer != null && videoRenderer.codec != null && !videoRenderer.codecStartedSuccessfully;
    }
}
