/*
 * Chooses the runnable for a tile tap, letting a view model override swap the main behavior for a
 * search.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.content.Context

import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.OverriddenBehavior
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.SearchableViewModel

interface SearchableViewHolder {
    fun mainClickBehavior(): Runnable

    fun searchableClickBehavior(overriddenBehavior: OverriddenBehavior, context: Searchable): Runnable {
        return Runnable {
            // The override's term fills both text fields of the search, tagged as coming from a
            // tile.
            context.search(Searchable.Search(overriddenBehavior.searchTerm, overriddenBehavior.searchTerm,
                    Searchable.SearchSource.TILE))
        }
    }

    /**
     * A null override or a context that is not Searchable both fall back to mainClickBehavior.
     */
    fun makeClickRunnable(viewModel: SearchableViewModel, context: Context): Runnable {
        return viewModel.overriddenBehavior?.let {
            when (context) {
                is Searchable -> searchableClickBehavior(it, context)
                else -> mainClickBehavior()
            }
        } ?: mainClickBehavior()
    }
}
