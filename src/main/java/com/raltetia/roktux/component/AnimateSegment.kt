/*
 * Hands out a conditional-style transition's segment through a no-argument function, reading it
 * afresh on every call rather than once.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

class AnimateSegment(private val transition: Transition<ConditionalStyleState>) : () -> Transition.Segment<ConditionalStyleState> {
    override operator fun invoke(): Transition.Segment<ConditionalStyleState> {
        return transition.segment
    }
}
