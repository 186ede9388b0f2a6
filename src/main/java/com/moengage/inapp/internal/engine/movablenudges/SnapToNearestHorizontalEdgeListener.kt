/*
 * Clears the layout's snapAnimator reference and logs the edge and the final x once a horizontal
 * edge snap animation ends.
 */
package com.moengage.inapp.internal.engine.movablenudges

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class SnapToNearestHorizontalEdgeListener(
    private val layout: MovableNudgeLayout,
    private val edge: String,
    private val snappedX: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = with(layout) {
        // Android animators also call onAnimationEnd after cancel, so this also runs for
        // interrupted snaps.
        snapAnimator = null
        sdkInstance.logger.log {
            "$tag snapToNearestHorizontalEdge(): snap done for campaignId=$campaignId at $edge edge, x=$snappedX"
        }
    }
}
