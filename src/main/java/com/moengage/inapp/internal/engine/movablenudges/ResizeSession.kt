package com.moengage.inapp.internal.engine.movablenudges

import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRect

/**
 * One resize of a movable nudge, animated from the rect [from] to the rect [to]. When the target
 * keeps its height ([isFixedTarget]) each step applies a fixed rect, else the end lets the height
 * follow the content.
 */
internal class ResizeSession(
    var applyFixedRect: (NudgeRect) -> Unit,
    var applyWrappingRect: (NudgeRect) -> Unit
) {
    var from: NudgeRect = NudgeRect(0f, 0f, 0, 0)
    var to: NudgeRect = from
    var isFixedTarget: Boolean = true

    /**
     * Places the nudge [fraction] of the way from [from] to [to] (0 is [from], 1 is [to]).
     */
    fun applyFraction(fraction: Float) {
        applyFixedRect(
            NudgeRect(
                from.x + (to.x - from.x) * fraction,
                from.y + (to.y - from.y) * fraction,
                (from.width + (to.width - from.width) * fraction).toInt(),
                (from.height + (to.height - from.height) * fraction).toInt()
            )
        )
    }
}
