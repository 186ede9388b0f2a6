/*
 * Models a video component that passes its optional browse URL and style to InAppComponent and
 * keeps static accessibility data as a string-keyed map.
 */
package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.InAppComponent
import com.moengage.inapp.internal.model.style.InAppStyle

internal class VideoComponent(
    browseUrl: String?,
    style: InAppStyle,
    val staticAccessibilityData: Map<String, Any>,
) : InAppComponent(browseUrl, style) {

    override fun toString(): String {
        return "VideoComponent(staticAccessibilityData=$staticAccessibilityData), ${super.toString()}"
    }
}
