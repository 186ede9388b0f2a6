/*
 * Models a height as one of three serializable variants, picked during decoding by the class
 * discriminator matching each variant's serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DimensionHeightValue {
    @Serializable
    @SerialName("fixed")
    internal data class Fixed(
        val value: Float,
    ) : DimensionHeightValue()

    @Serializable
    @SerialName("percentage")
    internal data class Percentage(
        val value: Float,
    ) : DimensionHeightValue()

    /**
     * Unlike the two numeric variants, this one wraps a nested fit value.
     */
    @Serializable
    @SerialName("fit")
    internal data class Fit(val value: DimensionHeightFitValue) : DimensionHeightValue()
}
