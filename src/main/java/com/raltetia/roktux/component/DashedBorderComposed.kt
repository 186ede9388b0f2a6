/*
 * Paints a dashed rounded-rectangle outline over the wrapped modifier's content, converting dp
 * sizes to pixels during composition and using them in the draw lambda.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

private class DashedBorderComposed(
    private val color: Color,
    private val strokeWidth: Dp,
    private val cornerRadiusDp: Dp,
) {
    @Composable
    operator fun invoke(baseModifier: Modifier): Modifier {
        val density = LocalDensity.current
        val strokeWidthPx = with(density) { strokeWidth.toPx() }
        val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

        return baseModifier.then(
            Modifier.drawWithCache {
                onDrawWithContent {
                    // Content is drawn first, so the border is painted on top of it.
                    drawContent()
                    // Dashes are 10 px on and 10 px off with no phase offset, fixed in pixels
                    // rather than dp.
                    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    // The outline follows the bounds exactly, so the stroke is centered on the
                    // edge, half inside the bounds and half outside.
                    drawRoundRect(
                        color = color,
                        topLeft = Offset.Zero,
                        size = size,
                        cornerRadius = CornerRadius(cornerRadiusPx),
                        style = Stroke(
                            width = strokeWidthPx,
                            pathEffect = pathEffect,
                        ),
                    )
                }
            },
        )
    }
}
