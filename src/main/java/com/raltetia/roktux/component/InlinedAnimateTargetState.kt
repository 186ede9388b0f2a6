/*
 * Returns any transition's target state, untyped, read afresh on each call.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition

class InlinedAnimateTargetState(
    private val transition: Transition<*>
) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
