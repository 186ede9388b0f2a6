/*
 * Models a rating component drawn from custom icons keyed by Int; it gives InAppComponent a null
 * browse URL and only its style.
 */
package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.InAppComponent
import com.moengage.inapp.internal.model.RatingIcon
import com.moengage.inapp.internal.model.style.InAppStyle
import java.util.HashMap

internal class CustomRatingComponent(
    style: InAppStyle,
    val ratingIcons: HashMap<Int, RatingIcon>,
) : InAppComponent(null, style) {
    override fun toString(): String {
        return "CustomRatingComponent{style=${super.toString()}," + "ratingIcons=$ratingIcons}"
    }
}
