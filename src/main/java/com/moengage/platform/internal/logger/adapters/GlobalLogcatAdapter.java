/*
 * Log adapter that writes only in debug builds. isLoggable returns the build flag for every level.
 * log first merges the message with its arguments through LogUtilKt.appendTo, then writes it with
 * an empty tag.
 */
package com.moengage.platform.internal.logger.adapters;

import com.moengage.platform.internal.logger.LogAdapter;
import com.moengage.platform.internal.logger.utils.LogUtilKt;

import java.util.List;

public final class GlobalLogcatAdapter implements LogAdapter {
    public final boolean isDebugBuild;

    @Override
    public final boolean isLoggable_dygFO94(int logLevel) {
        return isDebugBuild;
    }

    @Override
    public final void log_OjbgnlU(int logLevel, String tag, String message, List args, Throwable throwable) {
        // Any Throwable thrown while formatting or writing is caught and dropped, so a logging
        // call never throws into its caller.
        try {
            String formatted = LogUtilKt.appendTo(message, args);
            LogUtilKt.logMessage_uu_LM24(logLevel, "", formatted, throwable);
        } catch (Throwable throwable2) {
        }
    }

    public GlobalLogcatAdapter(boolean isDebugBuild) {
        this.isDebugBuild = isDebugBuild;
    }
}
