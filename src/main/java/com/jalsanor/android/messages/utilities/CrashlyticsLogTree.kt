/*
 * Routes Timber log calls to Crashlytics. Calls at ERROR or above that carry a throwable are
 * recorded as non-fatal exceptions. The exception wraps the throwable under a "tag : message"
 * text. Every other call becomes a plain Crashlytics log line.
 */
package com.jalsanor.android.messages.utilities

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree(
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        if (t != null && priority >= Log.ERROR) {
            firebaseCrashlytics.recordException(CrashlyticsNonFatalError("$tag : $message", t))
        } else {
            val errorText = if (t != null) " | $t" else ""
            val priorityText =
                when (priority) {
                    Log.VERBOSE -> "VERBOSE"
                    Log.DEBUG -> "DEBUG"
                    Log.INFO -> "INFO"
                    Log.WARN -> "WARN"
                    Log.ERROR -> "ERROR"
                    Log.ASSERT -> "ASSERT"
                    else -> ""
                }
            // Example: priority WARN, tag "Net" and message "slow" log "[WARN] Net: slow"; a null
            // tag prints as "null", and an unknown priority gives "[]".
            firebaseCrashlytics.log("[$priorityText] $tag: $message$errorText")
        }
    }

    private class CrashlyticsNonFatalError(
        message: String?,
        throwable: Throwable?,
    ) : RuntimeException(message, throwable)
}
