package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Background
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Font

/**
 * Style of a button widget: a text style with a minimum height in dp.
 */
internal class ButtonStyle(
    style: InAppStyle,
    font: Font,
    background: Background?,
    border: Border?,
    val minHeight: Double
) : TextStyle(style, font, background, border)
