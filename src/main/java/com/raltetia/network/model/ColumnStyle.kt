/*
 * Bundles the optional container, background, border, dimension, flex-child and spacing style
 * groups that describe one column.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes.
 */
@Serializable
public data class ColumnStyle(
    val container: ContainerStylingProperties? = null,

    val background: BackgroundStylingProperties? = null,

    val border: BorderStylingProperties? = null,

    val dimension: DimensionStylingProperties? = null,

    val flexChild: FlexChildStylingProperties? = null,

    val spacing: SpacingStylingProperties? = null,
)
