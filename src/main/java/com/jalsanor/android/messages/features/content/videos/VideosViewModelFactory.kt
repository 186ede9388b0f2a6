/*
 * Turns the items of a content view state into a flat list of row view models for a video feed.
 * Each Message becomes a MessageViewModel and each Card a VideoViewModel, both tied to the state's
 * head and given a background color from a resource palette. Header and footer lists are always
 * empty.
 */
package com.jalsanor.android.messages.features.content.videos

import android.content.Context
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.VideoViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.factory.ContentViewModelFactory

class VideosViewModelFactory(context: Context,
                             jalsanorRemoteConfig: JalsaNorRemoteSearchQueriesConfig,
                             retryAction: Runnable) : ContentViewModelFactory(context, jalsanorRemoteConfig, retryAction) {
    override fun createContentItemViewModels(viewState: ContentViewState): List<JalsaNorViewModel> {
        // The palette is read on every call, so a change to the resource array takes effect on the
        // next mapping.
        val colors = context.resources.getIntArray(R.array.bg_grid_colors)
        val viewItems = ArrayList<JalsaNorViewModel>()
        var index = 0
        for (item in viewState.items) {
            // Colors cycle by position: with 4 colors, the fifth item (index 4) gets colors[0]
            // again. An empty color array would make the modulo throw.
            val bgColor = colors[index++ % colors.size]
            // Any item that is neither a Message nor a Card throws, which stops the whole mapping
            // rather than skipping that item.
            val viewModel: JalsaNorViewModel = when (item) {
                is Message -> MessageViewModel(item, BaseContentViewModel.Actors.SingleHead(viewState.head), bgColor)
                is Card -> VideoViewModel(item, BaseContentViewModel.Actors.SingleHead(viewState.head), bgColor)
                else -> throw IllegalArgumentException("Cannot map ContentItem : $item")
            }
            viewItems.add(viewModel)
        }
        return viewItems
    }

    /**
     * This screen shows no header or footer rows, only content items.
     */
    override fun createHeaderItemViewModels(contentViewState: ContentViewState): List<JalsaNorViewModel> = emptyList()

    override fun createFooterItemViewModels(contentViewState: ContentViewState): List<JalsaNorViewModel> = emptyList()

}
