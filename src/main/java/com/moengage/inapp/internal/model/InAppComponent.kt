package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * What a widget shows ([content]: text, or the url of an image) and its style; a custom rating
 * adds its icons.
 */
internal open class InAppComponent(val content: String?, val style: InAppStyle) {
    override fun toString(): String = "InAppComponent(content=$content, style=$style)"
}
