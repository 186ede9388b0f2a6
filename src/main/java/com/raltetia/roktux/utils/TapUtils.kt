package com.raltetia.roktux.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Takes each tap on the node in [pass]: the press is consumed so no other handler sees it, the
 * release too when [pressUpCondition] holds, and [onTap] runs for every tap that is not cancelled.
 */
suspend fun PointerInputScope.interceptTap(
    pass: PointerEventPass,
    pressUpCondition: Boolean,
    onTap: () -> Unit,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false, pass = pass).consume()
        val up = waitForUpOrCancellation(pass) ?: return@awaitEachGesture
        if (pressUpCondition) up.consume()
        onTap()
    }
}
