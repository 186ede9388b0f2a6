package com.moengage.inapp.internal.model

/**
 * Padding of a widget or container as the payload gives it: percentages of the screen width (left,
 * right) and height (top, bottom).
 */
internal data class Padding(val left: Double, val right: Double, val top: Double, val bottom: Double)
