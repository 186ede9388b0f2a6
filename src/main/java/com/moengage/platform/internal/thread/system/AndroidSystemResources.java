package com.moengage.platform.internal.thread.system;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * This class provides access to various system resources.
 */
public final class AndroidSystemResources {
    /**
     * Created on first access, once, under a lock, even with concurrent callers.
     */
    public final Lazy mainThreadHandler$delegate = LazyKt.lazy(AndroidMainThreadHandler::new);
}
