/*
 * Gives the rotation animation, a Float value, a fixed-length tween between ConditionalStyleState
 * values, timed by transitionDuration.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec lasting [transitionDuration] milliseconds for the rotation animation.
 */
internal class UpdateTransitionDataRotationSpec(
    private val transitionDuration: Int,
) {
    /**
     * The segment's states are ignored, so every change gets one tween with tween's default easing
     * and no delay.
     */
    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Float> = tween(transitionDuration)
}
