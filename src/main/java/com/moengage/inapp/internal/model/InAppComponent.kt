package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * What a widget shows ([content]: text, or the url of an image) and its style.
 */
internal data class InAppComponent(val content: String?, val style: InAppStyle)
