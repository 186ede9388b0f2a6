/*
 * Decides whether one tracked string event attribute satisfies one campaign attribute filter.
 * evaluate wraps the tracked primitive's content in a StringDataType that carries the filter's
 * caseSensitive flag. It then chooses a branch by operator. Single-value operators compare against
 * the filter value after getCaseSensitiveValue with that same flag. The "in the following"
 * operators and IN loop over a JSON array of candidates and succeed on the first hit. EMPTY looks
 * only at the tracked value.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.getCaseSensitiveValue
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implementation of [Evaluator] for String attributes.
 */
internal class StringEvaluator : Evaluator {

    private val tag = "ConditionEvaluator_StringEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // Both caseSensitive and value are needed before any comparison. When either is null, the
        // result is true only for EXISTS, so EMPTY also returns false on this path.
        if (campaignAttributeFilter.caseSensitive == null ||
            campaignAttributeFilter.value == null
        ) {
            LoggerHandler.log { "$tag evaluate(): caseSensitive or value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // The tracked value must be a JSON primitive, and its content is used, so a number such as
        // 42 is compared as the text "42".
        val stringDataType = StringDataType(
            value = trackedEventAttributes.jsonPrimitive.content,
            caseSensitive = campaignAttributeFilter.caseSensitive
        )

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                stringDataType.isEqual(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    )
                )
            }

            SupportedOperator.CONTAINS -> {
                stringDataType.contains(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    )
                )
            }

            // This branch is true if the tracked string contains any entry of the filter array. It
            // stops at the first entry that matches, and an empty array gives false.
            SupportedOperator.CONTAINS_IN_THE_FOLLOWING -> {
                var containsFound = false
                for (element in campaignAttributeFilter.value.jsonArray) {
                    if (stringDataType.contains(
                            value = getCaseSensitiveValue(
                                value = element.jsonPrimitive.content,
                                caseSensitive = campaignAttributeFilter.caseSensitive
                            )
                        )
                    ) {
                        containsFound = true
                        break
                    }
                }
                containsFound
            }

            SupportedOperator.STARTS_WITH -> {
                stringDataType.startsWith(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    )
                )
            }

            SupportedOperator.ENDS_WITH -> {
                stringDataType.endsWith(
                    value = getCaseSensitiveValue(
                        value = campaignAttributeFilter.value.jsonPrimitive.content,
                        caseSensitive = campaignAttributeFilter.caseSensitive
                    )
                )
            }

            // This works like the contains loop but tests prefixes. For example, "order_123"
            // against ["cart", "order"] matches on the second entry.
            SupportedOperator.STARTS_WITH_IN_THE_FOLLOWING -> {
                var startsWithFound = false
                for (element in campaignAttributeFilter.value.jsonArray) {
                    if (stringDataType.startsWith(
                            value = getCaseSensitiveValue(
                                value = element.jsonPrimitive.content,
                                caseSensitive = campaignAttributeFilter.caseSensitive
                            )
                        )
                    ) {
                        startsWithFound = true
                        break
                    }
                }
                startsWithFound
            }

            // This works like the contains loop but tests suffixes, and an empty candidate array
            // gives false.
            SupportedOperator.ENDS_WITH_IN_THE_FOLLOWING -> {
                var endsWithFound = false
                for (element in campaignAttributeFilter.value.jsonArray) {
                    if (stringDataType.endsWith(
                            value = getCaseSensitiveValue(
                                value = element.jsonPrimitive.content,
                                caseSensitive = campaignAttributeFilter.caseSensitive
                            )
                        )
                    ) {
                        endsWithFound = true
                        break
                    }
                }
                endsWithFound
            }

            // isBlank treats whitespace-only text as empty, so "  " matches as well as "". The
            // filter value is never read here, though it must still be non-null to get past the
            // early return.
            SupportedOperator.EMPTY -> {
                stringDataType.value.isBlank()
            }

            // IN means equal to any entry of the array: each entry is prepared the same way and
            // checked with isEqual until the first match.
            SupportedOperator.IN -> {
                var isEqual = false
                for (element in campaignAttributeFilter.value.jsonArray) {
                    if (stringDataType.isEqual(
                            value = getCaseSensitiveValue(
                                value = element.jsonPrimitive.content,
                                caseSensitive = campaignAttributeFilter.caseSensitive
                            )
                        )
                    ) {
                        isEqual = true
                        break
                    }
                }
                isEqual
            }

            else -> {
                // Operators outside the branches above, including EXISTS when value is set, give
                // false here.
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
