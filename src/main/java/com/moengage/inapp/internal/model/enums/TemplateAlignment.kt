package com.moengage.inapp.internal.model.enums

/**
 * Where a pop-up sits on the screen.
 */
internal enum class TemplateAlignment {
    CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
