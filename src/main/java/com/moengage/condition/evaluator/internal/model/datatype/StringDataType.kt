package com.moengage.condition.evaluator.internal.model.datatype

import androidx.emoji2.text.DefaultEmojiCompatConfig

internal data class StringDataType(
    private val value: String,
    val isCaseSensitive: Boolean
) {
    /**
     * Callers get the value passed through the case-sensitivity helper with isCaseSensitive, not
     * the raw field.
     */
    fun getValue(): String = DefaultEmojiCompatConfig.getCaseSensitiveValue(value, isCaseSensitive)
}
