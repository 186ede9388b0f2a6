/*
 * A kotlinx-serializable value class that carries a single non-null requestId string.
 */
package com.moengage.campaigns.core.internal.model.ulink

import kotlinx.serialization.Serializable

@Serializable
internal data class UniversalLinkClickMetaData(val requestId: String)
