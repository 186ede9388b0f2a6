package com.moengage.inapp.internal.engine.utils

import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.style.ContainerStyle

/**
 * Fetches the primary container style from the payload.
 */
internal fun getPrimaryContainerStyle(payload: NativeCampaignPayload): ContainerStyle {
    // Throws ClassCastException when the primary container style is not a ContainerStyle.
    return payload.primaryContainer.style as ContainerStyle
}
