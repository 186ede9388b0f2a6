package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.getCaseSensitiveValue

/**
 * Holds one tracked text, already passed through the case-sensitivity helper, so callers compare
 * it with filter values normalised the same way.
 */
internal class StringDataType(
    value: String,
    val caseSensitive: Boolean
) {
    val value: String = getCaseSensitiveValue(value, caseSensitive)

    fun isEqual(value: String): Boolean = this.value == value

    fun contains(value: String): Boolean = this.value.contains(value)

    fun startsWith(value: String): Boolean = this.value.startsWith(value)

    fun endsWith(value: String): Boolean = this.value.endsWith(value)

    override fun toString(): String = "StringDataType(value=$value, caseSensitive=$caseSensitive)"
}
