package com.jalsanor.android.messages.features.home.viewModel

/**
 * Holds the mixed section objects built for the home screen list.
 */
data class FilteredContentItemModel(
    val items: List<Any>
)
