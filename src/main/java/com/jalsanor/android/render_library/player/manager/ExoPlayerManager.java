package com.jalsanor.android.render_library.player.manager;

import android.os.HandlerThread;

import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide player pacing: one command thread for every wrapper, the queue of wrappers waiting
 * to play, the queue of wrappers waiting to be released, and the watchdog that works both queues.
 * The first getInstance must run on a thread with a Looper (the watchdog's handler binds to it).
 */
public final class ExoPlayerManager {
    private static ExoPlayerManager sInstance;

    public final HandlerThread mPlayerThread;
    public final LinkedBlockingQueue<LoopedExoPlayerWrapper> mWrappersToPlay = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<ExoPlayerManager$ExoPlayerToReleaseHolder> mWrappersToRelease = new LinkedBlockingQueue<>();
    public final ExoPlayerManager$DelayedPlayWatchdog mWatchdog;

    private ExoPlayerManager() {
        mPlayerThread = new HandlerThread("ExoPlayerThread");
        mPlayerThread.start();
        mWatchdog = new ExoPlayerManager$DelayedPlayWatchdog(mWrappersToPlay, mWrappersToRelease);
        // Both polls resend themselves, so one message each starts them for the process.
        mWatchdog.mWatchDogHandler.sendEmptyMessage(100);
        mWatchdog.mWatchDogHandler.sendEmptyMessage(200);
    }

    public static synchronized ExoPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExoPlayerManager();
        }
        return sInstance;
    }

    /**
     * The watchdog starts the wrapper on a later tick.
     */
    public void addToPlayQueue(LoopedExoPlayerWrapper wrapper) {
        mWrappersToPlay.add(wrapper);
    }
}
