package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.enums.ClosePosition

/**
 * Style of the close button: the side it sits on.
 */
internal class CloseStyle(style: InAppStyle, val position: ClosePosition) : InAppStyle(style)
