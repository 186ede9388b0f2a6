/*
 * Reads and writes primitive values in one app-private SharedPreferences file. The
 * SharedPreferences instance is fetched again on every call instead of being kept in a field.
 */
package com.raltetia.core.utilities

import android.content.Context

/**
 * Every method uses the same private preferences file, "com.raltetia.roktsdk"; the name must match
 * everywhere.
 */
class PreferenceUtil(
    private val context: Context
) {
    /**
     * apply commits to disk asynchronously, so this returns before the write is on disk, but a
     * later get in the same process already sees the value.
     */
    fun saveLong(key: String, value: Long) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .putLong(key, value).apply()

    /**
     * A missing key returns defaultValue, which is 0 unless the caller passes another.
     */
    fun getLong(key: String, defaultValue: Long = 0) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).getLong(
            key,
            defaultValue,
        )

    fun saveString(key: String, value: String) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .putString(key, value).apply()

    /**
     * A missing key returns null when no default is given.
     */
    fun getString(key: String, defaultValue: String? = null) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).getString(
            key,
            defaultValue,
        )

    fun saveStringSet(key: String, value: Set<String>) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .putStringSet(key, value).apply()

    /**
     * The elvis operator makes the result non-null. A missing key returns defaultValue.
     */
    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).getStringSet(
            key,
            defaultValue,
        ) ?: emptySet()

    /**
     * Removing a key that is not present changes nothing.
     */
    fun removeKey(key: String) =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit().remove(key).apply()
}
