package com.moengage.platform.internal.logger

import com.moengage.platform.internal.logger.models.LogData

/**
 * Represents the Log Adapter to which the log messages are forwarded to.
 */
public interface LogAdapter {
    /**
     * Logs message to the platform specific logging system.
     *
     * @param level   priority level of the log statement
     * @param subTag  log tag of the instance
     * @param message string message that is to be logged
     * @param logData key-value pairs appended to the message
     * @param throwable non-null if the message is for an exception
     */
    fun log(
        level: PlatformLogLevel,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?,
    )

    /**
     * Returns `true` if the priority is Loggable by the log Adapter
     */
    fun isLoggable(level: PlatformLogLevel): Boolean
}
