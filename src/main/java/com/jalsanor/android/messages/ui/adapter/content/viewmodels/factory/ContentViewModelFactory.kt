/*
 * Turns a ContentViewState into the flat list of view models for a content list. createViewModel
 * runs five builders in a fixed order (headers, content items, loader, error, footers) and
 * concatenates their results; subclasses supply only the headers and footers. Content items get
 * background colors cycled from a resource array and the remote config's search override for their
 * short name.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels.factory

import android.content.Context

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.ErrorViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.LoadingViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.CardViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.ClipViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel
import com.jalsanor.android.messages.utilities.Log

abstract class ContentViewModelFactory(
    val context: Context,
    private val jalsanorRemoteConfig: JalsaNorRemoteSearchQueriesConfig,
    private val retryAction: Runnable
) {
    private val TAG = Log.getNormalizedTag(ContentViewModelFactory::class.java)

    /**
     * With no items the result is empty at once, so no header, footer, loader or error row appears
     * without content.
     */
    fun createViewModel(contentViewState: ContentViewState): List<JalsaNorViewModel> =
        if (contentViewState.items.isEmpty()) {
            listOf()
        } else {
            val headers = createHeaderItemViewModels(contentViewState)
            val contents = createContentItemViewModels(contentViewState)
            val loaders = createLoadingViewModels(contentViewState)
            val errors = createErrorViewModels(contentViewState)
            val footers = createFooterItemViewModels(contentViewState)
            // For example, 3 items in progress without an error give the headers, 3 content rows,
            // one LoadingViewModel, then the footers.
            headers + contents + loaders + errors + footers
        }


    open fun createContentItemViewModels(viewState: ContentViewState): List<JalsaNorViewModel> {
        // Colors cycle by index: with 4 colors, the item at index 5 gets color 1.
        var grid = context.resources.getIntArray(R.array.bg_grid_colors)
        return run {
            viewState.items.mapIndexed { index, contentItem ->
                val i = grid[index % grid.size]
                // Whatever the remote config returns for the item's shortName becomes the view
                // model's override.
                val searchAdditionalBehavior = jalsanorRemoteConfig.getOverridenBehavior(contentItem.shortName)
                // Messages become MessageViewModel, and cards become ClipViewModel if isClip is
                // true and CardViewModel otherwise, all sharing the view state's head; any other
                // type throws and aborts the whole list.
                when (contentItem) {
                    is Message -> MessageViewModel(
                        contentItem,
                        BaseContentViewModel.Actors.SingleHead(viewState.head),
                        i,
                        searchAdditionalBehavior
                    )
                    is Card -> {
                        if (contentItem.isClip) ClipViewModel(
                            contentItem,
                            BaseContentViewModel.Actors.SingleHead(viewState.head),
                            i,
                            searchAdditionalBehavior
                        ) else CardViewModel(
                            contentItem,
                            BaseContentViewModel.Actors.SingleHead(viewState.head),
                            i,
                            searchAdditionalBehavior,
                            false
                        )
                    }
                    else -> throw IllegalArgumentException("Cannot map ContentItem : $contentItem")
                }
            }
        }
    }


    /**
     * A loader shows only when there are items, a request is in progress and there is no error; an
     * error set while inProgress is true yields no loader.
     */
    fun createLoadingViewModels(viewState: ContentViewState): List<JalsaNorViewModel> {
        return when {
            viewState.items.isEmpty() -> listOf()
            !viewState.inProgress -> listOf()
            viewState.error != null -> listOf()
            else -> listOf(LoadingViewModel)
        }
    }

    /**
     * One ErrorViewModel with the error's message, drawable and the shared retryAction appears
     * when items exist and error is set.
     */
    fun createErrorViewModels(viewState: ContentViewState): List<JalsaNorViewModel> {
        return when {
            viewState.items.isEmpty() -> listOf()
            viewState.error != null -> listOf(
                ErrorViewModel(
                    errorMessage = viewState.error.errorMessage,
                    errorDrawable = viewState.error.errorDrawable,
                    retryAction = retryAction
                )
            )
            else -> listOf()
        }
    }

    /**
     * Called only when items is non-empty; the result precedes the content rows.
     */
    abstract fun createHeaderItemViewModels(contentViewState: ContentViewState): List<JalsaNorViewModel>

    /**
     * Also called only when items is non-empty; the result follows the error row.
     */
    abstract fun createFooterItemViewModels(contentViewState: ContentViewState): List<JalsaNorViewModel>
}
