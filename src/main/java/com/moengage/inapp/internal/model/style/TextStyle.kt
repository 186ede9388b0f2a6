package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Background
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Font

/**
 * Style of a text widget.
 */
internal open class TextStyle(
    style: InAppStyle,
    val font: Font,
    val background: Background?,
    val border: Border?
) : InAppStyle(style)
