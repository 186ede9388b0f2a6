/*
 * Holds one attribute condition read from JSON: the attribute name, operator and negate flag, plus
 * optional case, date, data and array hints, with value and value1 kept as raw JSON elements.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AttributeFilter(
    val name: String,
    val negate: Boolean,
    @SerialName("case_sensitive")
    val caseSensitive: Boolean?,
    val value: JsonElement?,
    val value1: JsonElement?,
    @SerialName("value_type")
    val valueType: DateValueType?,
    val operator: SupportedOperator,
    @SerialName("data_type")
    val dataType: SupportedDataType?,
    @SerialName("array_filter_type")
    val arrayFilterType: ArrayFilterType?,
)
