package com.moengage.condition.evaluator.internal

/**
 * Case-insensitive comparisons compare lower-cased text; case-sensitive ones keep it as it is.
 */
internal fun getCaseSensitiveValue(value: String, caseSensitive: Boolean): String {
    return if (caseSensitive) value else value.lowercase()
}
