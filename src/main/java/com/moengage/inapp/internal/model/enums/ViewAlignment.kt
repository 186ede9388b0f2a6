package com.moengage.inapp.internal.model.enums

/**
 * How a container aligns its content.
 */
internal enum class ViewAlignment {
    LEFT, RIGHT, CENTER, TOP, BOTTOM, NONE
}
