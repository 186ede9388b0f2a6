/*
 * Holds three optional opt-out flags, each under its snake_case serial key, and any key missing
 * from input decodes as null.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SelectPrivacyControl(
    @SerialName("no_functional") val noFunctional: Boolean? = null,
    @SerialName("no_targeting") val noTargeting: Boolean? = null,
    @SerialName("do_not_share_or_sell") val doNotShareOrSell: Boolean? = null,
)
