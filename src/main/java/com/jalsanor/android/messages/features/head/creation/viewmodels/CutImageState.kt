/*
 * Sealed states of an image cut: running, done with a head image URL, or failed.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels

sealed class CutImageState {
    object InProgress : CutImageState()
    data class Cutted(val headImageUrl: String) : CutImageState()
    data class Failed(val th: Throwable) : CutImageState()
}
