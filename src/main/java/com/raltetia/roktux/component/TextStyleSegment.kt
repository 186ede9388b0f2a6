/*
 * Internal supplier of any transition's current segment, fetched again on each call.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition

internal class TextStyleSegment(private val transition:Transition<*>) : Function0<Transition.Segment<*>> {
    public override fun invoke():Transition.Segment<*> = transition.segment
}
