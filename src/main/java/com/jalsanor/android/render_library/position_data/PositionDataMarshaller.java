package com.jalsanor.android.render_library.position_data;

import android.content.Context;
import android.os.Looper;

import androidx.collection.LruCache;

import com.google.android.gms.internal.base.zao;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Starts scene loading on a shared pool and posts results through one main-looper handler. It
 * keeps only the latest runnable of each kind.
 */
public final class PositionDataMarshaller {
    public static zao sHandler;
    /**
     * Shared by all instances, with 16 core threads.
     */
    public static final ScheduledThreadPoolExecutor sExecutor = new ScheduledThreadPoolExecutor(16);
    /**
     * Parsed scenes keyed by archive absolute path. With default sizing it holds up to 24 entries.
     */
    public static final LruCache cache = new LruCache(24);

    public PositionDataMarshaller$CreateSceneRunnable mCreateSceneRunnable;
    public PositionDataMarshaller$CreateFallbackSceneRunnable mCreateFallbackSceneRunnable;

    /**
     * Created lazily under the class lock, so every runnable posts to the same main-looper
     * handler.
     */
    public static zao getMainHandler() {
        synchronized (PositionDataMarshaller.class) {
            if (sHandler == null) {
                sHandler = new zao(Looper.getMainLooper(), 9, false);
            }
            return sHandler;
        }
    }

    public final void clearListener() {
        Optional.ofNullable(mCreateSceneRunnable).ifPresent(pdc -> pdc.tags = null);
        Optional.ofNullable(mCreateFallbackSceneRunnable).ifPresent(pdc -> pdc.tags = null);
    }

    /**
     * A null archive starts no work. A new call replaces mCreateSceneRunnable without cancelling
     * the earlier one, which still runs and posts.
     */
    public final void createScene(File archive, String itemsId, RLBaseDirector listener) {
        if (archive == null) {
            clearListener();
            return;
        }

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
}
