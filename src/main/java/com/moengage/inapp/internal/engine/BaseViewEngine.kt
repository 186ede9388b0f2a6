package com.moengage.inapp.internal.engine

import android.content.Context
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta

/**
 * What every view engine builds a campaign's view from: the activity it is shown on, the
 * campaign and the screen it is laid out against.
 */
internal abstract class BaseViewEngine(
    val context: Context,
    val campaignPayload: CampaignPayload,
    val viewCreationMeta: ViewCreationMeta
)
