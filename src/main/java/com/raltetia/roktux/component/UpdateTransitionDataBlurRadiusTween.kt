/*
 * Serves as a Transition spec lambda: every call, whatever segment is running, returns a new tween
 * of transitionDuration milliseconds with default easing and no start delay.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

internal class UpdateTransitionDataBlurRadiusTween(
    private val transitionDuration: Int
) : (Transition.Segment<Any>, Composer, Int) -> FiniteAnimationSpec<Any> {

    // Transition spec: a tween over the configured duration, wrapped in its own replace group
    override fun invoke(segment: Transition.Segment<Any>, composer: Composer, changed: Int): FiniteAnimationSpec<Any> {
        composer.startReplaceGroup(-857796109)
        val spec = tween<Any>(durationMillis = transitionDuration)
        // Must pair with the startReplaceGroup above before returning, otherwise the composer's
        // groups stay open and become unbalanced.
        composer.endReplaceGroup()
        return spec
    }
}
