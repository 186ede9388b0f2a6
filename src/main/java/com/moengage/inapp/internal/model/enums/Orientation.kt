package com.moengage.inapp.internal.model.enums

/**
 * Where each child of a container goes relative to the one before: to its right or below it.
 */
internal enum class Orientation {
    RIGHT, BOTTOM
}
