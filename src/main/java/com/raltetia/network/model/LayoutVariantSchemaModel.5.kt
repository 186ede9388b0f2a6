package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Layout variant nodes, each wrapping one schema node (DataImage, DataImageCarousel and RichText).
@Serializable
sealed class LayoutVariantSchemaModel {

    /**
     * Each SerialName string is the JSON type discriminator for its subclass, so renaming one
     * stops payloads using the old name from decoding.
     */
    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

}
