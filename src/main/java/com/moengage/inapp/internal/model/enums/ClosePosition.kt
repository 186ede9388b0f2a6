package com.moengage.inapp.internal.model.enums

/**
 * Side of the campaign the close button sits on.
 */
internal enum class ClosePosition {
    LEFT, RIGHT
}
