package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName of each subclass is the type tag written to and read from JSON, so renaming one
 * breaks decoding of existing payloads.
 */
@Serializable
sealed class DimensionWidthValue {

    /**
     * Fixed size
     * @property value - The size value
     */
    @Serializable
    @SerialName("fixed")
    data class Fixed(val value: Float): DimensionWidthValue()

    /**
     * Percentage
     * @property value - The size percentage value
     */
    @Serializable
    @SerialName("percentage")
    data class Percentage(val value: Float): DimensionWidthValue()

    /**
     * Fit
     * @property value - The size value
     */
    @Serializable
    @SerialName("fit")
    data class Fit(val value: DimensionWidthFitValue): DimensionWidthValue()
}
