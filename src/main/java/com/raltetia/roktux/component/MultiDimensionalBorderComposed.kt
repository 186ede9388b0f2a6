/*
 * Draws a border over a modifier's content with its own stroke width on each side, either solid or
 * dashed. During composition the four dp widths and the corner radius become pixels and the dash
 * effect is chosen once. The draw lambda then paints four straight sides and four quarter-circle
 * corners as separate calls, going clockwise from the top edge. Each corner's stroke uses the
 * thinner of its two adjacent sides, and any piece whose width is zero is painted transparent.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import kotlin.math.min

private class MultiDimensionalBorderComposed(
    private val strokeWidths: List<Float>,
    private val strokeStyle: BorderStyleUiModel,
    private val color: Color,
    private val cornerRadiusDp: Dp,
) {
    @Composable
    operator fun invoke(baseModifier: Modifier): Modifier {
        val density = LocalDensity.current
        // Values are treated as dp; the list needs at least four entries, since indices 0 to 3 are
        // read when drawing, and any extra entries are ignored.
        val strokeWidthsPx = strokeWidths.map { with(density) { it.dp.toPx() } }

        val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

        // Only Dashed gets a 10 px on, 10 px off pattern; every other style draws solid strokes.
        val pathEffect = if (strokeStyle == BorderStyleUiModel.Dashed) {
            PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        } else {
            null
        }

        return baseModifier.then(
            Modifier.drawWithCache {
                onDrawWithContent {
                    drawContent()

                    // Widths are ordered top, right, bottom, left; each side and corner is drawn separately.
                    val width = size.width
                    // Strokes are centered on their path, so each side's path is moved inward by
                    // half its width to keep the stroke inside the bounds.
                    val height = size.height
                    // Transparent is used instead of skipping the call because a zero-width stroke
                    // still draws a hairline. The top side runs between the two corners, from r
                    // plus half the left width to width minus r minus half the right width.
                    drawLine(
                        color = if (strokeWidthsPx[0] > 0) color else Color.Transparent,
                        start = Offset(cornerRadiusPx + strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
                        end = Offset(width - cornerRadiusPx - strokeWidthsPx[1] / 2, strokeWidthsPx[0] / 2),
                        strokeWidth = strokeWidthsPx[0],
                        pathEffect = pathEffect,
                    )
                    // Angles start at the positive x axis and grow clockwise with y pointing down,
                    // so 270 to 360 is the top-right quarter. Example: width 100, r 8, top 2,
                    // right 4 gives a box from x 82 to 98, and the arc starts at (90, 1), the same
                    // point where the top side ends.
                    drawArc(
                        color = if (min(strokeWidthsPx[0], strokeWidthsPx[1]) > 0) color else Color.Transparent,
                        startAngle = 270f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2, strokeWidthsPx[0] / 2),
                        size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                        style = Stroke(width = min(strokeWidthsPx[0], strokeWidthsPx[1]), pathEffect = pathEffect),
                    )
                    // Each piece is its own draw call, so a dashed pattern restarts at the start
                    // of every side and corner.
                    drawLine(
                        color = if (strokeWidthsPx[1] > 0) color else Color.Transparent,
                        start = Offset(width - strokeWidthsPx[1] / 2, cornerRadiusPx),
                        end = Offset(width - strokeWidthsPx[1] / 2, height - cornerRadiusPx),
                        strokeWidth = strokeWidthsPx[1],
                        pathEffect = pathEffect,
                    )
                    // 0 to 90 is the bottom-right quarter; the box is pulled in from the right and
                    // bottom edges by half of those sides' widths.
                    drawArc(
                        color = if (min(strokeWidthsPx[1], strokeWidthsPx[2]) > 0) color else Color.Transparent,
                        startAngle = 0f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(
                            width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2,
                            height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2,
                        ),
                        size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                        style = Stroke(width = min(strokeWidthsPx[1], strokeWidthsPx[2]), pathEffect = pathEffect),
                    )
                    // The bottom side runs right to left, keeping the clockwise order.
                    drawLine(
                        color = if (strokeWidthsPx[2] > 0) color else Color.Transparent,
                        start = Offset(
                            width - cornerRadiusPx - strokeWidthsPx[1] / 2,
                            height - strokeWidthsPx[2] / 2,
                        ),
                        end = Offset(
                            cornerRadiusPx + strokeWidthsPx[3] / 2,
                            height - strokeWidthsPx[2] / 2,
                        ),
                        strokeWidth = strokeWidthsPx[2],
                        pathEffect = pathEffect,
                    )
                    // 90 to 180 is the bottom-left quarter, inset from the left and bottom edges
                    // by half their widths.
                    drawArc(
                        color = if (min(strokeWidthsPx[2], strokeWidthsPx[3]) > 0) color else Color.Transparent,
                        startAngle = 90f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(
                            strokeWidthsPx[3] / 2,
                            height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2,
                        ),
                        size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                        style = Stroke(width = min(strokeWidthsPx[2], strokeWidthsPx[3]), pathEffect = pathEffect),
                    )
                    drawLine(
                        color = if (strokeWidthsPx[3] > 0) color else Color.Transparent,
                        start = Offset(strokeWidthsPx[3] / 2, height - cornerRadiusPx),
                        end = Offset(strokeWidthsPx[3] / 2, cornerRadiusPx),
                        strokeWidth = strokeWidthsPx[3],
                        pathEffect = pathEffect,
                    )
                    // 180 to 270 closes the loop at the top-left, its box inset by half the left
                    // and top widths.
                    drawArc(
                        color = if (min(strokeWidthsPx[3], strokeWidthsPx[0]) > 0) color else Color.Transparent,
                        startAngle = 180f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
                        size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                        style = Stroke(width = min(strokeWidthsPx[3], strokeWidthsPx[0]), pathEffect = pathEffect),
                    )
                }
            },
        )
    }
}
