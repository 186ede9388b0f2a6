package com.raltetia.roktux.viewmodel.layout

/**
 * Where the user is in a plugin's offers: the offer on screen, the one being moved to, the last
 * one there is, the offers seen so far, and the layout's custom states.
 */
data class OfferUiState(
    val currentOfferIndex: Int = 0,
    val targetOfferIndex: Int = 0,
    val lastOfferIndex: Int = 0,
    val viewableItems: Int = 1,
    val customState: Map<String, Int> = emptyMap(),
)
