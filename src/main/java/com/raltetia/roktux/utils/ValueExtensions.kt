package com.raltetia.roktux.utils

import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * The text a node shows for the offer state it is drawn in. The mapper has already put the offer's
 * copy into the value, so it is shown as it stands.
 */
fun String.getValue(offerState: OfferUiState, viewableItems: Int): String? = this

@JvmName("valueFor")
fun getValue(value: String, state: OfferUiState, viewableItems: Int): String? = value.getValue(state, viewableItems)
