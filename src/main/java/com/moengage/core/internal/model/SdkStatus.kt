package com.moengage.core.internal.model

import kotlinx.serialization.Serializable

/**
 * Whether the SDK is enabled for the instance, as stored under "feature_status".
 */
@Serializable
internal data class SdkStatus(val isEnabled: Boolean)
