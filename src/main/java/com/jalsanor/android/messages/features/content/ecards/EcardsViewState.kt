package com.jalsanor.android.messages.features.content.ecards

import com.jalsanor.android.messages.data.domain.Head

/**
 * Immutable screen snapshot; each head slot and the error may be null.
 */
data class EcardsViewState(
    val categoryIcons: List<Any>,
    val categories: List<Any>,
    val head: Head?,
    val momHead: Head?,
    val dadHead: Head?,
    val partnerHead: Head?,
    val inProgress: Boolean,
    val hasMoreItems: Boolean,
    val reloaded: Boolean,
    val error: ErrorViewState?
)
