/*
 * Serializable targeting rules holding context and screen-name sets, decoded from the "contexts"
 * and "screen_names" keys.
 */
package com.moengage.inapp.internal.model.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("rules")
internal data class Rules(
    @Transient
    val screenName: String? = null,
    @SerialName("contexts")
    val context: Set<String>?,
    @SerialName("screen_names")
    val screenNames: Set<String>?,
)
