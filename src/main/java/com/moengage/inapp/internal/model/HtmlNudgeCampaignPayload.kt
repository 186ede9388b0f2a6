/*
 * Holds an HTML nudge campaign: the base campaign, meta and HTML pass to HtmlCampaignPayload,
 * while position, nudge style, container id and floating flag are kept here.
 */
package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.style.HtmlNudgeStyle
import com.moengage.inapp.model.enums.InAppPosition

internal class HtmlNudgeCampaignPayload(
    campaignPayload: CampaignPayload,
    htmlMeta: HtmlMeta?,
    htmlPayload: String,
    override val position: InAppPosition,
    val htmlNudgeStyle: HtmlNudgeStyle,
    val containerId: Int,
    val isFloating: Boolean
) : HtmlCampaignPayload(campaignPayload, htmlMeta, htmlPayload) {
    /**
     * Puts the parent's string form first, then the nudge fields.
     */
    override fun toString(): String {
        return "HtmlNudgeCampaignPayload(${super.toString()}, position=$position, " +
            "htmlNudgeStyle=$htmlNudgeStyle, containerId=$containerId, isFloating=$isFloating)"
    }
}
