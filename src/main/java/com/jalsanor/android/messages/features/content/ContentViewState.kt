package com.jalsanor.android.messages.features.content

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.utilities.JJLog

/**
 * Parcelling keeps only item ids and the head id, not the full items or head.
 */
data class ContentViewState(
            val items: List<ContentItem>,
            val head: Head,
            val inProgress: Boolean,
            val hasMoreItems: Boolean,
            val reloaded: Boolean,
            val error: ErrorViewState?,
            val tags: TagsViewState?
    ) { fun toParcelable(): ContentViewStateParcelable = ContentViewStateParcelable(items.map { it.id }, head.id, inProgress, hasMoreItems, reloaded, error, tags)

    companion object {
		val TAG: String = JJLog.getNormalizedTag("ContentViewState")
	}
}
