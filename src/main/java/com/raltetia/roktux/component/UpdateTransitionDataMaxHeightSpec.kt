/*
 * Gives the max height animation, a Dp value, a fixed-length tween between ConditionalStyleState
 * values, timed in milliseconds by transitionDuration.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec lasting [transitionDuration] milliseconds for the max height animation.
 */
internal class UpdateTransitionDataMaxHeightSpec(
    private val transitionDuration: Int,
) {
    /**
     * The segment's states are ignored, so every change gets the same tween with tween's default
     * easing and no delay.
     */
    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Dp> = tween(transitionDuration)
}
