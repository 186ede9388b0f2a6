package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass is chosen by its SerialName as the class discriminator, so renaming one breaks
 * decoding of existing payloads.
 */
@Serializable
public sealed class LayoutSchemaModel {

    /**
    * Wraps a [CarouselDistributionModel] node.
    */
    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogCombinedCollection")
    public data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<CatalogCombinedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()

}
