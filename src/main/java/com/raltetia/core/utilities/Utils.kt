/*
 * Small stateless helpers: hashing string maps, parsing hex colours into packed ARGB ints, string
 * cleanup, a UTC timestamp formatter, turning errors into diagnostic text with a rule for when to
 * report them, and a system font lookup. No function shares state with another, so they can be
 * called in any order.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import com.raltetia.network.HTTP_ERROR_TOO_MANY_REQUESTS
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import retrofit2.HttpException

object Utils {
    fun Map<String, String>.computeHash(): String {
        // Sorting by key makes the hash ignore map iteration order; for example {b=2, a=1} and
        // {a=1, b=2} both become "a:1b:2".
        val sortedString = entries.sortedBy { it.key }.joinToString("") { "${it.key}:${it.value}" }
        val digest = MessageDigest.getInstance("SHA-256")
        val hashed = digest.digest(sortedString.toByteArray())
        // Each byte becomes two lowercase hex digits, so the SHA-256 result is always 64
        // characters.
        return hashed.joinToString("") { "%02x".format(it) }
    }

    fun parseColor(hexColor: String): Int {
        // An empty string or one without a leading '#' is rejected before any slicing.
        if (hexColor.isEmpty() || hexColor[0] != '#') {
            throw IllegalArgumentException("Invalid hex color format: $hexColor")
        }

        val hex = hexColor.substring(1)

        val fullHex = when (hex.length) {
            // Each digit is doubled, for example "#f0a" becomes "ffff00aa".
            3 -> hex.map { "$it$it" }.joinToString("", prefix = "ff") // #RGB → #FFRRGGBB
            4 -> hex.map { "$it$it" }.joinToString("") // #ARGB → #AARRGGBB
            6 -> "ff$hex" // #RRGGBB → #FFRRGGBB
            8 -> hex // #AARRGGBB
            else -> {
                throw IllegalArgumentException("Invalid hex color length: ${hex.length}")
            }
        }

        // Parsing as Long first lets values up to "ffffffff" fit, and toInt keeps the low 32 bits,
        // so an opaque colour such as "ffff0000" becomes a negative Int.
        return fullHex.toLong(16).toInt()
    }

    fun String.safeCapitalize(): String {
        if (this.isEmpty()) return this

        val firstChar = this[0]
        val capitalizedFirst = if (firstChar.isLowerCase()) {
            // Using the English locale keeps the result from depending on the device language.
            firstChar.titlecase(Locale.ENGLISH)
        } else {
            firstChar.toString()
        }

        return capitalizedFirst + this.substring(1)
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    fun getRoktDateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Keeps only characters with codes 0 to 127.
     */
    fun String.stripNonAscii(): String = this.filter { it.code in 0..127 }

    fun Throwable.toDiagnosticsString(): String = when (this) {
        is HttpException -> "ErrorCode: ${this.code()}, Message: ${this.message()}, Body: ${this.response()?.errorBody()?.string()}"
        else -> "$this, Stacktrace: ${this.stackTrace.contentToString()}"
    }

    /**
     * Returns false only for an HTTP too-many-requests error.
     */
    fun Throwable.shouldReportToDiagnostics(): Boolean =
        !(this is HttpException && this.code() == HTTP_ERROR_TOO_MANY_REQUESTS)

    /**
     * A family counts as available when creating it gives something other than Typeface.DEFAULT.
     */
    fun isFontFamilyAvailableInSystem(familyName: String): Boolean = Typeface.create(familyName.lowercase(Locale.ENGLISH), Typeface.NORMAL) != Typeface.DEFAULT

    const val PARTNER_ID_KEY = "PARTNER_ID"
    const val PLUGIN_ID_KEY = "PLUGIN_ID"
    const val EXECUTE_ID_KEY = "EXECUTE_ID"
}
