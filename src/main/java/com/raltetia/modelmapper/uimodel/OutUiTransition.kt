/*
 * Closed set of exit transitions; its only variant is a fade carrying an integer duration.
 */
package com.raltetia.modelmapper.uimodel

sealed class OutUiTransition {
    data class FadeOutTransition(
        val duration: Int
    ) : OutUiTransition()
}
