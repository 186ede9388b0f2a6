/*
 * Runs scene parsing on a shared background pool and delivers the outcome to a listener on the
 * main thread. A runnable parses the file once, caches the parsed scene by absolute path, and
 * posts a Result message that InternalHandler routes back to the creating runnable's listener.
 * Files with a /moov/udta/dscp box are treated as video and all others as image; the fallback
 * runnable then swaps the parsed scene for a first-frame thumbnail scene. clearListener detaches
 * the listeners of this instance's latest runnables, so late results are dropped rather than
 * delivered.
 */
package com.jalsanor.android.render_library.v2.position_data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.DescriptionBox;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.util.Path;
import com.jalsanor.android.render_library.scene.RLScene;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Creates scene from video or image
 */
public class PositionDataMarshaller {

    /**
     * Only the most recent runnable of each kind is kept, so clearListener cannot reach runnables
     * started by earlier calls on this instance.
     */
    public CreateSceneRunnable mCreateSceneRunnable;
    public CreateFallbackSceneRunnable mCreateFallbackSceneRunnable;

    /**
     * A single static pool with a core size of 100 is shared by every marshaller instance.
     */
    public static final ThreadPoolExecutor sExecutor = new ScheduledThreadPoolExecutor(100);
    /**
     * Keyed by absolute path and holding the parsed scene, never the fallback scene; listeners get
     * the result of copy() rather than the cached object.
     */
    public static final Map<String, RLScene> cache = Collections.synchronizedMap(new HashMap<String, RLScene>());
    public static InternalHandler sHandler;

    public static Handler getMainHandler() {
        // Locking on the class ensures only one handler is created even when several threads
        // request it at once.
        synchronized (PositionDataMarshaller.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

    /**
     * A null file gives no callback at all; it only detaches listeners from earlier runnables of
     * this instance.
     */
    public void createScene(File file, String itemId, OnSceneCreatedListener listener) {
        if (file == null) {
            clearListener();
            return;
        }

        mCreateSceneRunnable = new CreateSceneRunnable(file, itemId, listener, getMainHandler());
        sExecutor.execute(mCreateSceneRunnable);
    }

    public void createFallbackScene(File file, String itemId, OnSceneCreatedListener listener) {
        if (file == null) {
            clearListener();
            return;
        }

        mCreateFallbackSceneRunnable = new CreateFallbackSceneRunnable(file, itemId, listener, getMainHandler());
        sExecutor.execute(mCreateFallbackSceneRunnable);
    }

    public void clearListener() {
        if (mCreateSceneRunnable != null) {
            mCreateSceneRunnable.clearListener();
        }
        if (mCreateFallbackSceneRunnable != null) {
            mCreateFallbackSceneRunnable.clearListener();
        }
    }

    //-------------------------------------------------------------
    //  Inner classes
    //-------------------------------------------------------------

    /**
     * Result object
     */
    public static class Result {

        /**
         * Carries the creator so the main-thread handler can call back that creator's listener.
         */
        public final AbstractSceneCreator mCreator;
        public final RLScene mScene;

        public Result(AbstractSceneCreator creator, RLScene scene) {
            mCreator = creator;
            mScene = scene;
        }
    }

    /**
     * Abstract class to provide common functionality between scene creators
     */
    public static class AbstractSceneCreator {

        public final Handler mHandler;
        /**
         * Left non-final so clearListener can null it from another thread while parsing is still
         * running.
         */
        public OnSceneCreatedListener mListener;

        public final VideoSceneExtractor mVideoSceneExtractor;
        public final ImageSceneExtractor mImageSceneExtractor;
        public final FallbackSceneExtractor mFallbackSceneExtractor;

        public AbstractSceneCreator(Handler handler, OnSceneCreatedListener listener) {
            mHandler = handler;
            mListener = listener;

            mVideoSceneExtractor = new VideoSceneExtractor();
            mImageSceneExtractor = new ImageSceneExtractor();
            mFallbackSceneExtractor = new FallbackSceneExtractor();
        }

        /**
         * Returns null on any exception instead of throwing; IOExceptions are only printed, while
         * other failures are reported to Crashlytics wrapped with the item id. The finally block
         * closes the container even when a return has already run.
         */
        public RLScene createScene(File file, String itemId) {
            RLScene scene = null;

            Log.d("PositionDataMarshaller", "Start processing " + file.getName());
            IsoFile iso = null;
            try {
                // Create the ISO container parser
                iso = new IsoFile(new FileDataSourceImpl(file));
                // Use XPath to search for dc:PositionData
                DescriptionBox dscp = (DescriptionBox) Path.getPath(iso, "/moov/udta/dscp");

                // If it's a video
                if (dscp != null) {
                    scene = processVideoStAX(file, iso, dscp);
                    return scene;
                } else { // otherwise, must be an image
                    scene = processImage(file);
                    return scene;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!(e instanceof IOException)) {
                    Exception ex = new Exception("Error parsing position data for " + itemId, e);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                scene = null;
                return scene;
            } finally {
                // iso stays null when the IsoFile constructor itself failed, so there is nothing
                // to close.
                if (iso != null) {
                    try {
                        iso.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }

        public RLScene processVideoStAX(File file, IsoFile iso, DescriptionBox descriptionBox) throws Exception {
            return mVideoSceneExtractor.processVideoStAX(file, iso, descriptionBox);
        }

        public RLScene processImage(File file) throws Exception {
            return mImageSceneExtractor.processImage(file);
        }

        public RLScene processFallback(RLScene fallbackSceneFromFirstFrame, File file, String itemId) {
            return mFallbackSceneExtractor.processFallback(fallbackSceneFromFirstFrame, file, itemId);
        }

        public void clearListener() {
            mListener = null;
        }

        /**
         * Reading mListener once into a local keeps a concurrent clearListener from nulling it
         * between the check and the call.
         */
        public final void notifySceneCreated(RLScene scene) {
            OnSceneCreatedListener listener = mListener;
            if (listener != null) {
                listener.onSceneCreated(scene);
            }
        }

        public final void notifySceneFailed() {
            OnSceneCreatedListener listener = mListener;
            if (listener != null) {
                listener.onSceneFailedToCreate();
            }
        }
    }

    /**
     * Core implementation of Runnable for creating a scene from a file
     */
    public static class CreateSceneRunnable extends AbstractSceneCreator implements Runnable {

        public final File mFile;
        public final String mItemId;

        public CreateSceneRunnable(File file, String itemId, OnSceneCreatedListener listener, Handler handler) {
            super(handler, listener);
            mFile = file;
            mItemId = itemId;
        }

        @Override
        public void run() {
            // Lowest priority keeps this parsing work from competing with UI threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

            if (mFile != null && cache.containsKey(mFile.getAbsolutePath())) {
                RLScene s = cache.get(mFile.getAbsolutePath());
                // The cached scene is not parsed again; a copy of it is posted to the handler's
                // looper.
                Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_CREATED, new Result(this, s.copy()));
                mHandler.sendMessage(message);
            } else {
                RLScene scene = createScene(mFile, mItemId);

                if (scene != null && mFile != null) {
                    // The original goes into the cache and a copy goes to the listener, so later
                    // requests for the same path skip parsing.
                    cache.put(mFile.getAbsolutePath(), scene);

                    Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_CREATED, new Result(this, scene.copy()));
                    mHandler.sendMessage(message);
                } else {
                    // A failure message carries a null scene; only the creator is used when it is
                    // handled.
                    Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_FAILED, new Result(this, null));
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Implementation of Runnable for creating a fallback scene from a file
     */
    public static class CreateFallbackSceneRunnable extends AbstractSceneCreator implements Runnable {

        public final File mFile;
        public final String mItemId;

        public CreateFallbackSceneRunnable(File file, String itemId, OnSceneCreatedListener listener, Handler handler) {
            super(handler, listener);
            mFile = file;
            mItemId = itemId;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

            if (mFile != null && cache.containsKey(mFile.getAbsolutePath())) {
                RLScene s = cache.get(mFile.getAbsolutePath());
                // The fallback is rebuilt from the cached parsed scene on every request, because
                // fallback scenes are never cached.
                s = processFallback(s, mFile, mItemId);
                if (s != null) {
                    Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_CREATED, new Result(this, s.copy()));
                    mHandler.sendMessage(message);
                } else {
                    Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_FAILED, new Result(this, null));
                    mHandler.sendMessage(message);
                }
            } else {
                RLScene scene = createScene(mFile, mItemId);

                if (scene != null && mFile != null) {
                    // The parsed scene is cached before the fallback step, so the cache is filled
                    // even when frame extraction then fails.
                    cache.put(mFile.getAbsolutePath(), scene);

                    scene = processFallback(scene, mFile, mItemId);
                    if (scene != null) {
                        Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_CREATED, new Result(this, scene.copy()));
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_FAILED, new Result(this, null));
                        mHandler.sendMessage(message);
                    }
                } else {
                    Message message = mHandler.obtainMessage(MESSAGE_ON_SCENE_FAILED, new Result(this, null));
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Bound to the main looper by getMainHandler, so both listener callbacks run on the main
     * thread; message codes other than the two below are ignored.
     */
    public static class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Result obj = (Result) msg.obj;
            switch (msg.what) {
                case MESSAGE_ON_SCENE_CREATED:
                    obj.mCreator.notifySceneCreated(obj.mScene);
                    break;

                case MESSAGE_ON_SCENE_FAILED:
                    obj.mCreator.notifySceneFailed();
                    break;
            }
        }
    }

    /**
     * Codes put in Message.what by the runnables and matched in InternalHandler.handleMessage.
     */
    private static final int MESSAGE_ON_SCENE_CREATED = 1;
    private static final int MESSAGE_ON_SCENE_FAILED = 2;

    /**
     * Exactly one of the two methods is called per request, unless the listener was cleared before
     * the message was handled.
     */
    public interface OnSceneCreatedListener {

        void onSceneCreated(RLScene scene);

        void onSceneFailedToCreate();
    }
}
