/*
 * Entry transitions for UI elements; only a fade-in with a duration exists.
 */
package com.raltetia.modelmapper.uimodel

sealed class InUiTransition {
    data class FadeInTransition(val duration: Int) : InUiTransition()
}
