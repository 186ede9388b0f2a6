/*
 * Groups optional style settings for a catalog image gallery into one serializable value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * All seven groups default to null, so decoding accepts missing keys and callers must null-check
 * each group.
 */
@Serializable
data class CatalogImageGalleryStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val text: TextStylingProperties? = null
)
