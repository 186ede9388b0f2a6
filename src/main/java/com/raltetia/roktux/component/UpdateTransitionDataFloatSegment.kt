package com.raltetia.roktux.component

import androidx.compose.animation.core.Transition
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Supplies the current segment of [transition] to a float animation.
 */
class UpdateTransitionDataFloatSegment(private val transition: Transition<ConditionalStyleState>) : () -> Transition.Segment<ConditionalStyleState> {
    /**
     * Read on every call, so the live segment is returned, not one captured at construction.
     */
    override fun invoke(): Transition.Segment<ConditionalStyleState> = transition.segment
}
