/*
 * Calls View setters that exist only from Android API level 28, so callers should check the SDK
 * level first. Both enableScreenReaderFocus overloads do the same thing. The two BottomAppBar
 * methods set a shadow color to 0.
 */
package com.moengage.inapp.internal

import android.view.View
import android.widget.RelativeLayout

import com.google.android.material.bottomappbar.BottomAppBar

object UtilsApiCompat {
    @JvmStatic
    fun enableScreenReaderFocus(view: View) {
        view.setScreenReaderFocusable(true)
    }

    @JvmStatic
    fun enableScreenReaderFocus(relativeLayout: RelativeLayout) {
        relativeLayout.setScreenReaderFocusable(true)
    }

    @JvmStatic
    fun clearOutlineAmbientShadowColor(bottomAppBar: BottomAppBar) {
        // Zero as an ARGB color is fully transparent black, so the ambient outline shadow no
        // longer shows.
        bottomAppBar.setOutlineAmbientShadowColor(0)
    }

    @JvmStatic
    fun clearOutlineSpotShadowColor(bottomAppBar: BottomAppBar) {
        // As above, but this clears the spot shadow. Each shadow color has its own setter, so they
        // are cleared separately.
        bottomAppBar.setOutlineSpotShadowColor(0)
    }
}
