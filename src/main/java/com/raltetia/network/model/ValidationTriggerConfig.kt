/*
 * Serializable config that holds the validator field keys as a list of strings.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidationTriggerConfig(
    val validatorFieldKeys: List<String>,
)
