/*
 * Routes SDK log messages through a replaceable handler, filtered by one global minimum level.
 * Each level method compares the configured logLevel's priority with its own and only then
 * evaluates the message lambda, passing the level, the fixed tag and the optional throwable to
 * handler, which by default forwards to android.util.Log.
 */
package com.raltetia.roktsdk.logging

import android.util.Log

public object RoktLogger {

    /**
     * Volatile so that a level set on one thread is seen by logging calls on others. A call logs
     * when this level's priority is less than or equal to the call's own level priority.
     */
    @Volatile
    public var logLevel: RoktLogLevel = RoktLogLevel.NONE

    /**
     * Maps each level to the matching android.util.Log call with the throwable attached; NONE
     * writes nothing.
     */
    public val defaultHandler: (RoktLogLevel, String, String, Throwable?) -> Unit = { level, tag, message, throwable ->
        when (level) {
            RoktLogLevel.VERBOSE -> Log.v(tag, message, throwable)
            RoktLogLevel.DEBUG -> Log.d(tag, message, throwable)
            RoktLogLevel.INFO -> Log.i(tag, message, throwable)
            RoktLogLevel.WARNING -> Log.w(tag, message, throwable)
            RoktLogLevel.ERROR -> Log.e(tag, message, throwable)
            RoktLogLevel.NONE -> Unit
        }
    }

    /**
     * Reassign to redirect output elsewhere; setting it back to defaultHandler restores Logcat
     * output.
     */
    @Volatile
    public var handler: (RoktLogLevel, String, String, Throwable?) -> Unit = defaultHandler

    internal const val TAG = "Rokt"

    public fun verbose(error: Throwable? = null, message: () -> String) {
        // The message lambda is invoked only when this check passes, so a costly string is never
        // built for a filtered-out call.
        if (logLevel.priority <= RoktLogLevel.VERBOSE.priority) {
            handler(RoktLogLevel.VERBOSE, TAG, message(), error)
        }
    }

    public fun debug(error: Throwable? = null, message: () -> String) {
        if (logLevel.priority <= RoktLogLevel.DEBUG.priority) {
            handler(RoktLogLevel.DEBUG, TAG, message(), error)
        }
    }

    public fun info(error: Throwable? = null, message: () -> String) {
        if (logLevel.priority <= RoktLogLevel.INFO.priority) {
            handler(RoktLogLevel.INFO, TAG, message(), error)
        }
    }

    public fun warning(error: Throwable? = null, message: () -> String) {
        if (logLevel.priority <= RoktLogLevel.WARNING.priority) {
            handler(RoktLogLevel.WARNING, TAG, message(), error)
        }
    }

    public fun error(error: Throwable? = null, message: () -> String) {
        if (logLevel.priority <= RoktLogLevel.ERROR.priority) {
            handler(RoktLogLevel.ERROR, TAG, message(), error)
        }
    }
}
