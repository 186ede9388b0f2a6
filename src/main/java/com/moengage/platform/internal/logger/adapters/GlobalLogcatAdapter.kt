/*
 * Writes logs that are not tied to an instance to Logcat. Every level passes on debug builds and
 * none passes otherwise. The caller's sub-tag is replaced by an empty one, so no prefix is added.
 */
package com.moengage.platform.internal.logger.adapters

import com.moengage.platform.internal.logger.LogAdapter
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import com.moengage.platform.internal.logger.utils.appendTo
import com.moengage.platform.internal.logger.utils.logMessage

internal class GlobalLogcatAdapter(
    private val isDebugBuild: Boolean
) : LogAdapter {

    override fun isLoggable(level: PlatformLogLevel): Boolean {
        return isDebugBuild
    }

    override fun log(
        level: PlatformLogLevel,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?,
    ) {
        try {
            // Any throwable from formatting or printing is swallowed here.
            logMessage(level, "", message.appendTo(logData), throwable)
        } catch (_: Throwable) {
            /* no op */
        }
    }
}
