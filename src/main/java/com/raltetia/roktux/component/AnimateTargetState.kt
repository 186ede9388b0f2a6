/*
 * Hands out a conditional-style transition's target state through a no-argument function, read
 * afresh on every call.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

class AnimateTargetState(private val transition: Transition<ConditionalStyleState>) : () -> ConditionalStyleState {
    override operator fun invoke(): ConditionalStyleState {
        return transition.targetState
    }
}
