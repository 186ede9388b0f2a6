package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.internal.screenOrientationFromJson
import org.json.JSONArray
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.CampaignContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * A campaign's payload as the campaign fetch returns it: what to show ([primaryContainer], its
 * widgets in order), how ([templateType], [position]) and for how long ([dismissInterval] seconds,
 * 0 keeps it until closed). [payload] is the answer as it came.
 */
internal open class CampaignPayload(
    val campaignId: String,
    val campaignName: String,
    val templateType: String,
    val dismissInterval: Long,
    val payload: JsonObject,
    val campaignContext: CampaignContext?,
    val inAppType: InAppType,
    val supportedOrientations: Set<ScreenOrientation>,
    open val position: InAppPosition?,
    val containerJson: JsonObject?
) {
    /**
     * The widgets of the primary container, in the order they are shown.
     */
    val widgets: List<JsonObject>
        get() = (containerJson?.get("widgets") as? JsonArray)?.mapNotNull { it as? JsonObject }.orEmpty()

    override fun toString(): String {
        return "CampaignPayload(campaignId='$campaignId', campaignName='$campaignName', " +
            "templateType='$templateType', inAppType=$inAppType)"
    }

    companion object {
        fun fromJson(json: JsonObject): CampaignPayload {
            fun string(key: String) = (json[key] as? JsonPrimitive)?.contentOrNull
            val base = CampaignPayload(
                campaignId = string("campaign_id") ?: throw IllegalArgumentException("campaign_id missing"),
                campaignName = string("campaign_name") ?: "",
                templateType = string("template_type") ?: "POP_UP",
                dismissInterval = json["dismiss_interval"]?.jsonPrimitive?.longOrNull ?: 0,
                payload = json,
                campaignContext = (json["campaign_context"] as? JsonObject)?.let { CampaignContext.fromJson(it) },
                inAppType = InAppType.valueOf(string("inapp_type") ?: "NATIVE"),
                supportedOrientations = (json["orientations"] as? JsonArray)
                    ?.let { screenOrientationFromJson(JSONArray(it.toString())) }
                    ?: setOf(ScreenOrientation.PORTRAIT, ScreenOrientation.LANDSCAPE),
                position = string("position")?.let { InAppPosition.valueOf(it) },
                containerJson = json["primary_container"] as? JsonObject
            )
            // A native campaign whose container carries its style is drawn by the native engine.
            val container = base.containerJson
            return if (base.inAppType == InAppType.NATIVE && container != null && container["style"] is JsonObject) {
                NativeCampaignPayload.fromJson(base, container)
            } else if (base.inAppType == InAppType.HTML) {
                HtmlCampaignPayload.fromJson(base)
            } else {
                base
            }
        }
    }
}
