/*
 * Groups several activity item view models into one full-span list entry under a fixed id, so the
 * group keeps a single identity while its members change.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.useractivity.UserActivityItemViewModel

data class DraftActivityItemsViewModel(val items: List<ActivityItemViewModel>) : UserActivityItemViewModel {
    /**
     * Same content means the same member ids in the same order; the members' own content is not
     * compared.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@DraftActivityItemsViewModel.items.map { it.id } ==
            (other as? DraftActivityItemsViewModel)?.items?.map { it.id }

    override val id = "DraftActivityItems"
    override val isFullSpan = true
}
