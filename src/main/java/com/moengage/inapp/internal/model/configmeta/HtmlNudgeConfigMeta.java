/*
 * Config meta for an HTML nudge: instance id, payload and container id are handed to
 * HtmlInAppConfigMeta, and the payload is also kept under its narrower HtmlNudgeCampaignPayload
 * type so getCampaignPayload returns the nudge payload itself.
 */
package com.moengage.inapp.internal.model.configmeta;

import com.moengage.inapp.internal.model.HtmlCampaignPayload;
import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload;
import com.moengage.inapp.model.enums.InAppPosition;

import org.jetbrains.annotations.NotNull;

public final class HtmlNudgeConfigMeta extends HtmlInAppConfigMeta {
    public final InAppPosition position;

    @NotNull
    public final HtmlNudgeCampaignPayload campaignPayload;

    public HtmlNudgeConfigMeta(@NotNull String instanceId, @NotNull InAppPosition position,
                               @NotNull HtmlNudgeCampaignPayload campaignPayload, int containerId) {
        super(
                instanceId,
                campaignPayload,
                containerId
        );
        // Position is taken from the argument rather than from campaignPayload.position, so the
        // two can hold different values.
        this.position = position;
        this.campaignPayload = campaignPayload;
    }

    @NotNull
    @Override
    public final HtmlCampaignPayload getCampaignPayload() {
        return campaignPayload;
    }
}
