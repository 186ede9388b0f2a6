package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.uimodel.OfferModel

/**
 * Where the user is in a plugin's offers: the offer on screen, the one being moved to, the last
 * one there is, how many offers show at once (a progress control's page), the layout's custom
 * states, how many offers a group shows and the catalog item picked.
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
    /** The copy of the offer on screen, as its layout variant reads it. */
    val creativeCopy: Map<String, String> = emptyMap(),
    /** The custom states kept for each offer, by offer index. */
    val offerCustomStates: Map<String, Map<String, Int>> = emptyMap(),
    /** The offer on screen: its catalog items and item group. */
    val offer: OfferModel? = null,
)
