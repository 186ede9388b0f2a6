package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Supplies the target state of [transition] to a float animation.
 */
class UpdateTransitionDataFloatTargetState(private val transition: Transition<ConditionalStyleState>) : () -> ConditionalStyleState {
    /**
     * Read per call, so later target changes show without rebuilding this object.
     */
    override fun invoke(): ConditionalStyleState = transition.targetState
}
