/*
 * Keeps one ExoPlayerWrapper per absolute file path in a process-wide singleton and routes
 * position, pause, resume, keep and recycle calls to it by file. Wrappers passed to delayedPlay
 * wait in a queue, and a handler-driven watchdog that re-arms itself every 180 ms starts at most
 * one queued wrapper per tick. New wrappers come from createWrapper, which picks one of three
 * subclasses and hands each the shared background HandlerThread. The file-only lookups never
 * create wrappers, so the flagged getExoPlayerFor must run first for a file, and recycle removes
 * the wrapper from both the map and the play queue.
 */
package com.jalsanor.android.render_library.v2.player.wrappers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ExoPlayerManager implements Handler.Callback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile ExoPlayerManager instance;

    private static final String TAG = "ExoPlayerManager";
    /**
     * Milliseconds between watchdog ticks.
     */
    private static final int WATCH_DOG_DELAY = 180;
    private static final int MSG_WATCH = 100;

    private final Context mContext;
    /**
     * Either the count reported by MediaCodecUtil or 10 when that count is unknown; in this class
     * it is only read through getMaxCodecsCount.
     */
    private final int mMaxCodecsCount;
    /**
     * Wrappers waiting for the watchdog to start them, in arrival order; delayedPlay keeps at most
     * one entry per media file.
     */
    private Queue<ExoPlayerWrapper> mWrappersToPlay;
    private final Handler mWatchDogHandler;
    private final HandlerThread mWrappersThread;
    private OutOfCodecsListener mListener;

    /**
     * Keyed by absolute path, so two File objects naming the same file share one wrapper.
     */
    private Map<String, ExoPlayerWrapper> wrappers = new HashMap<>();

    private ExoPlayerManager(Context context) {
        this(context, 10);
    }

    private ExoPlayerManager(Context context, int maxCodecsCount) {
        mContext = context;
        mMaxCodecsCount = maxCodecsCount;
        // Built with this manager as callback and without an explicit Looper, so it runs on the
        // Looper of the thread that first calls getInstance, which must have one.
        mWatchDogHandler = new Handler(this);
        mWrappersToPlay = new LinkedBlockingQueue<>();
        mWrappersThread = new HandlerThread("ExoWrapperThread");
        mWrappersThread.start();
        // Starts the watchdog loop, which keeps re-posting itself until finalize removes the
        // pending message.
        watch();
    }

    /**
     * Lookup only: returns null for a null file or an unknown path, and the public methods below
     * then log and return early.
     */
    private ExoPlayerWrapper getExoPlayerFor(File file) {
        if (file == null) {
            return null;
        }
        String path = file.getAbsolutePath();
        if (wrappers.containsKey(path)) {
            return wrappers.get(path);
        }
        return null;
    }

    public static ExoPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExoPlayerManager.class) {
                if (instance == null) {
                    int maxCodecs = MediaCodecUtil.getMaxCodecsCount();
                    if (maxCodecs == -1) { // unknown amount of codecs -> use default count
                        instance = new ExoPlayerManager(context);
                    } else {
                        instance = new ExoPlayerManager(context, maxCodecs);
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Starts at most one wrapper per tick, then re-arms whether or not anything was started, so an
     * empty queue still costs a message every 180 ms.
     */
    private void handleWatchDog() {
        if (!mWrappersToPlay.isEmpty()) {
            ExoPlayerWrapper wrapper = mWrappersToPlay.poll();
            if (wrapper != null) {
                wrapper.startPlayerInternal();
            }
        }
        watch();
    }

    private void watch() {
        mWatchDogHandler.sendEmptyMessageDelayed(MSG_WATCH, WATCH_DOG_DELAY);
    }

    /**
     * isJoinJJ wins over isClips, e.g. (true, true) gives JoinJJExoWrapper, (false, true)
     * ClipsExoWrapper and (false, false) ECardsExoWrapper.
     */
    public ExoPlayerWrapper createWrapper(boolean isJoinJJ, boolean isClips) {
        return isJoinJJ ? new JoinJJExoWrapper(mContext, mWrappersThread) :
                isClips ? new ClipsExoWrapper(mContext, mWrappersThread) : new ECardsExoWrapper(mContext, mWrappersThread);
    }


    public void delayedPlay(ExoPlayerWrapper wrapper, VideoSceneView videoView) {
        // The view is set even when the wrapper is not queued because its file is already waiting.
        wrapper.setView(videoView);
        boolean containsVideo = false;
        for (ExoPlayerWrapper savedWrapper : mWrappersToPlay) {
            File file = savedWrapper.getMediaFile();
            File exoFile = wrapper.getMediaFile();
            // A null file on either side never matches, so a wrapper without a media file is
            // always queued.
            if (exoFile != null && file != null && file.equals(exoFile)) {
                containsVideo = true;
            }
        }
        if (!containsVideo) {
            mWrappersToPlay.add(wrapper);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        mWatchDogHandler.removeMessages(MSG_WATCH);
        mWrappersToPlay.clear();
        wrappers.clear();
        super.finalize();
    }

    public long getCurrentPosition(File file) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "getCurrentPosition: wrapper not found for " + file);
            return 0;
        }
        return wrapper.getCurrentTime();
    }

    /**
     * On a hit the flags are ignored and the wrapper created first for that path is returned,
     * whatever subclass it is.
     */
    public ExoPlayerWrapper getExoPlayerFor(File file, boolean isJoinJJ, boolean isClips) {
        if (file == null) {
            return null;
        }
        String path = file.getAbsolutePath();
        if (wrappers.containsKey(path)) {
            return wrappers.get(path);
        }
        ExoPlayerWrapper exoPlayerWrapper = createWrapper(isJoinJJ, isClips);
        Log.d(TAG, "created exo wrapper for " + file);
        if (exoPlayerWrapper != null) wrappers.put(path, exoPlayerWrapper);
        return exoPlayerWrapper;
    }

    public int getMaxCodecsCount() {
        return mMaxCodecsCount;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, marking it handled even when it is not the watchdog
        // message.
        if (msg.what == MSG_WATCH) handleWatchDog();
        return true;
    }

    public boolean isPaused(File file) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "recycle: wrapper not found for " + file);
            // An unknown file is reported as paused.
            return true;
        }
        return wrapper.isPaused();
    }

    public void keep(File file, VideoSceneView videoView) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "keep: wrapper not found for " + file);
            return;
        }
        wrapper.keep(videoView);
    }

    public void onGeneralPause(File file) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "onPause: wrapper not found for " + file);
            return;
        }
        wrapper.onGeneralPause();
    }

    public void onGeneralResume(File file, VideoSceneView videoView) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            // A missing wrapper on resume is reported to the listener as running out of codecs.
            if (mListener != null)
                mListener.onOutOfAvailableCodecs();

            Log.e(TAG, "onResume: wrapper not found for " + file);
            return;
        }
        wrapper.onGeneralResume(videoView);
    }

    public void onPauseWithProgressKeep(File file) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "onPause: wrapper not found for " + file);
            return;
        }
        wrapper.onPauseWithProgressKeep();
    }

    public void onResumeWithProgressKeep(File file, RLVideoRenderer renderer) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            if (mListener != null)
                mListener.onOutOfAvailableCodecs();

            Log.e(TAG, "onResume: wrapper not found for " + file);
            return;
        }
        wrapper.onResumeWithProgressKeep();
    }

    public void recycle(File file, VideoSceneView videoView) {
        ExoPlayerWrapper wrapper = getExoPlayerFor(file);
        if (wrapper == null) {
            Log.e(TAG, "recycle: wrapper not found for " + file);
            return;
        }
        // Removal from the queue after recycling keeps the watchdog from starting a wrapper that
        // was already recycled.
        wrapper.recycle(videoView);
        wrappers.remove(file.getAbsolutePath());
        mWrappersToPlay.remove(wrapper);
    }

    public interface OutOfCodecsListener {

        void onOutOfAvailableCodecs();
    }
}
