package com.moengage.platform.internal.logger.utils

import android.util.Log
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

private const val MAX_BATCH_SIZE = 4000

private const val MOE_TAG = "MoEngage"

val logJsonFormatter = Json {
    encodeDefaults = true
}

@SuppressWarnings("NestedBlockDepth")
internal fun String.appendTo(list: List<LogData>): String {
    var message = this
    list.forEach {
        val key = it.key
        val value = it.value.toString()
        // Each entry is appended as "{ key: value} ", e.g. "Hi" with key a and value 1 gives "Hi{
        // a: 1} ".
        message = (message + "{ " + key + ": " + value + "} ")
    }
    return message
}

fun <T> encodeSerializableData(serializer: KSerializer<T>, data: T): String {
    return try {
        logJsonFormatter.encodeToString(serializer, data)
    } catch (_: SerializationException) {
        // Falls back to toString() only when serialization is rejected; other exceptions still
        // propagate.
        data.toString()
    }
}

@Suppress("LongMethod")
internal fun logMessage(
    level: PlatformLogLevel,
    subTag: String,
    message: String,
    throwable: Throwable?,
) {
    // A non-blank sub tag is prefixed with one space; a blank one leaves the message bare.
    val fullMessage = if (subTag.isNotBlank()) "$subTag $message" else message
    // Blank messages are dropped at every level, even errors that carry a throwable.
    if (message.isNotBlank()) {
        val logLevel = PlatformLogLevel
        when (level) {
            @Suppress("KotlinConstantConditions")
            logLevel.VERBOSE -> println(Log.VERBOSE, fullMessage)

            logLevel.DEBUG -> println(Log.DEBUG, fullMessage)

            logLevel.WARN -> Log.w(MOE_TAG, fullMessage)

            logLevel.ERROR -> {
                if (throwable != null) {
                    Log.e(MOE_TAG, fullMessage, throwable)
                } else {
                    Log.e(MOE_TAG, fullMessage)
                }
            }

            logLevel.INFO -> Log.i(MOE_TAG, fullMessage)

            else -> {
                /*Doing nothing in this case*/
            }
        }
    }
}

/**
 * For larger log occurrences, the log window truncates the message to maximum allowed size. It
 * shows only a part of the message. So to improve readability, we will split the message in
 * batches and print each batch separately
 *
 * @param priority same as log level
 * @param message logs in string format
 */
private fun println(priority: Int, message: String) {
    var remainingMessage: String? = message
    // Prints in 4000-character pieces, e.g. 9000 characters print as 4000, 4000 and 1000, and
    // exactly 4000 prints once.
    while (remainingMessage!!.length > MAX_BATCH_SIZE) {
        val logMessage = remainingMessage.substring(0, MAX_BATCH_SIZE)
        Log.println(priority, MOE_TAG, logMessage)
        remainingMessage = remainingMessage.substring(MAX_BATCH_SIZE)
    }
    Log.println(priority, MOE_TAG, remainingMessage)
}
