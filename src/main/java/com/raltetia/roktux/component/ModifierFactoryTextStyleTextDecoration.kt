/*
 * Yields a tween spec for conditional-style transitions, generic in its value type and built
 * inside one composer replace group.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * The duration is fixed per instance, so every segment gets the same length.
 */
private class ModifierFactoryTextStyleTextDecoration<T>(
    private val transitionDuration: Int,
) : (Transition.Segment<ConditionalStyleState>, Composer, Int) -> FiniteAnimationSpec<T> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<T> {
        // The spec is built inside the replace group of the composable transition spec.
        composer.startReplaceGroup(-318692885)
        val spec = tween<T>(durationMillis = transitionDuration)
        // Keeps the replace group balanced before the spec is returned.
        composer.endReplaceGroup()
        return spec
    }
}
