/*
 * Lets callers pull the current segment of a conditional-style transition; the property is read at
 * call time, not stored.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

class ModifierFactoryTextStyleSegment(
    private val transition: Transition<ConditionalStyleState>,
) : () -> Transition.Segment<ConditionalStyleState> {
    override fun invoke(): Transition.Segment<ConditionalStyleState> = transition.segment
}
