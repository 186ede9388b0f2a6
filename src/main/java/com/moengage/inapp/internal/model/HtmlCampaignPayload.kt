package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.style.HtmlNudgeStyle
import com.moengage.inapp.model.enums.InAppPosition
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * An HTML campaign: the page it shows ([htmlPayload]) and the files the page links to
 * ([htmlMeta]), stored beside it before it is shown.
 */
internal open class HtmlCampaignPayload(
    campaignPayload: CampaignPayload,
    val htmlMeta: HtmlMeta?,
    val htmlPayload: String
) : CampaignPayload(
    campaignPayload.campaignId,
    campaignPayload.campaignName,
    campaignPayload.templateType,
    campaignPayload.dismissInterval,
    campaignPayload.payload,
    campaignPayload.campaignContext,
    campaignPayload.inAppType,
    campaignPayload.supportedOrientations,
    campaignPayload.position,
    campaignPayload.containerJson
) {

    override fun toString(): String =
        "HtmlCampaignPayload(${super.toString()}, htmlMeta=$htmlMeta)"

    companion object {

        /**
         * The HTML payload of [base]: the page under "html", the files it links to under "assets"
         * (file name to address); a nudge (one with a position) also carries its "style".
         */
        fun fromJson(base: CampaignPayload): HtmlCampaignPayload {
            val json = base.payload
            val html = (json["html"] as? JsonPrimitive)?.contentOrNull
                ?: throw IllegalArgumentException("html missing")
            val htmlMeta = (json["assets"] as? JsonObject)?.let { assets ->
                HtmlMeta(assets.mapValues { (it.value as JsonPrimitive).content })
            }
            val position = base.position ?: return HtmlCampaignPayload(base, htmlMeta, html)
            val style = json["style"] as? JsonObject
            fun number(from: JsonObject?, key: String, default: Double) =
                (from?.get(key) as? JsonPrimitive)?.doubleOrNull ?: default
            val margin = style?.get("margin") as? JsonObject
            return HtmlNudgeCampaignPayload(
                base,
                htmlMeta,
                html,
                position,
                HtmlNudgeStyle(
                    Margin(number(margin, "left", 0.0), number(margin, "right", 0.0),
                        number(margin, "top", 0.0), number(margin, "bottom", 0.0)),
                    number(style, "width", 100.0),
                    number(style, "height", 100.0)
                ),
                20001,
                (json["is_floating"] as? JsonPrimitive)?.contentOrNull.toBoolean()
            )
        }
    }
}

/**
 * The files an HTML campaign's page links to: file name to the address it is downloaded from.
 */
internal class HtmlMeta(val assets: Map<String, String>) {
    override fun toString(): String = "HtmlMeta(assets=$assets)"
}
