package com.moengage.inapp.internal.model.components

import com.jalsanor.app.util.AutoClearedValue
import com.moengage.inapp.internal.model.style.InAppStyle
import java.util.HashMap

internal class CustomRatingComponent(
    style: InAppStyle,
    val ratingIcons: HashMap<String, String>,
) : AutoClearedValue(null, style, null) {
    /**
     * The "style=" label is followed by the parent's whole toString, not only the style.
     */
    override fun toString(): String {
        return "CustomRatingComponent{style=${super.toString()}," + "ratingIcons=$ratingIcons}"
    }
}
