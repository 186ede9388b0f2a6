package com.moengage.inapp.internal.model

/**
 * Font of a text or button widget: [size] in sp.
 */
internal data class Font(val name: String?, val size: Int, val color: Color)
