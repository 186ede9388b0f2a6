/*
 * Holds config API response data as a single String, with no serialization annotations.
 */
package com.moengage.core.internal.model.network.config

internal data class ConfigApiResponseData(
    val data: String
)
