/*
 * Shared shape of content list items: a model item, a background colour and actors. Actors hold
 * either one head or heads keyed by role in a LinkedHashMap, which keeps insertion order.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem

interface BaseContentViewItem : JalsaNorViewItem {
    val backgroundColor: Int
    val item: ContentItem
    val actors: Actors

    sealed class Actors {
        data class HeadsByRole(val heads: LinkedHashMap<*, *>) : Actors()

        data class SingleHead(val head: Head) : Actors()
    }
}
