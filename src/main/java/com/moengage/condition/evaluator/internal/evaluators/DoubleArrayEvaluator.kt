/*
 * Checks a tracked array of numbers against a numeric filter. The JSON array becomes
 * DoubleDataType items inside a DoubleArrayDataType, and an array filter type decides whether any
 * element or all elements must match. Comparison operators delegate to DoubleArrayDataType, while
 * IN is worked out here against a list of filter numbers.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleArrayDataType
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

public class DoubleArrayEvaluator : Evaluator {
    private val tag = "ConditionEvaluator_DoubleArrayEvaluator"

    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        if (campaignAttributeFilter.value == null) {
            LoggerHandler.log { "$tag evaluate(): filter value or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // The tracked value must be a JSON array. A non-array, or an item whose content is not a
        // number, makes this throw rather than return false.
        val filteredValues = trackedEventAttributes.jsonArray.map {
            DoubleDataType(it.jsonPrimitive.double)
        }

        val attrValue = DoubleArrayDataType(filteredValues)

        // An empty tracked array fails every operator before the operator is looked at.
        if (attrValue.value.isEmpty()) {
            LoggerHandler.log { "$tag evaluate(): tracked value is empty" }
            return false
        }

        // A null arrayFilterType or a negated filter uses ANY_OF, and the caller then inverts the
        // result. So for IN, a negated filter passes only when no tracked element is in the list.
        val filterType =
            if (!campaignAttributeFilter.negate && campaignAttributeFilter.arrayFilterType != null) campaignAttributeFilter.arrayFilterType else ArrayFilterType.ANY_OF

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                attrValue.isEqual(
                    value = campaignAttributeFilter.value.jsonPrimitive.double,
                    filterType = filterType
                )
            }

            SupportedOperator.LESS_THAN -> {
                attrValue.isLessThan(
                    value = campaignAttributeFilter.value.jsonPrimitive.double,
                    filterType = filterType
                )
            }

            SupportedOperator.GREATER_THAN -> {
                attrValue.isGreaterThan(
                    value = campaignAttributeFilter.value.jsonPrimitive.double,
                    filterType = filterType
                )
            }

            // value is the lower bound and value1 the upper one.
            SupportedOperator.BETWEEN -> {
                if (campaignAttributeFilter.value1 == null) {
                    LoggerHandler.log { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                attrValue.isInBetween(
                    lower = campaignAttributeFilter.value.jsonPrimitive.double,
                    upper = campaignAttributeFilter.value1.jsonPrimitive.double,
                    filterType = filterType
                )
            }

            SupportedOperator.IN -> {
                // For IN, the filter value must itself be a JSON array of numbers.
                val valuesToCompare = campaignAttributeFilter.value.jsonArray.map { it.jsonPrimitive.double }

                // ANY_OF returns true on the first tracked element found in the list, and ALL_OF
                // returns false on the first one missing. For example, with list [1, 2] and
                // tracked [1, 3], ANY_OF returns true at 1, while ALL_OF returns false at 3.
                for (value in attrValue.value) {
                    val isValueInValues = valuesToCompare.contains(value.value)

                    if (isValueInValues) {
                        if (filterType == ArrayFilterType.ANY_OF) return true
                    } else {
                        if (filterType == ArrayFilterType.ALL_OF) return false
                    }
                }
                // Reaching the end means no early exit: ALL_OF held for every element, or ANY_OF
                // found no match. An empty filter list therefore always fails.
                filterType == ArrayFilterType.ALL_OF
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
