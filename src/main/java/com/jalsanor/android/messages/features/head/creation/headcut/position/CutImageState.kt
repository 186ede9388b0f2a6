/*
 * Outcome of one head cut: in progress, done with the saved image URL, or failed.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

sealed class CutImageState {
    object InProgress : CutImageState()
    data class Cutted(val headImageUrl: String) : CutImageState()
    data class Failed(val th: Throwable) : CutImageState()
}
