/*
 * Bundles a message with its head and an optional text overlay as export content. The overlay has
 * text, a color and a render layer. The exported content item is the message.
 */
package com.jalsanor.android.messages.utilities.export

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.render_library.layers.RLRenderLayer

data class GifExportContent(
    val message: Message,
    val head: Head,
    val textOverlay: String?,
    val textOverlayColor: TextOverlayColor?,
    val textOverlayLayer: RLRenderLayer?,
) : ExportContent() {
    override val content: ContentItem
        get() = message
}
