/*
 * Holds one event record for kotlinx.serialization, where each property is written and read under
 * the fixed key given by its SerialName.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be absent from decoded input, while eventAction and both time
 * strings must be present.
 */
@Serializable
internal data class ViewInfo(
    @SerialName("EVENT_ACTION")
    val eventAction: String,
    @SerialName("EVENT_ATTRS")
    val eventAttributes: String? = null,
    @SerialName("EVENT_ATTRS_CUST")
    val eventCustomAttributes: String? = null,
    @SerialName("EVENT_G_TIME")
    val eventGTime: String,
    @SerialName("EVENT_L_TIME")
    val eventLTime: String,
    @SerialName("N_I_E")
    val nonInteractiveEvent: Int? = null,
    @SerialName("IS_PORTFOLIO")
    val isPortfolioAttr: Boolean? = null
)
