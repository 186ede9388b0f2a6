/*
 * Ends a drag of a movable nudge by clearing the host's dragging state and snapping the nudge to
 * the nearer horizontal side of the drag bounds with a short animation. When more than one
 * orientation is supported, it also stores the resting spot as fractions of the bounds in a cache
 * keyed by activity and campaign. Of this handler's fields, finishDrag reads only
 * activeDragBounds, and it clears that field together with the host's cached safe area at the end.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgePositionCache
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper that owns the movable nudge's drag state.
 */
internal class MovableNudgeTouchHandler(val host: MovableNudgeLayout) {

    /**
     * Bounds of the current drag; when null, finishDrag skips both the snap and the caching and
     * only resets state.
     */
    public var activeDragBounds: DragBounds? = null

    /**
     * Raw pointer coordinates; finishDrag neither reads nor resets them.
     */
    public var downRawX: Float = 0f
    public var downRawY: Float = 0f
    public var lastRawX: Float = 0f
    public var lastRawY: Float = 0f

    /**
     * cachePosition decides whether the settled spot is written to MovableNudgePositionCache; the
     * reset at the end runs whether or not bounds exist.
     */
    public fun finishDrag(cachePosition: Boolean) {
        val dragBounds = activeDragBounds
        val sdkInstance = host.sdkInstance
        host.isDragging = false
        // Lets the parent intercept touch events again.
        host.parent?.requestDisallowInterceptTouchEvent(false)
        if (dragBounds != null) {
            val nudgePosition = host.nudgePosition
            val currentX = nudgePosition.first
            val currentY = nudgePosition.second
            val nudgeWidth = host.nudgeWidth
            val leftEdge: Float
            // With no horizontal room between the bounds, the current x is clamped instead of
            // snapped to a side.
            if (dragBounds.minX >= dragBounds.maxX) {
                leftEdge = currentX.coerceIn(dragBounds.minX, dragBounds.maxX)
            } else {
                // Snap to the horizontal edge nearest to the nudge's center.
                val halfWidth = nudgeWidth.toFloat() / 2f
                // This is the midpoint of the span from minX to maxX plus the nudge width.
                // Example: minX 0, maxX 800 and width 200 give 500; a nudge at x 250 has its
                // center at 350, so it snaps to 0.
                val midpoint =
                    (dragBounds.maxX - dragBounds.minX + nudgeWidth.toFloat()) / 2f + dragBounds.minX
                leftEdge = if (halfWidth + currentX < midpoint) {
                    dragBounds.minX
                } else {
                    dragBounds.maxX
                }
            }
            // Any running snap is cancelled before host.x is read, so from is the position where
            // the earlier snap stopped.
            host.cancelSnapAnimation()
            val from = host.x
            val to = leftEdge
            // No animation is started when the nudge already sits at the target.
            if (to != from) {
                // The anchor label appears only in log messages; it is "minX" only when the target
                // equals the host's safe area minX.
                val anchor = when (to) {
                    host.safeAreaBounds.minX -> "minX"
                    else -> "maxX"
                }
                sdkInstance.logger.log {
                    "${host.tag} onTouchEvent() : : Snap animation to horizontal edge." +
                        " Anchor=$anchor; From=$from; To=$to"
                }
                // Animates the view's x property over 180 ms; the animator is kept on
                // host.snapAnimator so it can be cancelled later.
                val snapAnimator = ObjectAnimator.ofFloat(host, "x", from, to).apply {
                    duration = 180L
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                sdkInstance.logger.log {
                                    "${host.tag} onTouchEvent() : : " +
                                        "Snap to horizontal edge finished. Anchor=$anchor; " +
                                        "FinalX=$to"
                                }
                            }
                        },
                    )
                }
                snapAnimator.start()
                host.snapAnimator = snapAnimator
            }
            if (cachePosition) {
                // With fewer than two supported orientations, nothing is cached.
                if (host.supportedOrientations.size < 2) {
                    sdkInstance.logger.log {
                        "${host.tag} onTouchEvent() : : Device orientation is already locked." +
                            " Not required to cache position."
                    }
                } else {
                    val safeAreaWidth = dragBounds.maxX - dragBounds.minX
                    val safeAreaHeight = dragBounds.maxY - dragBounds.minY
                    // Offsets are fractions of the bounds clamped to 0..1, or zero when the span
                    // is empty. X uses the snap target rather than the current x, so leftEdge 800
                    // with bounds 0..800 gives 1.0.
                    val relativeX = when {
                        safeAreaWidth <= 0f -> 0f
                        else -> ((leftEdge - dragBounds.minX) / safeAreaWidth).coerceIn(0f, 1f)
                    }
                    val relativeY = when {
                        safeAreaHeight <= 0f -> 0f
                        else -> ((currentY - dragBounds.minY) / safeAreaHeight).coerceIn(0f, 1f)
                    }
                    val relativePosition = NudgeRelativePosition(relativeX, relativeY)
                    // An inner map is created per activity name on first use and keyed by campaign
                    // id; a later drag of the same campaign overwrites the entry.
                    MovableNudgePositionCache.positions
                        .getOrPut(host.hostActivityName) { ConcurrentHashMap() }
                        .put(host.campaignId, NudgeRelativePosition(relativeX, relativeY))
                    sdkInstance.logger.log {
                        "${host.tag} onTouchEvent() : : Position cached: " +
                            "$relativePosition; Pixel=($leftEdge, $currentY)"
                    }
                }
            }
        }
        // The reset runs after every finishDrag, so the next drag starts with no bounds and no
        // cached safe area.
        activeDragBounds = null
        sdkInstance.logger.log { "${host.tag} onTouchEvent() : : ACTION_CANCEL. Reset drag state" }
        host.cachedSafeAreaBounds = null
    }
}
