package com.moengage.condition.evaluator

import com.moengage.condition.evaluator.internal.FilterConditionEvaluator
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject

/**
 * Evaluates a campaign's filter condition against the attributes of a tracked event.
 *
 * The condition is `{"filter_operator": "and" | "or", "filters": [...]}`; each entry of filters is
 * an attribute filter or another condition of the same shape.
 */
public class ConditionEvaluator(
    private val campaignFilterCondition: JSONObject,
    private val trackedEventAttributes: JSONObject
) {
    private val tag = "ConditionEvaluator_ConditionEvaluator"

    // A filter leaves out the keys its type does not use; they are read as null.
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * @return true when the tracked attributes satisfy the condition.
     */
    public fun evaluate(): Boolean {
        LoggerHandler.log {
            "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, " +
                "trackedEventAttributes = $trackedEventAttributes"
        }
        val condition = json.parseToJsonElement(campaignFilterCondition.toString()).jsonObject
        val attributes = json.parseToJsonElement(trackedEventAttributes.toString()).jsonObject
        return evaluateFilters(condition, attributes)
    }

    private fun evaluateFilters(campaignFilter: JsonObject, trackedEventAttribute: JsonObject): Boolean {
        LoggerHandler.log {
            "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute"
        }
        val filters = campaignFilter["filters"]
        if (filters !is JsonArray) {
            // A single attribute filter.
            val attributeFilter = json.decodeFromJsonElement(AttributeFilter.serializer(), campaignFilter)
            return FilterConditionEvaluator(attributeFilter).evaluate(trackedEventAttribute)
        }
        val isOrCondition = campaignFilter["filter_operator"]?.jsonPrimitive?.content.equals("or", true)
        for (filter in filters.jsonArray) {
            val isSatisfied = evaluateFilters(filter.jsonObject, trackedEventAttribute)
            // "or" stops at the first match, "and" at the first miss.
            if (isOrCondition && isSatisfied) {
                LoggerHandler.log { "$tag evaluateFilters(): success" }
                return true
            }
            if (!isOrCondition && !isSatisfied) {
                LoggerHandler.log { "$tag evaluateFilters(): failed, no matching attribute" }
                return false
            }
        }
        // An empty "or" group matches nothing; an empty "and" group matches.
        return !isOrCondition
    }
}
