/*
 * Serializable privacy flags; each one is nullable, so it can be left unset.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
internal data class PrivacyControl(
    val noFunctional: Boolean?,
    val noTargeting: Boolean?,
    val doNotShareOrSell: Boolean?,
    val gpcEnabled: Boolean?
)
