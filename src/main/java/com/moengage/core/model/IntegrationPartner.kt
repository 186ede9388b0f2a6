/*
 * A serializable enum of two integration partners, encoded by constant name.
 */
package com.moengage.core.model

import kotlinx.serialization.Serializable

@Serializable
public enum class IntegrationPartner {
    SEGMENT,

    M_PARTICLE
}
