package com.raltetia.roktux.viewmodel.layout

/**
 * Where the user is in a plugin's offers: the offer on screen, the one being moved to, the last
 * one there is, the offers seen so far, the layout's custom states, how many offers show at once
 * and the catalog item picked.
 */
data class OfferUiState(
    val currentOfferIndex: Int = 0,
    val targetOfferIndex: Int = 0,
    val lastOfferIndex: Int = 0,
    val viewableItems: Int = 1,
    val customState: Map<String, Int> = emptyMap(),
    /** How many offers the distribution shows at once. */
    val dataLoadedCount: Int = 1,
    /** The catalog item of the offer the user picked; null before any pick. */
    val activeCatalogItemIndex: Int? = null,
)
