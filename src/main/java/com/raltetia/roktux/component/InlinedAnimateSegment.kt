/*
 * Returns any transition's current segment, read afresh each time it is invoked.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition

class InlinedAnimateSegment(
    private val transition: Transition<*>
) : () -> Transition.Segment<*> {
    override fun invoke(): Transition.Segment<*> = transition.segment
}
