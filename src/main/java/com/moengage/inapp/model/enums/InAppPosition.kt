package com.moengage.inapp.model.enums

/**
 * Where on the screen a nudge is shown; ANY lets the campaign take any free position.
 */
public enum class InAppPosition {
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ANY
}
