package com.raltetia.roktux.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** Whether a layout or an offer is fading in to be shown or fading out to be hidden. */
enum class AnimationState {
    Show,
    Hide,
}

/**
 * Fades the node in over [durationMs] while [animationState] is Show and out while it is Hide;
 * [onHidden] runs once a fade-out has finished.
 */
@Composable
fun Modifier.fadeInOutAnimationModifier(
    animationState: AnimationState,
    durationMs: Int,
    onHidden: () -> Unit,
): Modifier {
    val alpha by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Show) 1f else 0f,
        animationSpec = tween(durationMillis = durationMs),
        label = "fadeInOut",
    ) { value ->
        if (value == 0f) onHidden()
    }
    return this.alpha(alpha)
}
