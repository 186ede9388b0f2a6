/*
 * Gives a no-argument accessor for the state a conditional-style transition is heading to, fetched
 * at each call.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

class ModifierFactoryTransitionDpTargetState(
    private val transition: Transition<ConditionalStyleState>
) : () -> ConditionalStyleState {
    override fun invoke(): ConditionalStyleState = transition.targetState
}
