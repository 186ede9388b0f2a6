package com.moengage.inapp.internal.model.testinapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The test campaign of a running test in-app session.
 */
@Serializable
internal data class TestInAppMeta(
    @SerialName("campaign_id") val campaignId: String
)
