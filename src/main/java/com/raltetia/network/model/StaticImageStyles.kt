/*
 * Bundles six optional style groups for a static image into one serializable value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Each group defaults to null, so input that leaves a group out still decodes, with that group
 * unset.
 */
@Serializable
public data class StaticImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val image: ImageStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
