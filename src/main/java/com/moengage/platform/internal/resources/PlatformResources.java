package com.moengage.platform.internal.resources;

import com.moengage.platform.internal.thread.executor.NamedThreadFactory;
import com.moengage.platform.internal.thread.system.AndroidSystemResources;
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PlatformResources {
    public static final Lazy executor$delegate;
    public static final Lazy systemResources$delegate;

    // Both resources are created lazily on first access.
    static {
        // lazy runs the factory at most once under a lock, so concurrent first calls share one
        // instance.
        executor$delegate = LazyKt.lazy(() -> Executors.newCachedThreadPool(
                new NamedThreadFactory(ThreadUtilsKt.getThreadPoolTag(null, null))));
        systemResources$delegate = LazyKt.lazy(AndroidSystemResources::new);
    }

    public static ExecutorService getExecutor() {
        // The cast throws ClassCastException if the factory yields anything else.
        return (ExecutorService) executor$delegate.getValue();
    }
}
