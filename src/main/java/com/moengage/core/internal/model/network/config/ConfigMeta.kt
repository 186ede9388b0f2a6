/*
 * Serializable config metadata holding integration names as a JSON array of strings.
 */
package com.moengage.core.internal.model.network.config

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigMeta(val integrations: List<String>)
