package com.moengage.inapp.internal.model.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the device did with a campaign: how often it was shown, when it was last shown (epoch
 * seconds) and whether it was clicked.
 */
@Serializable
internal data class CampaignState(
    @SerialName("show_count") val showCount: Long = 0,
    @SerialName("last_show_time") val lastShowTime: Long = 0,
    @SerialName("is_clicked") val isClicked: Boolean = false
)
