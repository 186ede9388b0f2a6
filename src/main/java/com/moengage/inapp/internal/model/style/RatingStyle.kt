package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Color

/**
 * Style of a rating widget: its stars' [color] and whether half a star can be picked.
 */
internal class RatingStyle(
    style: InAppStyle,
    border: Border?,
    realHeight: Double,
    numberOfRatings: Int,
    val color: Color,
    val isHalfStepAllowed: Boolean
) : BaseRatingStyle(style, border, realHeight, numberOfRatings)
