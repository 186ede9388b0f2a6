/*
 * Writes an instance's logs to Logcat, gated by the build type and the configured level. Each
 * message gets its key-value data appended and its sub-tag prefixed before printing.
 */
package com.moengage.platform.internal.logger.adapters

import com.moengage.platform.internal.logger.LogAdapter
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import com.moengage.platform.internal.logger.utils.appendTo
import com.moengage.platform.internal.logger.utils.logMessage

internal class InstanceLogcatAdapter(
    private val configuredLogLevel: PlatformLogLevel,
    private val isDebugBuild: Boolean,
    private val isLoggingEnabledForReleaseBuild: Boolean
) : LogAdapter {

    override fun isLoggable(level: PlatformLogLevel): Boolean {
        // Passes when release logging is on or the build is debug, and the level's value does not
        // exceed the configured one. For example, a configured value of 3 accepts values 1 to 3
        // and rejects 4.
        return (isLoggingEnabledForReleaseBuild || isDebugBuild)
                && configuredLogLevel.value >= level.value
    }

    override fun log(
        level: PlatformLogLevel,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?,
    ) {
        try {
            logMessage(level, subTag, message.appendTo(logData), throwable)
        } catch (_: Throwable) {
            /* no op */
        }
    }
}
