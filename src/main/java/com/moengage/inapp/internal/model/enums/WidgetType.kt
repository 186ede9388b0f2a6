package com.moengage.inapp.internal.model.enums

/**
 * Whether a child of a container is a widget or a container.
 */
internal enum class WidgetType {
    WIDGET, CONTAINER
}
