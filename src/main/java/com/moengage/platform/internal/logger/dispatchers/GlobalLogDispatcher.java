/*
 * Process-wide holder for a set of log adapters and a single GlobalLogcatAdapter slot.
 * Collections.synchronizedSet guards single adds and removes across threads, but iterating the set
 * needs a lock on the set.
 */
package com.moengage.platform.internal.logger.dispatchers;

import com.moengage.platform.internal.logger.adapters.GlobalLogcatAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GlobalLogDispatcher {
    public static final GlobalLogDispatcher INSTANCE;
    public static final Set logAdapters;
    public static GlobalLogcatAdapter logcatAdapter;

    static {
        GlobalLogDispatcher dispatcher = new GlobalLogDispatcher();
        INSTANCE = dispatcher;
        logAdapters = Collections.synchronizedSet(new HashSet());
    }
}
