/*
 * Pairs a card with its castings, keyed by string, as export content whose content item is the
 * card itself.
 */
package com.jalsanor.android.messages.utilities.export

import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.ContentItem
import java.util.HashMap

data class CardExportContent(
    val card: Card,
    val castings: HashMap<String, Casting>,
) : ExportContent() {
    override val content: ContentItem
        get() = card
}
