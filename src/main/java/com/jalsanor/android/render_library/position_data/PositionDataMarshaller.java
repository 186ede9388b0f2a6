/*
 * Starts scene creation on a shared thread pool and routes results back to listeners on the main
 * thread. Each create call builds a task holding the listener and the main-thread Handler and runs
 * it on sExecutor. The task posts a Result, which ResultHandler turns into a listener callback.
 * clearListener nulls the listener on the latest tasks, and any of their results that arrive later
 * are then dropped.
 */
package com.jalsanor.android.render_library.position_data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LruCache;

import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;

import com.jalsanor.android.render_library.widgets.SceneView;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class PositionDataMarshaller {
    public static Handler sHandler;
    /**
     * Sixteen core threads shared by every instance.
     */
    public static final ScheduledThreadPoolExecutor sExecutor = new ScheduledThreadPoolExecutor(16);
    /**
     * Holds at most 24 scenes, because LruCache counts each entry as size 1 unless sizeOf is
     * overridden. Both task types read and write it from worker threads.
     */
    public static final LruCache cache = new LruCache(24);

    public PositionDataMarshaller$CreateSceneRunnable mCreateSceneRunnable;
    public PositionDataMarshaller$CreateFallbackSceneRunnable mCreateFallbackSceneRunnable;

    /**
     * Created lazily under the class lock, so all instances and tasks share one handler on the
     * main looper.
     */
    public static Handler getMainHandler() {
        synchronized (PositionDataMarshaller.class) {
            if (sHandler == null) {
                sHandler = new ResultHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

    /**
     * Detaches both current tasks from their listeners without stopping them, so their eventual
     * messages are ignored.
     */
    public final void clearListener() {
        Optional.ofNullable(mCreateSceneRunnable).ifPresent(pdc -> pdc.mListener = null);
        Optional.ofNullable(mCreateFallbackSceneRunnable).ifPresent(pdc -> pdc.mListener = null);
    }

    public final void createScene(File archive, String itemsId, RLBaseDirector listener) {
        // A null archive starts no task and instead silences any request still pending from this
        // instance.
        if (archive == null) {
            clearListener();
            return;
        }

        // Replaces the previous task reference, so a later clearListener reaches only this newest
        // one.
        mCreateSceneRunnable = new PositionDataMarshaller$CreateSceneRunnable(archive, itemsId, listener, getMainHandler());
        sExecutor.execute(mCreateSceneRunnable);
    }

    public final void createFallbackScene(Context context, File archive, String itemId, RLThumbDirector listener) {
        if (archive == null) {
            clearListener();
            return;
        }

        mCreateFallbackSceneRunnable = new PositionDataMarshaller$CreateFallbackSceneRunnable(context, archive, itemId, listener, getMainHandler());
        sExecutor.execute(mCreateFallbackSceneRunnable);
    }

    /**
     * Runs on the main looper. Code 1 reports a created scene and code 2 a failure. A creator with
     * no listener drops the message.
     */
    public static final class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            PositionDataMarshaller$Result result = (PositionDataMarshaller$Result) message.obj;
            // The listener is read when the message is handled, not when it is posted, so clearing
            // it after the task finishes still drops the result.
            RLBaseDirector director = result.mCreator.mListener;
            if (director == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    director.onSceneCreated(result.mScene);
                    return;
                case 2: {
                    director.logStage(RLBaseDirector.TAG, "   onSceneFailedToCreate", null, false);
                    director.mSceneIsInCreation = false;
                    SceneView.OnSceneViewReadyListener readyListener = director.sceneViewReadyListener;
                    if (readyListener != null) {
                        readyListener.onSceneFailedToCreate();
                    }
                    // The ready listener is read again after onSceneFailedToCreate, and state is
                    // reported only if one is still set.
                    director.mDirectorState.minusAssign(4);
                    readyListener = director.sceneViewReadyListener;
                    if (readyListener == null) {
                        return;
                    }
                    ContentItem contentItem = director.mContentItem;
                    readyListener.state(contentItem != null ? contentItem.getShortName() : null,
                            director.mDirectorState.value, director.mDetached);
                    return;
                }
            }
        }
    }
}
