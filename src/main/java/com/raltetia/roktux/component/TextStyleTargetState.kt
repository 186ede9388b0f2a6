/*
 * Internal supplier of any transition's target state, returned untyped per call.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition

internal class TextStyleTargetState(private val transition:Transition<*>) : Function0<Any?> {
    public override fun invoke():Any? = transition.targetState
}
