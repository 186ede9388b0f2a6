package com.moengage.inapp.internal.model.enums

/**
 * The screen orientations a campaign may be shown in.
 */
internal enum class ScreenOrientation {
    PORTRAIT, LANDSCAPE
}
