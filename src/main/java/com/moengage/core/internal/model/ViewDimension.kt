package com.moengage.core.internal.model

/**
 * Width and height of a view or screen in pixels; the engines adjust them while laying out.
 */
data class ViewDimension(var width: Int, var height: Int)
