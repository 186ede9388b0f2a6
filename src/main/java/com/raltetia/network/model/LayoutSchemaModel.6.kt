package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Layout variants, each wrapping a single data model node.
 */
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Each SerialName string is the polymorphic discriminator read from payloads; changing it
     * stops matching input from decoding to that variant.
     */
    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : LayoutSchemaModel()
}
