package com.raltetia.roktux.logging

import android.util.Log

/**
 * Where the UI library's messages go: those at or above [logLevel] reach [handler], which writes
 * to Logcat unless the host sets its own. Silent (NONE) by default.
 */
object RoktUXLogger {
    @Volatile
    var logLevel: RoktUXLogLevel = RoktUXLogLevel.NONE

    @Volatile
    var handler: RoktUXLogHandler = RoktUXLogHandler { level, tag, message, throwable ->
        when (level) {
            RoktUXLogLevel.VERBOSE -> Log.v(tag, message, throwable)
            RoktUXLogLevel.DEBUG -> Log.d(tag, message, throwable)
            RoktUXLogLevel.INFO -> Log.i(tag, message, throwable)
            RoktUXLogLevel.WARNING -> Log.w(tag, message, throwable)
            RoktUXLogLevel.ERROR -> Log.e(tag, message, throwable)
            RoktUXLogLevel.NONE -> Unit
        }
    }
}

fun interface RoktUXLogHandler {
    fun log(level: RoktUXLogLevel, tag: String, message: String, throwable: Throwable?)
}
