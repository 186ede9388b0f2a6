/*
 * Gives every Float Transition segment the same tween of transitionDuration milliseconds, whatever
 * states the segment joins, for use where a per-segment animation-spec function is expected.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

internal class UpdateTransitionDataWidthTween(
    private val transitionDuration: Int,
) : (Transition.Segment<Any?>) -> FiniteAnimationSpec<Float> {

    override fun invoke(
        data: Transition.Segment<Any?>,
    ) = tween<Float>(durationMillis = this.transitionDuration)
}
