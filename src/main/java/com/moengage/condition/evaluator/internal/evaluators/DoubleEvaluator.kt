/*
 * Decides whether one tracked numeric event attribute satisfies one campaign attribute filter.
 * evaluate reads the tracked JSON primitive as a Double and wraps it in a DoubleDataType. It then
 * chooses a branch by operator: most comparisons go to that wrapper, IN scans the filter's array
 * here, and unsupported operators log and give false.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implementation of [Evaluator] for Double attributes.
 */
internal class DoubleEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_DoubleEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // A null filter value satisfies only EXISTS; every other operator returns false here,
        // before the tracked value is parsed.
        if (campaignAttributeFilter.value == null) {
            LoggerHandler.log { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // A tracked value that is not a JSON primitive, or is not numeric, makes the kotlinx
        // accessors throw rather than return false.
        val doubleDataType = DoubleDataType(trackedEventAttributes.jsonPrimitive.double)

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                doubleDataType.isEqual(
                    value = campaignAttributeFilter.value.jsonPrimitive.double
                )
            }

            SupportedOperator.LESS_THAN -> {
                doubleDataType.isLessThan(
                    value = campaignAttributeFilter.value.jsonPrimitive.double
                )
            }

            SupportedOperator.GREATER_THAN -> {
                doubleDataType.isGreaterThan(
                    value = campaignAttributeFilter.value.jsonPrimitive.double
                )
            }

            SupportedOperator.BETWEEN -> {
                // BETWEEN needs both bounds, with value as the lower bound and value1 as the upper
                // bound.
                if (campaignAttributeFilter.value1 == null) {
                    LoggerHandler.log { "$tag evaluate(): value1 can't be null for between operator" }
                    false
                } else {
                    doubleDataType.isInBetween(
                        lowerValue = campaignAttributeFilter.value.jsonPrimitive.double,
                        upperValue = campaignAttributeFilter.value1.jsonPrimitive.double
                    )
                }
            }

            SupportedOperator.IN -> {
                var isEqual = false
                // IN expects value to be a JSON array and returns true at the first entry equal to
                // the tracked number. For example, 3.0 against [1, 3, 5] stops at the second
                // entry, and an empty array gives false.
                for (element in campaignAttributeFilter.value.jsonArray) {
                    if (element.jsonPrimitive.double == doubleDataType.value.toDouble()) {
                        isEqual = true
                        break
                    }
                }
                isEqual
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
