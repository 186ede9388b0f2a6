/*
 * Contract for list content view models: item, background colour and actors, where Actors holds
 * one head, heads keyed by Int role, or nullable head ids keyed by role.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

interface BaseContentViewModel<out CONTENT : ContentItem>: JalsaNorViewModel {
    val item: CONTENT
    val backgroundColor: Int
    val actors: Actors

    sealed class Actors {
        data class SingleHead(val head: Head): Actors()
        data class HeadsByRole(val heads: Map<Int, Head>): Actors()
        data class HeadIdsByRole(val castings: Map<Int, Long>?): Actors()
    }
}
