/*
 * Returns a tween for Float values in a conditional-style transition, with its duration taken from
 * the constructor and the spec built in one replace group.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

private class ModifierFactoryTextStyleLineHeight(
    private val transitionDuration: Int,
) : (Transition.Segment<ConditionalStyleState>, Composer, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        // The spec is built inside the replace group of the composable transition spec.
        composer.startReplaceGroup(-1376659073)
        // Only the duration is set, so delay and easing keep the tween defaults.
        val spec = tween<Float>(durationMillis = transitionDuration)
        // Must match the startReplaceGroup call before the spec is returned.
        composer.endReplaceGroup()
        return spec
    }
}
