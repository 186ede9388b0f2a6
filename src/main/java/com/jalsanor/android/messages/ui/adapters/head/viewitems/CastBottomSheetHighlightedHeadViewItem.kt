/*
 * A list item that wraps a Head for the highlighted entry in the cast bottom sheet.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

data class CastBottomSheetHighlightedHeadViewItem(
    override val head: Head
) : HumanHeadViewItem
