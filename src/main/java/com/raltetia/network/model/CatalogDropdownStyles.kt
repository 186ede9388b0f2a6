/*
 * Holds optional style groups for a catalog dropdown, all defaulting to null, so a serialized
 * payload may supply any subset and omitted groups decode as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDropdownStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val text: TextStylingProperties? = null
)
