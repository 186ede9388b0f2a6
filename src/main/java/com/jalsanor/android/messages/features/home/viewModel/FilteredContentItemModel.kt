/*
 * Wraps the ordered list of home-screen sections published by the view model.
 */
package com.jalsanor.android.messages.features.home.viewModel

import com.jalsanor.app.features.previewable.PreviewableSection

data class FilteredContentItemModel(
    val items: List<PreviewableSection>
)
