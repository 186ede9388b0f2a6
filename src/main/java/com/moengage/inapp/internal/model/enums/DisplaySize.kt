package com.moengage.inapp.internal.model.enums

/**
 * Size a resizeable nudge is shown in.
 */
internal enum class DisplaySize {
    FULLSCREEN, MINIMISED
}
