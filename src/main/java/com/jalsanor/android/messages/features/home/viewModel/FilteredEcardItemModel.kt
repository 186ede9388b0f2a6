/*
 * Holds a list of ecard content items as a single data value.
 */
package com.jalsanor.android.messages.features.home.viewModel

import com.jalsanor.android.messages.api.model.messages.ContentItem

data class FilteredEcardItemModel(
    val ecards: List<ContentItem>
)
