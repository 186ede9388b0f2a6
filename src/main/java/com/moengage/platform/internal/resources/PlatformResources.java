package com.moengage.platform.internal.resources;

import com.moengage.inapp.internal.testinapp.TestInAppHelper$$ExternalSyntheticLambda3;

import java.util.concurrent.ExecutorService;

import kotlin.SynchronizedLazyImpl;

public abstract class PlatformResources {
    public static final SynchronizedLazyImpl executor$delegate;
    public static final SynchronizedLazyImpl systemResources$delegate;

    // Both resources are created lazily on first access.
    static {
        TestInAppHelper$$ExternalSyntheticLambda3 executorFactory = new TestInAppHelper$$ExternalSyntheticLambda3(14);
        // SynchronizedLazyImpl runs the factory at most once under a lock, so concurrent first
        // calls share one instance.
        executor$delegate = new SynchronizedLazyImpl(executorFactory);
        TestInAppHelper$$ExternalSyntheticLambda3 systemResourcesFactory = new TestInAppHelper$$ExternalSyntheticLambda3(15);
        systemResources$delegate = new SynchronizedLazyImpl(systemResourcesFactory);
    }

    public static ExecutorService getExecutor() {
        // The cast throws ClassCastException if the factory yields anything else.
        return (ExecutorService) executor$delegate.getValue();
    }
}
