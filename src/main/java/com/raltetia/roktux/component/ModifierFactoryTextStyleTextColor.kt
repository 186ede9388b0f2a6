/*
 * Builds the Color tween used when a conditional-style transition changes state, with a fixed
 * duration and creation inside one composer replace group.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

private class ModifierFactoryTextStyleTextColor(
    private val transitionDuration: Int,
) : (Transition.Segment<ConditionalStyleState>, Composer, Int) -> FiniteAnimationSpec<Color> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Color> {
        // The spec is built inside the replace group of the composable transition spec.
        composer.startReplaceGroup(2123224536)
        // A transitionDuration of 200 moves the color over 200 ms with FastOutSlowInEasing.
        val spec = tween<Color>(durationMillis = transitionDuration)
        // Closes the group opened above before returning.
        composer.endReplaceGroup()
        return spec
    }
}
