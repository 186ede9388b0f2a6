package com.moengage.inapp.internal.model

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/**
 * Meta data required to build a View for the Widget.
 */
internal data class WidgetBuilderMeta(
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: NativeCampaignPayload,
    val densityScale: Float,
    val viewCreationMeta: ViewCreationMeta
)
