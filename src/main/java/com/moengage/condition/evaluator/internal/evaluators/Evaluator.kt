package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.AttributeFilter
import kotlinx.serialization.json.JsonElement

/**
 * Checks one typed attribute filter against the tracked value of the same attribute. The result is
 * not negated; [com.moengage.condition.evaluator.internal.FilterConditionEvaluator] applies negate.
 */
internal interface Evaluator {
    fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean
}
