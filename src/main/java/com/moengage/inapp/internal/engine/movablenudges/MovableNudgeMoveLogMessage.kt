/*
 * Formats log lines about nudge moves lazily, reading the layout's tag and campaign id only when
 * invoked. The type of argument must match messageId: id 0 casts it to NudgeRelativePosition and
 * any other id casts it to String. A mismatch throws ClassCastException when the message is built.
 */
package com.moengage.inapp.internal.engine.movablenudges

import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRelativePosition

/** Builds a debug log message about a nudge position change, selected by [messageId]. */
internal class MovableNudgeMoveLogMessage(
    private val layout: MovableNudgeLayout,
    private val argument: Any,
    private val firstValue: Float,
    private val secondValue: Float,
    private val messageId: Int
) : Function0<Any> {
    override fun invoke(): Any = with(layout) {
        when (messageId) {
            // For id 0, the two floats are the x and y position; for other ids, they are the
            // starting x and the snapped x.
            0 -> {
                val persisted = argument as NudgeRelativePosition
                tag + " persistDragAreaPosition(): campaignId=" + campaignId + ", fractions=(" + persisted.relativeX + "," + persisted.relativeY + ")," +
                    " pos=(" + firstValue + "," + secondValue + ")"
            }

            else -> {
                val edge = argument as String
                "$tag snapToNearestHorizontalEdge(): snapping nudge campaignId=$campaignId to $edge edge, fromX=${firstValue}, toX=${secondValue}"
            }
        }
    }
}
