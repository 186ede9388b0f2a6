/*
 * An instance's logger is the platform logger built on that instance's dispatcher. The companion
 * functions log with no instance and pass straight to the platform logger's static record. print
 * comes in two overloads, one taking a PlatformLogLevel and one taking an Int level. v, w and e
 * wrap a plain string for their levels.
 */
package com.moengage.core.internal.logger

import com.moengage.core.LogLevel
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.dispatchers.InstanceLogDispatcher
import com.moengage.platform.internal.logger.Logger as PlatformLogger

/**
 * The logger of one SDK instance; its companion logs without an instance.
 */
public class Logger(instanceLogDispatcher: InstanceLogDispatcher) : PlatformLogger(instanceLogDispatcher) {

    companion object {

        /**
         * The level has no default here, so a call that gives no level resolves to the Int
         * overload below.
         */
        fun print(
            level: PlatformLogLevel,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            PlatformLogger.record(level, throwable, logData, message)
        }

        /**
         * The Int level defaults to LogLevel.VERBOSE, so a call like print { "..." } logs at that
         * level.
         */
        fun print(
            level: Int = LogLevel.VERBOSE,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            PlatformLogger.record(level, throwable, logData, message)
        }

        /**
         * Unlike print, this overload passes no log data.
         */
        fun record(
            level: PlatformLogLevel,
            throwable: Throwable? = null,
            message: () -> Any?
        ) {
            PlatformLogger.record(level, throwable, message = message)
        }

        fun v(message: String) {
            PlatformLogger.record(PlatformLogLevel.VERBOSE) { message }
        }

        fun w(message: String) {
            PlatformLogger.record(PlatformLogLevel.WARN) { message }
        }

        /**
         * Only this shortcut accepts a throwable; v and w log the message alone.
         */
        fun e(message: String, throwable: Throwable? = null) {
            PlatformLogger.record(PlatformLogLevel.ERROR, throwable) { message }
        }
    }
}
