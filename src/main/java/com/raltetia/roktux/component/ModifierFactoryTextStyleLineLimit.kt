/*
 * Provides an Int tween for conditional-style transitions, sized by transitionDuration and created
 * inside one composer replace group.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Each instance holds one duration and returns a new tween spec on every invoke call.
 */
private class ModifierFactoryTextStyleLineLimit(
    private val transitionDuration: Int,
) : (Transition.Segment<ConditionalStyleState>, Composer, Int) -> FiniteAnimationSpec<Int> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Int> {
        // The spec is built inside the replace group of the composable transition spec.
        composer.startReplaceGroup(1101810412)
        val spec = tween<Int>(durationMillis = transitionDuration)
        // Ends the group the spec was built in.
        composer.endReplaceGroup()
        return spec
    }
}
