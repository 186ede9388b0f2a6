/*
 * Holds the recent search strings as one full-span entry under a fixed id.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.useractivity.UserActivityItemViewModel

data class RecentSearchesViewModel(val recentSearches: List<String>) : UserActivityItemViewModel {
    /**
     * Lists are compared element by element, so the same searches in a new order count as changed
     * content.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@RecentSearchesViewModel.recentSearches ==
            (other as? RecentSearchesViewModel)?.recentSearches

    override val id = "RecentSearchesViewModel"
    override val isFullSpan = true
}
