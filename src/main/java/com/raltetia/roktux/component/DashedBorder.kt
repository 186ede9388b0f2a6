package com.raltetia.roktux.component

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Draws a dashed rounded-rectangle border on top of the content.
 *
 * @param color The color of the dashed border.
 * @param strokeWidth The width of the dashed border.
 * @param cornerRadiusDp The corner radius of the dashed border.
 */
internal fun Modifier.dashedBorder(
    color: Color,
    strokeWidth: Dp,
    cornerRadiusDp: Dp
) = composed {
    // Density is read inside composed, so each use site converts with its own current density.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    // Keyed on the pixel values and color, so the draw block is rebuilt only when one of them
    // changes.
    drawWithCache(
        remember<CacheDrawScope.() -> DrawResult>(strokeWidthPx, cornerRadiusPx, color) {
            {
                onDrawWithContent {
                    // Content is drawn first, so the dashed border always paints over it.
                    drawContent()
                    val stroke = Stroke(
                        width = strokeWidthPx,
                        pathEffect = PathEffect
                            .dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    )
                    // A stroke is centred on the rectangle's edge, so half its width lies outside
                    // the node. A 4px stroke puts 2px outside.
                    drawRoundRect(
                        color = color,
                        size = this.size,
                        cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
                        style = stroke
                    )
                }
            }
        }
    )
}
