/*
 * Loads a scene from an archive file on a worker thread, derives a fallback scene from it with
 * processFallback, and posts the outcome to the given Handler. The shared PositionDataMarshaller
 * cache holds the base scene under the file's absolute path, so repeat requests skip createScene.
 * processFallback still runs on every request.
 */
package com.jalsanor.android.render_library.position_data;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import androidx.collection.LruCache;

import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.render_library.scene.RLScene;

import java.io.File;

public final class PositionDataMarshaller$CreateFallbackSceneRunnable extends SceneCreator {
    /**
     * Used only as the first argument to processFallback.
     */
    public final Context mContext;
    public final File mFile;
    public final String mItemId;

    public PositionDataMarshaller$CreateFallbackSceneRunnable(Context context, File file, String itemId,
            RLThumbDirector listener, Handler handler) {
        super(handler, listener);
        mContext = context;
        mFile = file;
        mItemId = itemId;
    }

    // Posts message 1 with a scene copy on success, message 2 with no scene on failure.
    @Override
    public final void run() {
        Handler handler = mHandler;
        // The lowest thread priority lets parsing yield CPU to other threads on the shared
        // executor.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

        File zip = mFile;

        // A null file fails at once with message 2 and never touches the cache.
        if (zip == null) {
            handler.sendMessage(handler.obtainMessage(2, new PositionDataMarshaller$Result(this, null)));
            return;
        }

        LruCache cache = PositionDataMarshaller.cache;
        RLScene scene = (RLScene) cache.get(zip.getAbsolutePath());
        if (scene != null) {
            // On a cache hit the stored scene is the base for processFallback, and only
            // fallback.copy() is posted.
            RLScene fallback = processFallback(mContext, scene, zip, mItemId);
            handler.sendMessage(handler.obtainMessage(1, new PositionDataMarshaller$Result(this, fallback.copy())));
            return;
        }

        scene = createScene(zip, mItemId);

        if (scene != null) {
            cache.put(zip.getAbsolutePath(), scene);

            RLScene fallback = processFallback(mContext, scene, zip, mItemId);
            handler.sendMessage(handler.obtainMessage(1, new PositionDataMarshaller$Result(this, fallback.copy())));
            return;
        }

        // createScene returned null, so nothing is cached and a later request for the same file
        // tries again.
        handler.sendMessage(handler.obtainMessage(2, new PositionDataMarshaller$Result(this, null)));
    }
}
