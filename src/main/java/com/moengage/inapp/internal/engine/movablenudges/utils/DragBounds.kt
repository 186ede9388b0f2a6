package com.moengage.inapp.internal.engine.movablenudges.utils

/**
 * The area a movable nudge's top-left corner may be dragged in, in the parent's pixels.
 */
internal data class DragBounds(val minX: Float, val minY: Float, val maxX: Float, val maxY: Float)
