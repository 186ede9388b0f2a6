/*
 * Loads a scene from an archive file on a worker thread and posts it to the given Handler. The
 * shared PositionDataMarshaller cache, keyed by the file's absolute path, is read before
 * createScene and filled after it succeeds. While an entry stays cached, repeat requests for that
 * file skip parsing.
 */
package com.jalsanor.android.render_library.position_data;

import android.os.Handler;
import android.os.Process;

import androidx.collection.LruCache;

import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.render_library.scene.RLScene;

import java.io.File;

public final class PositionDataMarshaller$CreateSceneRunnable extends SceneCreator {
    public final File mFile;
    public final String mItemId;

    public PositionDataMarshaller$CreateSceneRunnable(File file, String itemId, RLBaseDirector listener, Handler handler) {
        super(handler, listener);
        mFile = file;
        mItemId = itemId;
    }

    // Posts message 1 with a scene copy on success, message 2 with no scene on failure.
    @Override
    public final void run() {
        Handler handler = mHandler;
        // Lowest priority so scene loading yields CPU to other threads on the shared executor.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

        File zip = mFile;

        if (zip == null) {
            handler.sendMessage(handler.obtainMessage(2, new PositionDataMarshaller$Result(this, null)));
            return;
        }

        LruCache cache = PositionDataMarshaller.cache;
        RLScene scene = (RLScene) cache.get(zip.getAbsolutePath());
        if (scene != null) {
            // The cached scene itself is kept in the cache, and the message gets the result of
            // scene.copy().
            handler.sendMessage(handler.obtainMessage(1, new PositionDataMarshaller$Result(this, scene.copy())));
            return;
        }

        scene = createScene(zip, mItemId);

        if (scene != null) {
            cache.put(zip.getAbsolutePath(), scene);

            handler.sendMessage(handler.obtainMessage(1, new PositionDataMarshaller$Result(this, scene.copy())));
            return;
        }

        // A null result from createScene is not cached, so the next request for this file calls it
        // again.
        handler.sendMessage(handler.obtainMessage(2, new PositionDataMarshaller$Result(this, null)));
    }
}
