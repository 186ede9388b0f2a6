package com.jalsanor.android.messages.features.content.ecards

import com.jalsanor.android.messages.data.domain.Head

/**
 * Immutable screen snapshot; each head slot and the error may be null. categories feed the icon
 * strip, categoriesWithItems the rows of cards.
 */
data class EcardsViewState(
    val categories: List<CategoryViewState>,
    val categoriesWithItems: List<CategoryViewState>,
    val defaultHead: Head?,
    val momHead: Head?,
    val dadHead: Head?,
    val partnerHead: Head?,
    val inProgress: Boolean,
    val hasMoreItems: Boolean,
    val reloaded: Boolean,
    val error: ErrorViewState?
)
