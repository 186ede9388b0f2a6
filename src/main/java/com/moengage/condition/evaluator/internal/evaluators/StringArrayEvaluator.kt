/*
 * Decides whether a tracked array of strings satisfies one campaign attribute filter. evaluate
 * first resolves an ArrayFilterType (ANY_OF or ALL_OF) and wraps each tracked element in a
 * StringDataType that carries the filter's caseSensitive flag. It then chooses a branch by
 * operator. Equality, substring and prefix or suffix checks go to StringArrayDataType together
 * with the resolved type, while IN is worked out here by looking up each tracked element in the
 * filter's list.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.getCaseSensitiveValue
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringArrayDataType
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implementation of [Evaluator] Array of String attributes which inturn implements each type
 * of comparison based on the [SupportedOperator].
 */
internal class StringArrayEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_StringArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {

        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // Both value and caseSensitive are required, and if either is null the result is true only
        // for EXISTS. arrayFilterType is not checked here because it is given a default below.
        if (campaignAttributeFilter.value == null || campaignAttributeFilter.caseSensitive == null) {
            LoggerHandler.log { "$tag evaluate(): filter value or caseSensitive or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // A negated filter or a missing arrayFilterType falls back to ANY_OF, so negate = true
        // with ALL_OF is still evaluated as ANY_OF.
        val arrayFilterType = if (campaignAttributeFilter.negate ||
            campaignAttributeFilter.arrayFilterType == null
        ) ArrayFilterType.ANY_OF else campaignAttributeFilter.arrayFilterType

        // Each tracked element must be a JSON primitive. Its content string is what gets compared,
        // so numbers in the array are matched by their text.
        val stringArrayDataType = StringArrayDataType(
            value = trackedEventAttributes.jsonArray.map { jsonElement ->
                StringDataType(
                    value = jsonElement.jsonPrimitive.content,
                    caseSensitive = campaignAttributeFilter.caseSensitive
                )
            }
        )

        // An empty tracked array fails every operator that reaches this point. This also stops IN
        // with ALL_OF from being true for an array with no elements.
        if (stringArrayDataType.value.isEmpty()) {
            LoggerHandler.log { "$tag evaluate(): tracked value is empty" }
            return false
        }

        return when (campaignAttributeFilter.operator) {
            // Each single-value operator prepares the filter value with the same caseSensitive
            // flag that was given to the tracked elements.
            SupportedOperator.EQUAL_TO -> {
                stringArrayDataType.isEqual(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType = arrayFilterType
                )
            }

            SupportedOperator.CONTAINS -> {
                stringArrayDataType.contains(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType = arrayFilterType
                )
            }

            SupportedOperator.STARTS_WITH -> {
                stringArrayDataType.startsWith(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType = arrayFilterType
                )
            }

            SupportedOperator.ENDS_WITH -> {
                stringArrayDataType.endsWith(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType = arrayFilterType
                )
            }

            SupportedOperator.IN -> {

                // The list entries are prepared once, so each tracked element needs only a lookup.
                val filterValues = campaignAttributeFilter.value.jsonArray.map { jsonElement ->
                    getCaseSensitiveValue(
                        value = jsonElement.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    )
                }

                // ANY_OF stops at the first tracked element found in the list, and ALL_OF stops at
                // the first one missing. For example, tracked [a, b] against list [a, c] gives
                // true for ANY_OF at a and false for ALL_OF at b.
                for (stringDataType in stringArrayDataType.value) {
                    val isEqual = filterValues.contains(stringDataType.value)
                    when {
                        arrayFilterType == ArrayFilterType.ANY_OF && isEqual -> {
                            return true
                        }

                        arrayFilterType == ArrayFilterType.ALL_OF && !isEqual -> {
                            return false
                        }

                        else -> continue
                    }
                }
                // Finishing the loop means either ANY_OF found no match, giving false, or ALL_OF
                // matched every element, giving true.
                return arrayFilterType == ArrayFilterType.ALL_OF
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
