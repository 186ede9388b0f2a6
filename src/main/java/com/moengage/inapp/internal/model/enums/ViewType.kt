package com.moengage.inapp.internal.model.enums

/**
 * Kind of view a widget is drawn as.
 */
internal enum class ViewType {
    TEXT, IMAGE, BUTTON, CLOSE_BUTTON, RATING, CUSTOM_RATING
}
