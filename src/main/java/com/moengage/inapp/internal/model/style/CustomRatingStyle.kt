package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border

/**
 * Style of a custom rating widget, whose ratings carry their own icons.
 */
internal class CustomRatingStyle(
    style: InAppStyle,
    border: Border?,
    realHeight: Double,
    numberOfRatings: Int
) : BaseRatingStyle(style, border, realHeight, numberOfRatings)
