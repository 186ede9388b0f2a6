/*
 * Schedules and serialises playback and release of ExoPlayer wrappers through one process-wide
 * instance. Callers queue wrappers with delayedPlay or releaseWrapper, and the DelayedPlayWatchdog
 * drains both queues on timed handler ticks: one wrapper per tick is started if no other file
 * holds the play lock, and one release holder per tick is torn down or retried.
 * removeFromDelayedPlay and removeDelayLock post messages to the same handler, so they are handled
 * in posting order between ticks. All created wrappers share one HandlerThread.
 */
package com.jalsanor.android.render_library.v2.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.jalsanor.android.render_library.v2.player.wrappers.ClipsExoWrapper;
import com.jalsanor.android.render_library.v2.player.wrappers.ECardsExoWrapper;
import com.jalsanor.android.render_library.v2.player.wrappers.ExoPlayerWrapper;
import com.jalsanor.android.render_library.v2.player.wrappers.JoinJJExoWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Handles execution controls over ExoPlayer wrappers
 */
public class ExoPlayerManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile ExoPlayerManager instance;

    public final DelayedPlayWatchdog mDelayedPlayWatchdog;

    /**
     * Cleared in finalize.
     */
    public Map<String, ExoPlayerWrapper> wrappers = new HashMap<>();
    public final HandlerThread mWrappersThread;
    /**
     * Concurrent queues, because callers add on their own threads while the watchdog polls on its
     * handler's thread.
     */
    public Queue<ExoPlayerWrapper> mWrappersToPlay = new LinkedBlockingQueue<>();
    public Queue<ExoPlayerToReleaseHolder> mWrappersToRelease = new LinkedBlockingQueue<>();

    public ExoPlayerManager() {
        // The watchdog gets these same queue objects, so additions here are seen on its next tick.
        mDelayedPlayWatchdog = new DelayedPlayWatchdog(mWrappersToPlay, mWrappersToRelease);
        mDelayedPlayWatchdog.watch();
        mWrappersThread = new HandlerThread("ExoWrapperThread");
        mWrappersThread.start();
    }

    public static ExoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (ExoPlayerManager.class) {
                if (instance == null) {
                    instance = new ExoPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context so wrappers do not hold an Activity; isJoinJJ wins over isClips
     * when both are true, and ECardsExoWrapper is the fallback.
     */
    public ExoPlayerWrapper createWrapper(boolean isJoinJJ, boolean isClips, Context c) {
        Context context = c.getApplicationContext();
        if (isJoinJJ) {
            return new JoinJJExoWrapper(context, mWrappersThread);
        }
        if (isClips) {
            return new ClipsExoWrapper(context, mWrappersThread);
        }
        return new ECardsExoWrapper(context, mWrappersThread);
    }

    /**
     * Wrappers whose key is null (no media file) are ignored; a wrapper whose key matches one
     * already queued is dropped, so the same file plus extra info plays once per queue pass.
     */
    public void delayedPlay(ExoPlayerWrapper w) {
        final String compositeKey = generateCompositeKey(w);
        if (compositeKey == null) return;

        //Verify that file-source is not in the wrappers to play queue
        boolean alreadyInQueue = false;
        for (final ExoPlayerWrapper exo : mWrappersToPlay) {
            final String exoKey = generateCompositeKey(exo);
            if (exoKey == null) continue;
            if (exoKey.equals(compositeKey)) {
                alreadyInQueue = true;
                Log.d("ExoPlayerManager", "File alreadyInQueue");
            }
        }
        if (!alreadyInQueue)
            mWrappersToPlay.add(w);
    }

    /**
     * Key is the absolute media path, with additional info appended when non-empty, e.g.
     * "/v/a.mp4" and "x" give "/v/a.mp4x", while "" gives just "/v/a.mp4".
     */
    public final String generateCompositeKey(ExoPlayerWrapper w) {
        if (w.getMediaFile() == null) return null;

        final String additional = w.getAdditionalInfo();

        if (additional == null || additional.isEmpty()) {
            return w.getMediaFile().getAbsolutePath();
        }

        return w.getMediaFile().getAbsolutePath() + w.getAdditionalInfo();
    }

    /**
     * Posts the queue removal before the lock removal, and the handler runs them in that order.
     */
    public void removeFromDelayedPlay(ExoPlayerWrapper wrapper) {
        mDelayedPlayWatchdog.onRemoveFromDelayedPlay(wrapper);
        mDelayedPlayWatchdog.onRemoveLockWrapper(wrapper);
    }

    @Override
    public void finalize() throws Throwable {
        mDelayedPlayWatchdog.finalize();
        mWrappersToPlay.clear();
        wrappers.clear();
        super.finalize();
    }

    public void removeDelayLock(ExoPlayerWrapper removeFrom) {
        mDelayedPlayWatchdog.onRemoveLockWrapper(removeFrom);
    }

    /**
     * Wrappers without a media file are never queued; new holders start at zero release attempts.
     */
    public void releaseWrapper(ExoPlayerWrapper releaseWrapper) {
        if (releaseWrapper == null) return;
        if (releaseWrapper.getMediaFile() == null) return;

        final ExoPlayerToReleaseHolder holder = new ExoPlayerToReleaseHolder(releaseWrapper);
        mWrappersToRelease.add(holder);
    }

    /**
     * Handler callback that runs two self-rescheduling loops: the dog loop starts queued wrappers
     * every 140 ms and the cat loop releases wrappers every 89 ms after a first 140 ms delay. The
     * Handler binds to the Looper of the thread that builds it.
     */
    public static class DelayedPlayWatchdog implements Handler.Callback {

        private static final int MSG_WATCH_DOG = 100;
        private static final int MSG_WATCH_CAT = 200;
        private static final int MSG_REMOVE_WRAPPERS = 400;
        private static final int MSG_RELEASE_WRAPPER = 500;
        private static final int MSG_REMOVE_LOCK = 300;

        public final Handler mWatchDogHandler;
        public final Queue<ExoPlayerWrapper> mWrappersToPlay;
        public final Queue<ExoPlayerToReleaseHolder> mWrappersToRelease;
        /**
         * The wrapper whose file currently holds the play slot; only one file plays until the lock
         * is cleared by file match.
         */
        public ExoPlayerWrapper mLockedWrapper;

        public DelayedPlayWatchdog(Queue<ExoPlayerWrapper> mWrappersToPlay,
                            Queue<ExoPlayerToReleaseHolder> mWrappersToRelease) {
            this.mWatchDogHandler = new Handler(this);
            this.mWrappersToPlay = mWrappersToPlay;
            this.mWrappersToRelease = mWrappersToRelease;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // For the watch messages obj is null; only the remove, lock and release cases use w.
            final int msgValue = msg.what;
            final ExoPlayerWrapper w = (ExoPlayerWrapper) msg.obj;

            switch (msgValue) {
                case MSG_WATCH_DOG:
                    // Handles before rescheduling, so each tick processes at most one wrapper.
                    handleWatchDog();
                    watchDog();
                    break;
                case MSG_WATCH_CAT:
                    handleWatchCat();
                    watchCat();
                    break;
                case MSG_REMOVE_WRAPPERS:
                    removeFromDelayedPlay(w);
                    break;
                case MSG_REMOVE_LOCK:
                    removeLockOnWrapper(w);
                    break;
                case MSG_RELEASE_WRAPPER:
                    releaseWrapper(w);
                    break;
            }
            return true;
        }

        public final void handleWatchDog() {
            if (mWrappersToPlay == null) return;
            if (mWrappersToPlay.isEmpty()) return;

            ExoPlayerWrapper lockedWrap = null;

            if (mLockedWrapper != null) {
                lockedWrap = mLockedWrapper;
            }

            File lockFile = null;

            if (lockedWrap != null) {
                lockFile = lockedWrap.getMediaFile();
            }

            // Takes the head; a wrapper whose file is null is dropped, not re-queued.
            final ExoPlayerWrapper w = mWrappersToPlay.poll();
            if (w == null) return;

            final File wrapFile = w.getMediaFile();
            if (wrapFile == null) return;

            // A wrapper starts if no lock exists or it has the locked file, and it becomes the new
            // lock. Otherwise it goes to the tail: with lock on A and queue [B], B cycles every
            // 140 ms until A's lock is removed.
            if (lockFile == null) {
                w.postponePlay();
                mLockedWrapper = w;
            } else if (lockFile.equals(wrapFile)) {
                w.postponePlay();
                mLockedWrapper = w;
            } else if (!lockFile.equals(wrapFile)) {
                mWrappersToPlay.add(w);
            }
        }

        public final void handleWatchCat() {
            if (mWrappersToRelease == null) return;
            if (mWrappersToRelease.isEmpty()) return;

            final ExoPlayerToReleaseHolder holder = mWrappersToRelease.poll();
            if (holder == null) return;
            final ExoPlayerWrapper wrapper = holder.wrapperToRelease;
            if (wrapper == null) return;
            // An unconfigured wrapper is re-queued with one more attempt while the count is below
            // 5; counts 0 to 4 re-queue, so on the sixth poll (count 5) it is released even if
            // still unconfigured.
            if (!wrapper.isConfigured() && holder.releaseAttemptsCount < 5) {
                //Wrapper seems to be still preparing, so increasing counter
                final ExoPlayerToReleaseHolder newHolder = new ExoPlayerToReleaseHolder(wrapper, holder.releaseAttemptsCount + 1);
                mWrappersToRelease.add(newHolder);
            } else {
                releaseWrapper(wrapper);
            }
        }

        /**
         * Clears the lock only when the given wrapper has the same file as the locked one, so any
         * wrapper for that file can unlock it.
         */
        public final void removeLockOnWrapper(ExoPlayerWrapper wrapper) {
            if (wrapper == null) return;
            if (mLockedWrapper == null) return;
            final File lockFile = mLockedWrapper.getMediaFile();
            if (lockFile == null) return;

            final File removeFromDelayedFile = wrapper.getMediaFile();
            if (removeFromDelayedFile == null) return;

            if (removeFromDelayedFile.equals(lockFile)) {
                mLockedWrapper = null;
            }
        }

        /**
         * Matches by file only, ignoring additional info, and removes at most one entry, the last
         * match found.
         */
        public final void removeFromDelayedPlay(ExoPlayerWrapper wrapper) {
            if (wrapper == null) return;
            final File removeFromDelayedFile = wrapper.getMediaFile();
            if (removeFromDelayedFile == null) return;

            ExoPlayerWrapper w2Remove = null;
            for (ExoPlayerWrapper exoWrapper : mWrappersToPlay) {
                final File toPlay = exoWrapper.getMediaFile();
                if (toPlay == null) continue;
                if (toPlay.equals(removeFromDelayedFile)) w2Remove = exoWrapper;
            }

            if (w2Remove != null) {
                mWrappersToPlay.remove(w2Remove);
            }
        }

        /**
         * Detaches surface, listeners and pending postponed play before clearing media and
         * stopping, so no callbacks reach detached consumers.
         */
        public final void releaseWrapper(ExoPlayerWrapper releaseWrapper) {
            releaseWrapper.setSurfaceTexture(null);
            releaseWrapper.onRemoveListener(null);
            releaseWrapper.setFirstFrameListener(null);
            releaseWrapper.setMediaFormatChangedListener(null);
            releaseWrapper.removeMediaFormatChangedListener();
            releaseWrapper.removePostponedPlay();
            releaseWrapper.setMedia(null, false);
            releaseWrapper.onStop();
        }

        public final void watch() {
            mWatchDogHandler.sendEmptyMessageDelayed(MSG_WATCH_DOG, 140);
            mWatchDogHandler.sendEmptyMessageDelayed(MSG_WATCH_CAT, 140);
        }

        public final void watchDog() {
            mWatchDogHandler.sendEmptyMessageDelayed(MSG_WATCH_DOG, 140);
        }

        public final void watchCat() {
            mWatchDogHandler.sendEmptyMessageDelayed(MSG_WATCH_CAT, 89);
        }

        /**
         * Removing pending watch messages ends both loops, since each tick posts the next.
         */
        @Override
        public void finalize() {
            mWatchDogHandler.removeMessages(MSG_WATCH_DOG);
            mWatchDogHandler.removeMessages(MSG_WATCH_CAT);
        }

        public void onRemoveFromDelayedPlay(ExoPlayerWrapper wrapper) {
            mWatchDogHandler.obtainMessage(MSG_REMOVE_WRAPPERS, wrapper).sendToTarget();
        }

        public void onRemoveLockWrapper(ExoPlayerWrapper removeFrom) {
            mWatchDogHandler.obtainMessage(MSG_REMOVE_LOCK, removeFrom).sendToTarget();
        }

    }

    /**
     * Pairs a wrapper with how many release ticks it has been deferred, checked against 5 in
     * handleWatchCat.
     */
    public static class ExoPlayerToReleaseHolder {
        public ExoPlayerWrapper wrapperToRelease;
        public int releaseAttemptsCount;

        public ExoPlayerToReleaseHolder(ExoPlayerWrapper w) {
            this(w, 0);
        }

        public ExoPlayerToReleaseHolder(ExoPlayerWrapper w, int releaseAttemptsCount) {
            this.wrapperToRelease = w;
            this.releaseAttemptsCount = releaseAttemptsCount;
        }
    }

}
