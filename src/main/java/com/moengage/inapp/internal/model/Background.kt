package com.moengage.inapp.internal.model

/**
 * Background of a view: a colour, or [content], the url of an image or gif drawn behind it.
 */
internal data class Background(val color: Color?, val content: String?)
