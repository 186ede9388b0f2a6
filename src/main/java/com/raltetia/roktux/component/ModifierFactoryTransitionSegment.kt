/*
 * Returns a conditional-style transition's segment whenever invoked, reading the transition each
 * time so the result tracks its progress.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

class ModifierFactoryTransitionSegment(
    private val transition: Transition<ConditionalStyleState>,
) : () -> Transition.Segment<ConditionalStyleState> {
    override fun invoke(): Transition.Segment<ConditionalStyleState> = transition.segment
}
