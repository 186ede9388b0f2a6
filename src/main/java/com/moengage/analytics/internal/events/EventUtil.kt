package com.moengage.analytics.internal.events

import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.serializer
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the evaluation package of an event.
 *
 * The attributes stored as a JSON string under EVENT_ATTRS are copied as they are. The
 * timestamps listed in the JSON string under EVENT_ATTRS_CUST are added as GMT dates in the
 * format yyyy-MM-dd'T'HH:mm:ss.
 *
 * @param [eventAttributes] JSON of the event data point.
 *
 * @return A new JsonObject holding the attributes for evaluation, empty entries are skipped
 * on failure.
 * */
internal fun formatEventAttributesForEvaluation(eventAttributes: JsonObject): JsonObject {
    val eventAttributesObject = mutableMapOf<String, JsonElement>()
    // A failure stops the remaining steps, but entries already added stay in the result, so a bad
    // EVENT_ATTRS_CUST still leaves the EVENT_ATTRS entries.
    try {
        if (eventAttributes.containsKey("EVENT_ATTRS")) {
            val eventString = eventAttributes["EVENT_ATTRS"]!!.jsonPrimitive.content
            val attrMap = defaultJsonSerializer.decodeFromString(
                serializer<HashMap<String, JsonElement>>(), eventString
            )
            eventAttributesObject.putAll(attrMap)
        }
        if (eventAttributes.containsKey("EVENT_ATTRS_CUST")) {
            val eventAttrString = eventAttributes["EVENT_ATTRS_CUST"]!!.jsonPrimitive.content
            val eventAttrJson =
                defaultJsonSerializer.decodeFromString(JsonObject.serializer(), eventAttrString)
            if (eventAttrJson.containsKey("timestamp")) {
                val timestampJsonString = eventAttrJson["timestamp"]!!.jsonArray
                for (index in 0 until timestampJsonString.size) {
                    val jsonObject = timestampJsonString[index].jsonObject
                    // Each array element is an object, and every entry in it becomes one
                    // attribute.
                    for ((key, value) in jsonObject) {
                        val date = Date()
                        // The value must be epoch milliseconds as a long; a non-numeric value
                        // throws and ends all further processing. For example, 0 becomes
                        // 1970-01-01T00:00:00.
                        date.time = value.jsonPrimitive.long
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                        // GMT keeps the output the same whatever the device time zone is.
                        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                        val dateFormat1: String = dateFormat.format(date)
                        // Timestamp keys are written after EVENT_ATTRS, so a key present in both
                        // ends up with the formatted date.
                        eventAttributesObject[key] = JsonPrimitive(dateFormat1)
                    }
                }
            }
        }
    } catch (e: Throwable) {
        Logger.record(
            PlatformLogLevel.ERROR, e
        ) { "CoreUtils formatEventAttributesForEvaluation() : Creating Event Attributes Package: " }
    }

    return JsonObject(eventAttributesObject)
}

internal fun getDataPointJson(eventAction: String, attributes: JsonObject): JsonObject {
    try {
        // When both time keys are present, the input is treated as an existing data point, and
        // only EVENT_ACTION is replaced.
        if (attributes.containsKey("EVENT_G_TIME") && attributes.containsKey("EVENT_L_TIME")) {
            /* Create a new json to avoid overwriting previous data due to LinkedHashMap references. */
            val previousMap = LinkedHashMap<String, JsonElement>(attributes)
            val updatedMap = LinkedHashMap<String, JsonElement>(previousMap)
            val actionElement = JsonPrimitive(eventAction)
            if ("EVENT_ACTION".isNotBlank()) {
                updatedMap["EVENT_ACTION"] = actionElement
            }
            return JsonObject(updatedMap)
        }
        /* If we haven't stored the g_time create it. */
        return JsonObject(
            mapOf(
                "EVENT_ACTION" to JsonPrimitive(eventAction),
                "EVENT_ATTRS" to JsonPrimitive(attributes.toString()),
                "EVENT_G_TIME" to JsonPrimitive(System.currentTimeMillis().toString()),
                "EVENT_L_TIME" to JsonPrimitive(dateDataPointFormat)
            )
        )
    } catch (e: Throwable) {
        Logger.record(
            PlatformLogLevel.ERROR, e
        ) { "CoreUtils getDataPointJson() : will try to construct the data point. " }
    }
    // Any failure yields an empty object rather than a partial one.
    return JsonObject(mapOf())
}

internal val dateDataPointFormat: String
    /**
     * Creates the local date as day:month:year:hour:minute:second with a numeric month.
     * @return formatted date
     */
    get() {
        // This uses the device default time zone, unlike the GMT dates above.
        val calendar = Calendar.getInstance()
        // Fields are not zero padded; day 5, Calendar.MONTH 2, 9:07:03 gives "5:3:<year>:9:7:3".
        val format = calendar[Calendar.DATE].toString() + ":" +
            MONTH_NUMBERS.get(calendar[Calendar.MONTH]) + ":" + calendar[Calendar.YEAR] + ":" +
            calendar[Calendar.HOUR_OF_DAY] + ":" + calendar[Calendar.MINUTE] + ":" +
            calendar[Calendar.SECOND]
        return format
    }

/**
 * Returns the formatted event attributes for evaluation package as a JSONObject.
 */
internal fun transformEventAttributesForEvaluationPackage(eventAttributes: JsonObject): JSONObject {
    try {
        val attributesObject: JsonObject = formatEventAttributesForEvaluation(eventAttributes)
        return JSONObject(
            defaultJsonSerializer.encodeToString(JsonObject.serializer(), attributesObject)
        )
    } catch (e: Throwable) {
        // On failure, an empty JSONObject is returned.
        Logger.record(PlatformLogLevel.ERROR, e) { "CoreUtils: formatAndSignEventForRepository" }
    }
    return JSONObject()
}

@JvmField
internal val MONTH_NUMBERS: IntArray = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
