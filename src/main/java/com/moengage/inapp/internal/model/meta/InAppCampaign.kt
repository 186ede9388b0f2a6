/*
 * Turns one campaign of the live-campaigns JSON into an InAppCampaign. It pairs CampaignMeta,
 * built from the display, delivery, trigger and other keys, with the device-side state the caller
 * supplies. Only campaign_id is required. Every other field has a default, and enum names must
 * match exactly.
 */
package com.moengage.inapp.internal.model.meta

import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.internal.screenOrientationFromJson
import org.json.JSONArray
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapping
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.CampaignContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * A live campaign: its meta from the server and what the device did with it.
 */
internal data class InAppCampaign(
    val campaignType: String,
    val campaignMeta: CampaignMeta,
    val campaignState: CampaignState
) {
    /**
     * fromJson is the only public entry; the helpers are private extensions used by it alone.
     */
    companion object {

        /**
         * Reads one campaign of the live campaigns answer; a campaign with no trigger is a general
         * (screen or app-open) campaign.
         */
        fun fromJson(json: JsonObject, state: CampaignState): InAppCampaign {
            // Each nested object may be absent; the safe calls let every field below fall back to
            // its default.
            val display = json["display"] as? JsonObject
            val rules = display?.get("rules") as? JsonObject
            val delivery = json["delivery"] as? JsonObject
            val fcMeta = delivery?.get("fc_meta") as? JsonObject
            val trigger = (json["trigger"] as? JsonObject)?.get("primary_condition") as? JsonObject
            // A missing campaign_id throws IllegalArgumentException. expiry_time defaults to
            // Long.MAX_VALUE, delay to -1 and template_type to POP_UP. Missing frequency-cap
            // values give 0 or false. Missing orientations give both PORTRAIT and LANDSCAPE. The
            // orientations array is copied into an org.json JSONArray through its text for
            // screenOrientationFromJson.
            val meta = CampaignMeta(
                campaignId = json.string("campaign_id") ?: throw IllegalArgumentException("campaign_id missing"),
                campaignName = json.string("campaign_name") ?: "",
                expiryTime = json.long("expiry_time") ?: Long.MAX_VALUE,
                lastUpdatedTime = json.long("updated_time") ?: 0,
                displayControl = DisplayControl(
                    Rules(
                        context = rules?.strings("contexts"),
                        screenNames = rules?.strings("screen_names")
                    ),
                    display?.long("delay") ?: -1
                ),
                templateType = json.string("template_type") ?: "POP_UP",
                deliveryControl = DeliveryControl(
                    priority = delivery?.long("priority") ?: 0,
                    frequencyCapping = FrequencyCapping(
                        ignoreGlobalDelay = fcMeta?.boolean("ignore_global_delay") ?: false,
                        maxCount = fcMeta?.long("count") ?: 0,
                        minimumDelay = fcMeta?.long("delay") ?: 0,
                        ignoreGlobalFrequencyCapping = fcMeta?.boolean("ignore_fc") ?: false
                    ),
                    persistent = delivery?.boolean("persistent") ?: false
                ),
                trigger = trigger?.let {
                    // A trigger with no action_name gets an empty event name. A missing attributes
                    // object leaves null.
                    Trigger(it.string("action_name") ?: "", it["attributes"] as? JsonObject)
                },
                campaignContext = (json["campaign_context"] as? JsonObject)?.let { CampaignContext.fromJson(it) },
                inAppType = InAppType.valueOf(json.string("inapp_type") ?: "NATIVE"),
                position = json.string("position")?.let { InAppPosition.valueOf(it) },
                supportedOrientations = (json["orientations"] as? JsonArray)
                    ?.let { screenOrientationFromJson(JSONArray(it.toString())) }
                    ?: setOf(ScreenOrientation.PORTRAIT, ScreenOrientation.LANDSCAPE)
            )
            // The campaign type follows only from whether primary_condition was present.
            return InAppCampaign(if (meta.trigger == null) "general" else "smart", meta, state)
        }

        /**
         * JsonNull and non-primitive values give null.
         */
        private fun JsonObject.string(key: String): String? = (get(key) as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull

        /**
         * An object or array value makes jsonPrimitive throw. A missing key or a non-numeric
         * primitive gives null.
         */
        private fun JsonObject.long(key: String): Long? = get(key)?.jsonPrimitive?.longOrNull

        /**
         * Same rule as long: non-primitive values throw, and a non-boolean primitive gives null.
         */
        private fun JsonObject.boolean(key: String): Boolean? = get(key)?.jsonPrimitive?.booleanOrNull

        /**
         * Duplicate entries collapse in the set. Each element must be a primitive, or
         * jsonPrimitive throws.
         */
        private fun JsonObject.strings(key: String): Set<String>? =
            (get(key) as? JsonArray)?.map { it.jsonPrimitive.content }?.toSet()
    }
}
