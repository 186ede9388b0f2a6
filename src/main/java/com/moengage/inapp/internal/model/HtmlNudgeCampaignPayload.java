/*
 * Carries an HTML campaign shown as a nudge: the shared campaign data, meta and HTML go up to
 * HtmlCampaignPayload, and this class adds a screen position, a nudge style and a container id.
 * All three added fields are final and set once in the constructor.
 */
package com.moengage.inapp.internal.model;

import com.moengage.inapp.internal.model.style.HtmlNudgeStyle;
import com.moengage.inapp.model.enums.InAppPosition;

import org.jetbrains.annotations.NotNull;

public final class HtmlNudgeCampaignPayload extends HtmlCampaignPayload {
    public final InAppPosition position;
    public final HtmlNudgeStyle htmlNudgeStyle;
    public final int containerId;

    public HtmlNudgeCampaignPayload(@NotNull CampaignPayload campaignPayload, @NotNull HtmlMeta htmlMeta,
                                    String html, @NotNull InAppPosition position,
                                    HtmlNudgeStyle htmlNudgeStyle, int containerId) {
        super(campaignPayload, htmlMeta, html);
        this.position = position;
        this.htmlNudgeStyle = htmlNudgeStyle;
        this.containerId = containerId;
    }

    @Override
    public final String toString() {
        // The superclass string is nested inside the parentheses, so the base fields print before
        // position, style and container id.
        return "HtmlNudgeCampaignPayload(" + super.toString() + ", position=" + position + ", htmlNudgeStyle="
                + htmlNudgeStyle + ", containerId=" + containerId + ')';
    }
}
