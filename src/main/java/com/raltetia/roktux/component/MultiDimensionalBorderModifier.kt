/*
 * Draws a rounded border around a composable where each of the four sides can have its own stroke
 * width, and the border can be solid or dashed. A hand-written composed-modifier function converts
 * the dp inputs to pixels using the current density and picks a path effect. It then remembers a
 * draw-cache builder in the composer's slot table. The builder is passed to drawWithCache, whose
 * draw block paints the content first. The companion helpers then stroke four straight edges and
 * four quarter-circle corners over it.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel

/**
 * Function object of the (Modifier, Composer, Int) -> Modifier shape, so invoke talks to the
 * Composer itself. strokeWidths is read by index as top, right, bottom, left and must hold at
 * least four entries or drawing throws IndexOutOfBoundsException; extra entries are ignored.
 */
private class MultiDimensionalBorderModifier(
    private val strokeWidths: List<Float>,
    private val strokeStyle: BorderStyleUiModel,
    private val color: Color,
    private val cornerRadiusDp: Float,
) : (Modifier, Composer, Int) -> Modifier {
    /**
     * The opt-in is needed because calls made here, such as consume, are marked internal by
     * Compose.
     */
    @OptIn(InternalComposeApi::class)
    override operator fun invoke(
        composed: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        /**
         *```
         * Modifier
         *       |   _________ 0
         *       |  |         |
         *       | 3|         |1
         *       |  |_________|
         *       |       2
         *```
         */
        composer.startReplaceGroup(2015897671)
        // Reads the density provided at this point in the composition, so the pixel sizes follow
        // the screen the modifier is composed on.
        val density = composer.consume(LocalDensity)
        // Each width is taken as a dp value; for example 2f at density 2.5 becomes 5f px. The
        // resulting list, named padding, is what the draw code uses.
        val padding = density.run {
            strokeWidths.map {
                it.dp.toPx()
            }
        }
        // The corner radius goes through the same dp-to-px conversion, so 8f at density 2 gives
        // 16f px.
        val cornerRadius = density.run { cornerRadiusDp.dp.toPx() }

        // Only Dashed produces an effect, with 10 px drawn and 10 px skipped; every other style
        // gives null, which strokes solid lines.
        val effect = if (strokeStyle == BorderStyleUiModel.Dashed) {
            PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
        } else {
            null
        }

        // Cached draw block, rebuilt only when widths, color, radius or effect change
        composer.startReplaceGroup(-1224400529)
        // Non-short-circuit or makes every changed call run on each pass, so each one records its
        // value in its own slot and later passes stay aligned.
        val invalid = composer.changedInstance(padding) or
            composer.changed(color) or
            composer.changed(cornerRadius) or
            composer.changedInstance(effect)
        // Returns Composer.Empty on the first composition, which forces the builder to be created
        // below.
        var onBuildDrawCache = composer.rememberedValue()
        // The builder is rebuilt when any key changed or nothing is stored yet; otherwise the
        // remembered lambda is reused.
        if (invalid || onBuildDrawCache == Composer.Empty) {
            // Captures the pixel values and the effect, not the dp fields, so the draw code never
            // needs density.
            val buildDrawCache: CacheDrawScope.() -> DrawResult = {
                buildBorderDrawResult(
                    strokeWidths = padding,
                    borderColor = color,
                    cornerRadius = cornerRadius,
                    strokeStyle = effect,
                )
            }
            // Stores the new builder in the slot that rememberedValue read, so the next pass can
            // find it there.
            composer.updateRememberedValue(buildDrawCache)
            onBuildDrawCache = buildDrawCache
        }
        // This slot only ever receives a builder of this type, so the cast matches what was
        // stored.
        @Suppress("UNCHECKED_CAST")
        val drawCache = onBuildDrawCache as CacheDrawScope.() -> DrawResult
        // Closes the inner group before the outer one is closed below, keeping the two groups
        // properly nested.
        composer.endReplaceGroup()

        // The border draw is appended after whatever modifiers came in, so it wraps the content
        // that those modifiers produce.
        val modifier = composed.then(Modifier.drawWithCache(drawCache))
        // Balances the outer group opened at the start of invoke; an unbalanced group would break
        // the composer's slot layout.
        composer.endReplaceGroup()
        return modifier
    }

    /**
     * The helpers receive every value as an argument and use no instance state.
     */
    companion object {
        /**
         * The block from onDrawWithContent runs on each draw, using the values captured when the
         * cache was built.
         */
        private fun CacheDrawScope.buildBorderDrawResult(
            strokeWidths: List<Float>,
            borderColor: Color,
            cornerRadius: Float,
            strokeStyle: PathEffect?,
        ): DrawResult = onDrawWithContent {

            // Content is drawn first so the border strokes land on top of it.
            drawContent()

            drawBorderContent(
                strokeWidths = strokeWidths,
                borderColor = borderColor,
                cornerRadius = cornerRadius,
                strokeStyle = strokeStyle,
            )
        }

        /**
         * Draws in the order top, top-right arc, right, bottom-right arc, bottom, bottom-left arc,
         * left, top-left arc. Each line sits inset by half its width so the stroke stays inside
         * the bounds. Example with widths [4, 8, 4, 0] px, radius 16 and w = 200: the top line
         * runs at y = 2 from x = 16 to 180. The top-right arc box starts at (164, 2), so its right
         * side is at x = 196, which matches the right line. The top-left arc gets min(0, 4) = 0
         * and is transparent.
         */
        private fun ContentDrawScope.drawBorderContent(
            strokeWidths: List<Float>,
            borderColor: Color,
            cornerRadius: Float,
            strokeStyle: PathEffect?,
        ) {
            with(this) {
                // The width and height of the draw area in pixels; the right-edge and bottom-edge
                // positions are measured back from them.
                val w = size.width
                // Used for the bottom line's y value and for the lower ends of the right and left
                // lines.
                val h = size.height

                // Helper to choose color (0 width => transparent)
                fun colorFor(width: Float): Color =
                    if (width > 0f) borderColor else Color.Transparent

                // Arcs 4-7 are the corners, clockwise from top-right.

                // Straight edges + Arcs
                // 0: top
                drawLine(
                    color = colorFor(strokeWidths[0]),
                    // Start edge point should be shortened representing last point of arc for segment 7
                    start = Offset(strokeWidths[3] / 2 + cornerRadius, strokeWidths[0] / 2),
                    // End edge point should dropped by representing first point of arc for segment 4
                    end = Offset(w - cornerRadius - strokeWidths[1] / 2, strokeWidths[0] / 2),
                    strokeWidth = strokeWidths[0],
                    pathEffect = strokeStyle,
                )
                // 4 top-right arc
                drawArc(
                    color = colorFor(minOf(strokeWidths[0], strokeWidths[1])),
                    startAngle = 270f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        x = w - cornerRadius * 2 - strokeWidths[1] / 2,
                        y = strokeWidths[0] / 2,
                    ),
                    size = Size(
                        width = cornerRadius * 2,
                        height = cornerRadius * 2,
                    ),
                    useCenter = false,
                    style = Stroke(
                        width = minOf(strokeWidths[0], strokeWidths[1]),
                        pathEffect = strokeStyle,
                    ),
                )
                // 1: right
                drawLine(
                    color = colorFor(strokeWidths[1]),
                    // Start edge point should be dropped by representing first point of arc for segment 4
                    start = Offset(w - strokeWidths[1] / 2, cornerRadius),
                    // End edge point should go further representing last point of arc for segment 5
                    end = Offset(
                        w - strokeWidths[1] / 2,
                        h - cornerRadius,
                    ),
                    strokeWidth = strokeWidths[1],
                    pathEffect = strokeStyle,
                )
                // 5 bottom-right arc
                drawArc(
                    color = colorFor(minOf(strokeWidths[1], strokeWidths[2])),
                    startAngle = 0f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        w - cornerRadius * 2 - strokeWidths[1] / 2,
                        h - cornerRadius * 2 - strokeWidths[2] / 2,
                    ),
                    size = Size(
                        width = cornerRadius * 2,
                        height = cornerRadius * 2,
                    ),
                    useCenter = false,
                    style = Stroke(
                        width = minOf(strokeWidths[1], strokeWidths[2]),
                        pathEffect = strokeStyle,
                    ),
                )
                // 2: bottom
                drawLine(
                    color = colorFor(strokeWidths[2]),
                    // Start edge point should be dropped by representing first point of arc for segment 5
                    start = Offset(
                        w - cornerRadius - strokeWidths[1] / 2,
                        h - strokeWidths[2] / 2,
                    ),
                    // End edge point should go further representing last point of arc for segment 6
                    end = Offset(
                        x = strokeWidths[3] / 2 + cornerRadius,
                        y = h - strokeWidths[2] / 2,
                    ),
                    strokeWidth = strokeWidths[2],
                    pathEffect = strokeStyle,
                )
                // 6 bottom-left arc
                drawArc(
                    color = colorFor(minOf(strokeWidths[2], strokeWidths[3])),
                    startAngle = 90f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        x = strokeWidths[3] / 2,
                        y = h - cornerRadius * 2 - strokeWidths[2] / 2,
                    ),
                    size = Size(
                        width = cornerRadius * 2,
                        height = cornerRadius * 2,
                    ),
                    useCenter = false,
                    style = Stroke(
                        width = minOf(strokeWidths[2], strokeWidths[3]),
                        pathEffect = strokeStyle,
                    ),
                )
                // 3: left
                drawLine(
                    color = colorFor(strokeWidths[3]),
                    // Start edge point should dropped by representing first point of arc for segment 6
                    start = Offset(strokeWidths[3] / 2, h - cornerRadius),
                    // End edge point should be shorten representing last point of arc for segment 7
                    end = Offset(strokeWidths[3] / 2, cornerRadius),
                    strokeWidth = strokeWidths[3],
                    pathEffect = strokeStyle,
                )
                // 7 top-left arc
                drawArc(
                    color = colorFor(minOf(strokeWidths[3], strokeWidths[0])),
                    startAngle = 180f,
                    sweepAngle = 90f,
                    topLeft = Offset(strokeWidths[3] / 2, strokeWidths[0] / 2),
                    size = Size(
                        width = cornerRadius * 2,
                        height = cornerRadius * 2,
                    ),
                    useCenter = false,
                    style = Stroke(
                        width = minOf(strokeWidths[3], strokeWidths[0]),
                        pathEffect = strokeStyle,
                    ),
                )
            }
        }
    }
}
