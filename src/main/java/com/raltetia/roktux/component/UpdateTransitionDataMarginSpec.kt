/*
 * Gives the margin animation a fixed-length tween between ConditionalStyleState values, with the
 * animated value type left to T.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec lasting [transitionDuration] milliseconds for the margin animation.
 */
internal class UpdateTransitionDataMarginSpec<T>(
    private val transitionDuration: Int,
) {
    /**
     * The segment is not read, so entering and leaving any state both take transitionDuration
     * milliseconds.
     */
    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<T> = tween(transitionDuration)
}
