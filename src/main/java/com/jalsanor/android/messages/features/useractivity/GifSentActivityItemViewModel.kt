/*
 * Variant of the GIF activity item that also records whether GIF items sit on its left and right.
 * Identity and content comparison are inherited unchanged.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head

class GifSentActivityItemViewModel(
    activityItem: GifActivityItem,
    message: Message,
    head: Head,
    isFullSpan: Boolean,
    val hasGifItemOnTheLeft: Boolean,
    val hasGifItemOnTheRight: Boolean,
    backgroundColor: Int,
) : GifActivityItemViewModel(activityItem, message, head, isFullSpan, backgroundColor)
