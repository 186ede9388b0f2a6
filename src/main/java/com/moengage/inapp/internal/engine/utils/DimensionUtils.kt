/*
 * Converts percentage values from in-app styles into pixel sizes. Every conversion goes through
 * transformViewDimension, which takes a percent of a reference length and truncates the result.
 * Margins and padding become Spacing, with left and right scaled by width and top and bottom
 * scaled by height. The full-screen size is the device size minus the margins and the status bar,
 * and getStyleDimensionsToExclude adds border space twice on each axis.
 */
package com.moengage.inapp.internal.engine.utils

import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Padding
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.InAppStyle

internal fun getFullScreenViewDimension(viewCreationMeta: ViewCreationMeta, primaryContainerStyle: InAppStyle): ViewDimension {
    val spacing = transformMargin(viewCreationMeta.deviceDimensions, primaryContainerStyle.margin)
    // Example: a device of 1080 by 2400 with every margin 5 and a status bar of 60 gives width
    // 1080 - 54 - 54 = 972 and height 2400 - 120 - 120 - 60 = 2100.
    return ViewDimension(
        width = viewCreationMeta.deviceDimensions.width - spacing.left - spacing.right,
        height = viewCreationMeta.deviceDimensions.height - spacing.top - spacing.bottom - viewCreationMeta.statusBarHeight,
    )
}

internal fun getViewDimensionsFromPercentage(viewDimension: ViewDimension, style: InAppStyle): ViewDimension {
    val width = transformViewDimension(viewDimension.width, style.width)
    // -2 marks a height that wraps its content
    val height = when (style.height) {
        -2.0 -> -2
        else -> transformViewDimension(viewDimension.height, style.height)
    }
    return ViewDimension(width, height)
}

/**
 * Fraction is a percent, not a value from 0 to 1: 33.3 of 1000 gives 333.0, and toInt truncates
 * toward zero, so 33.39 of 1000 also gives 333.
 */
internal fun transformViewDimension(dimension: Int, fraction: Double): Int = (fraction * dimension / 100).toInt()

/**
 * The zero checks only shortcut a result the formula would also give; this function takes the
 * dimension first, while transformPadding takes it second.
 */
internal fun transformMargin(viewDimension: ViewDimension, margin: Margin): Spacing {
    return Spacing(
        left = if (margin.left == 0.0) 0 else transformViewDimension(viewDimension.width, margin.left),
        right = if (margin.right == 0.0) 0 else transformViewDimension(viewDimension.width, margin.right),
        top = if (margin.top == 0.0) 0 else transformViewDimension(viewDimension.height, margin.top),
        bottom = if (margin.bottom == 0.0) 0 else transformViewDimension(viewDimension.height, margin.bottom),
    )
}

internal fun transformPadding(padding: Padding, viewDimension: ViewDimension): Spacing {
    return Spacing(
        left = if (padding.left == 0.0) 0 else transformViewDimension(viewDimension.width, padding.left),
        right = if (padding.right == 0.0) 0 else transformViewDimension(viewDimension.width, padding.right),
        top = if (padding.top == 0.0) 0 else transformViewDimension(viewDimension.height, padding.top),
        bottom = if (padding.bottom == 0.0) 0 else transformViewDimension(viewDimension.height, padding.bottom),
    )
}

/**
 * Calculates the dimension to exclude: [containerToExclude] plus the border of the style on both sides.
 * @param containerToExclude Dimension that needs to be excluded from the full screen calculations
 * */
internal fun getStyleDimensionsToExclude(
    container: InAppContainer,
    containerToExclude: ViewDimension,
    density: Float,
): ViewDimension {
    // The container's style must be a ContainerStyle, or this cast throws ClassCastException.
    val style = container.style as ContainerStyle
    // The border counts only when both a background and a border are set; its width is scaled by
    // density and truncated, so a width of 2 at density 2.5 gives 5.
    val borderWidth = if (style.background != null && style.border != null) {
        (style.border.width * density).toInt()
    } else {
        0
    }

    // Starting from the border width and adding it again puts the border on both sides: a 10 by 20
    // exclusion with a border of 5 becomes 20 by 30.
    return ViewDimension(borderWidth, borderWidth).also {
        it.width = it.width + containerToExclude.width + borderWidth
        it.height = it.height + containerToExclude.height + borderWidth
    }
}
