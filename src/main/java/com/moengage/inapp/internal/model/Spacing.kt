package com.moengage.inapp.internal.model

/**
 * Margin or padding of a view in pixels, after the payload's percentages are applied.
 */
internal data class Spacing(val left: Int, val right: Int, val top: Int, val bottom: Int)
