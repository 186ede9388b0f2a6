package com.moengage.platform.internal.logger

import com.jalsanor.app.util.AutoClearedValue

/** Represents a logging utility that logs message */
public abstract class Logger(val instanceLogDispatcher: AutoClearedValue) {

    /** Logs with an integer [level], converted through [PlatformLogLevel.fromInt]. */
    fun log(
        level: Int = 5,
        throwable: Throwable? = null,
        logData: () -> List<Any> = { emptyList() },
        message: () -> Any?
    ) {
        // The integer level passes through fromInt, so a level outside 0..5 is logged as level 0.
        instanceLogDispatcher.log(PlatformLogLevel.fromInt(level), throwable, logData, message)
    }

    /**
     * Unlike log, this passes the level on unchanged, without clamping; the default of 5 matches
     * log.
     */
    fun print(
        level: PlatformLogLevel = PlatformLogLevel(5),
        throwable: Throwable? = null,
        logData: () -> List<Any> = { emptyList() },
        message: () -> Any?
    ) {
        instanceLogDispatcher.log(level, throwable, logData, message)
    }
}
