/*
 * Sends log calls to an InstanceLogDispatcher: each Logger subclass logs through the dispatcher
 * passed to its constructor, and the companion sends calls to the dispatcher's static logGlobal.
 * Integer levels go through PlatformLogLevel.fromInt, so any value outside 0..5 becomes level 0.
 * The message and extra data are passed on as unevaluated lambdas.
 */
package com.moengage.platform.internal.logger

import com.moengage.platform.internal.logger.dispatchers.InstanceLogDispatcher

/** Represents a logging utility that logs message */
public abstract class Logger(val instanceLogDispatcher: InstanceLogDispatcher) {

    /** Logs with an integer [level], converted through [PlatformLogLevel.fromInt]. */
    fun log(
        level: Int = 5,
        throwable: Throwable? = null,
        logData: () -> List<Any> = { emptyList() },
        message: () -> Any?
    ) {
        // With the default of 5 this logs at VERBOSE, while a level of 9 falls outside 0..5 and is
        // logged as level 0.
        instanceLogDispatcher.log(PlatformLogLevel.fromInt(level), throwable, logData, message)
    }

    /**
     * This overload takes the level object itself, so no integer conversion happens before
     * dispatch.
     */
    fun print(
        level: PlatformLogLevel = PlatformLogLevel.VERBOSE,
        throwable: Throwable? = null,
        logData: () -> List<Any> = { emptyList() },
        message: () -> Any?
    ) {
        instanceLogDispatcher.log(level, throwable, logData, message)
    }

    /**
     * These calls use only the static logGlobal and no instance state, so they can run before any
     * Logger exists.
     */
    companion object {

        /** Logs through the global adapters, for code that runs without an SDK instance. */
        fun record(
            level: PlatformLogLevel,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            InstanceLogDispatcher.logGlobal(level, throwable, logData, message)
        }

        /**
         * A call that gives no level resolves to this overload, because the other record overload
         * requires one, and so it logs at level 5.
         */
        fun record(
            level: Int = 5,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            InstanceLogDispatcher.logGlobal(PlatformLogLevel.fromInt(level), throwable, logData, message)
        }

        fun print(
            level: PlatformLogLevel,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            // This delegates to the record overload with the same level type and adds no behaviour
            // of its own.
            record(level, throwable, logData, message)
        }

        fun print(
            level: Int = 5,
            throwable: Throwable? = null,
            logData: () -> List<Any> = { emptyList() },
            message: () -> Any?
        ) {
            record(level, throwable, logData, message)
        }
    }
}
