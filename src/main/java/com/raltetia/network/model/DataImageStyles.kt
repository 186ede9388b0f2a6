/*
 * Serializable bundle of six optional styling groups, each defaulting to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * With every field defaulted, an empty object decodes to an instance whose groups are all null.
 */
@Serializable
data class DataImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val image: ImageStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
