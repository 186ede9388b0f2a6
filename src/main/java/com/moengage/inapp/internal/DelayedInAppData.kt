package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.CampaignPayload
import java.util.concurrent.ScheduledFuture

/**
 * A campaign waiting out its display delay: its fetched [payload] and the show scheduled for when
 * the delay ends.
 */
internal class DelayedInAppData(
    val payload: CampaignPayload,
    val scheduledFuture: ScheduledFuture<*>
)
