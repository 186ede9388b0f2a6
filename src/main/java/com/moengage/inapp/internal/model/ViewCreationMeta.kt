package com.moengage.inapp.internal.model

import com.moengage.core.internal.model.ViewDimension

/**
 * What a campaign view is laid out against: the screen size and the system bars' heights in
 * pixels.
 */
internal data class ViewCreationMeta(
    val deviceDimensions: ViewDimension,
    val statusBarHeight: Int,
    val navigationBarHeight: Int
)
