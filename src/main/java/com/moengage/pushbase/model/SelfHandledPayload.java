package com.moengage.pushbase.model;

import android.os.Bundle;

/**
 * This class holds the payload which is received in case of self handled push.
 */
public final class SelfHandledPayload {

    public final String campaignId;

    public final CampaignAttributes attributes;

    public final Bundle payload;

    public SelfHandledPayload(String campaignId, CampaignAttributes attributes, Bundle payload) {
        this.campaignId = campaignId;
        this.attributes = attributes;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return "SelfHandledPayload(campaignId='" + campaignId + "', payload=" + payload + ")";
    }
}
