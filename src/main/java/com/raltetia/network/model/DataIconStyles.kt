/*
 * Collects per-category styling properties for a data icon, each one optional.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any subset of keys decodes.
 */
@Serializable
data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
)
