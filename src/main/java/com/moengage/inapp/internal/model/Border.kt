package com.moengage.inapp.internal.model

/**
 * Border of a view: [radius] and [width] in dp.
 */
internal data class Border(val color: Color?, val radius: Double, val width: Double)
