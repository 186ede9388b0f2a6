package com.jalsanor.android.messages.features.membership.join;

import timber.log.Timber;

/**
 * Logs a value that was unexpectedly null, naming it.
 */
public final class NullLogHelper {

    private NullLogHelper() {
    }

    public static void logNull(String name) {
        Timber.tag("NullLogHelper").w("%s is null", name);
    }
}
