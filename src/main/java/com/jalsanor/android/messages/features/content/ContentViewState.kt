/*
 * Holds the content screen's state: the listed items, the current head, the loading and paging
 * flags, and any error and tags. It converts to and from ContentViewStateParcelable. Going out,
 * toParcelable reduces the items to their ids and the head to its id, using -1 when there is no
 * head. Coming back, fromParcelable resolves those ids against ContentItemStore and
 * HeadsRepository.
 */
package com.jalsanor.android.messages.features.content

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.store.ContentItemStore
import com.jalsanor.android.messages.utilities.JJLog

data class ContentViewState(
            @JvmField val items: List<ContentItem>,
            @JvmField val head: Head?,
            @JvmField val inProgress: Boolean,
            @JvmField val hasMoreItems: Boolean,
            @JvmField val reloaded: Boolean,
            @JvmField val error: ErrorViewState?,
            @JvmField val tags: TagsViewState?
    ) { fun toParcelable(): ContentViewStateParcelable = ContentViewStateParcelable(items.map { it.id }, head?.id ?: -1L, inProgress, hasMoreItems, reloaded, error, tags)

    companion object {
		val TAG: String = JJLog.getNormalizedTag("ContentViewState")

        /**
         * Rebuilds the state from its parcel: items come back from the store by id, in the parcelled
         * order, and the head from the repository, falling back to the default head.
         */
        @JvmStatic
        fun fromParcelable(
            parcelable: ContentViewStateParcelable,
            headsRepository: HeadsRepository,
            contentItemStore: ContentItemStore
        ): ContentViewState {
            // Indexes the store's ContentItem entries by id. Ids the store no longer holds are
            // dropped by mapNotNull below, so the rebuilt list can be shorter than the saved one.
            // If the store holds duplicate ids, associateBy keeps the last entry for each.
            val stored = contentItemStore.items.filterIsInstance<ContentItem>().associateBy { it.id }
            // Whenever find returns null, the head falls back to getDefaultHead. So a state saved
            // with headId -1 can come back holding the default head instead of none.
            return ContentViewState(
                parcelable.itemIds.mapNotNull { stored[it] },
                headsRepository.find(parcelable.headId) ?: headsRepository.getDefaultHead(),
                parcelable.inProgress,
                parcelable.hasMoreItems,
                parcelable.reloaded,
                parcelable.error,
                parcelable.tags
            )
        }
	}
}
