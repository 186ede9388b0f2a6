/*
 * Holds default search strings for a two-column layout as one full-span entry with a fixed id.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.useractivity.UserActivityItemViewModel

data class TwoColumnDefaultSearchesViewModel(val defaultSearches: List<String>) : UserActivityItemViewModel {
    /**
     * A different model type, or any difference in the order or length of the lists, makes the
     * content differ.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@TwoColumnDefaultSearchesViewModel.defaultSearches ==
            (other as? TwoColumnDefaultSearchesViewModel)?.defaultSearches

    override val id = "TwoColumnDefaultSearchesViewModel"
    override val isFullSpan = true
}
