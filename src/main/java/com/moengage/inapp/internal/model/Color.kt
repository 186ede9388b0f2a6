package com.moengage.inapp.internal.model

/**
 * A colour of the payload: red, green and blue 0-255, alpha 0-1.
 */
internal data class Color(val red: Int, val green: Int, val blue: Int, val alpha: Float)
