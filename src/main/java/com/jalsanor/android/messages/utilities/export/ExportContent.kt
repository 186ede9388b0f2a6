/*
 * Wraps the two kinds of exportable item in one sealed type, a card with its castings map or a
 * message rendered with a head and an optional text overlay.
 */
package com.jalsanor.android.messages.utilities.export

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.render_library.layers.RLSpriteRenderLayer

sealed class ExportContent {
    abstract val content: ContentItem

    data class CardExportContent(
        val card: Card,
        val castings: HashMap<*, *>,
    ) : ExportContent() {
        /**
         * The card doubles as the content item, so callers can read content without first checking
         * which kind they hold.
         */
        override val content: ContentItem
            get() = card
    }

    data class GifExportContent(
        val message: Message,
        val head: Head,
        val textOverlay: String? = null,
        val textOverlayColor: TextOverlayColor? = null,
        val textOverlayLayer: RLSpriteRenderLayer? = null,
    ) : ExportContent() {
        override val content: ContentItem
            get() = message
    }
}
