package com.moengage.platform.internal.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Indents JSON text for the log; text that is not a JSON object or array is returned as it is.
 */
public fun String.formatJsonStringForLogging(): String {
    return try {
        val trimmed = trim()
        when {
            trimmed.startsWith("{") -> JSONObject(trimmed).toString(4)
            trimmed.startsWith("[") -> JSONArray(trimmed).toString(4)
            else -> this
        }
    } catch (_: Throwable) {
        this
    }
}
