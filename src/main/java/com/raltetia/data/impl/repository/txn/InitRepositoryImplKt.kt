/*
 * Compares dotted numeric version strings to decide whether a layout schema version meets a
 * configured minimum, and holds the constants the init repository uses for its request and its
 * feature flag keys.
 */
@file:JvmName("InitRepositoryImplKt")

package com.raltetia.data.impl.repository.txn

internal fun meetsMinimumSchemaVersion(
    minimumVersion: String,
    layoutSchemaVersion: String,
): Boolean {
    // Any version that cannot be parsed makes the check fail, so "2.x" or "2..1" returns false.
    val minimumVersionParts = parseVersionParts(minimumVersion) ?: return false
    val layoutSchemaVersionParts = parseVersionParts(layoutSchemaVersion) ?: return false
    return compareVersionParts(layoutSchemaVersionParts, minimumVersionParts) >= 0
}

private fun parseVersionParts(version: String): List<Int>? {
    val parts = version.trim().split('.').ifEmpty { return null }
    return parts.map { token ->
        token.toIntOrNull() ?: return null
    }
}

// Compares dot-separated version parts; missing parts count as 0.
private fun compareVersionParts(
    first: List<Int>,
    second: List<Int>,
): Int {
    val maxSize = maxOf(first.size, second.size)
    // For example, "2" against "2.0.1" compares 2 with 2, then 0 with 0, then 0 with 1, which
    // gives a negative result.
    for (index in 0 until maxSize) {
        val firstValue = first.getOrElse(index) { 0 }
        val secondValue = second.getOrElse(index) { 0 }
        val comparison = firstValue.compareTo(secondValue)
        if (comparison != 0) {
            return comparison
        }
    }
    return 0
}

internal const val OPERATING_SYSTEM_ANDROID = "android"
internal const val CLIENT_TIMEOUT_MS_FLAG = "client-timeout-ms"
internal const val MINIMUM_POST_PURCHASE_SCHEMA_FLAG = "minimum-post-purchase-schema"
