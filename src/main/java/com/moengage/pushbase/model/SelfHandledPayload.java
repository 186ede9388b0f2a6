package com.moengage.pushbase.model;

import android.os.Bundle;

import androidx.work.WorkRequest$Builder;

/**
 * This class holds the payload which is received in case of self handled push.
 */
public final class SelfHandledPayload extends WorkRequest$Builder {

    public SelfHandledPayload(String campaignId, CampaignAttributes attributes, Bundle payload) {
        super(campaignId, attributes, payload);
    }

    @Override
    public final String toString() {
        // Casts the inherited id and tags fields; a ClassCastException results if they hold other
        // types.
        return "SelfHandledPayload(campaignId='" + (String) id + "', payload=" + (Bundle) tags + ")";
    }
}
