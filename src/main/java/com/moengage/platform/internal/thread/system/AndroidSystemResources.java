package com.moengage.platform.internal.thread.system;

import com.moengage.pushbase.MoEPushHelper$$ExternalSyntheticLambda0;

import kotlin.SynchronizedLazyImpl;

/**
 * This class provides access to various system resources.
 */
public final class AndroidSystemResources {
    /**
     * Created on first access, once, under a lock, even with concurrent callers.
     */
    public final SynchronizedLazyImpl mainThreadHandler$delegate = new SynchronizedLazyImpl(new MoEPushHelper$$ExternalSyntheticLambda0(10));
}
