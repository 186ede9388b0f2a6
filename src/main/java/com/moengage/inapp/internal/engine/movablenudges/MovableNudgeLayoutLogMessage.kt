/*
 * Builds the text of one layout log line on demand. As a Function0, it can be passed where a lazy
 * message is expected, and it reads the layout's fields only when invoked, so values reflect that
 * moment rather than construction time. Ids 0 to 6 each pick one message, and any other id yields
 * the clearDragSessionCache message.
 */
package com.moengage.inapp.internal.engine.movablenudges

/** Builds a debug log message of [MovableNudgeLayout], selected by [messageId]. */
internal class MovableNudgeLayoutLogMessage(
    private val layout: MovableNudgeLayout,
    private val messageId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (this.messageId) {
            0 -> return layout.tag + " cancelSnapAnimation(): snapping cancelled for campaignId=" + layout.campaignId
            // Width and height are the view's current laid-out size, which is 0x0 before the first
            // layout.
            1 -> return layout.tag + " activateDragPositioning(): layout not ready, size=" + layout.width + "x" + layout.height + ", campaignId=" + layout.campaignId
            // readCurrentNudgeRect gives x, y, width and height as they are at invoke time.
            2 -> return (layout.tag + " onMinimizeEnd(): campaignId=" + layout.campaignId + ", hadDragPositionBeforeExpand=" +
                    layout.hadDragPositionBeforeExpand + ", dragActive=" + layout.dragPositioningActive + ", rect=" +
                    layout.readCurrentNudgeRect())

            3 -> return layout.tag + " onExpandEnd(): campaignId=" + layout.campaignId + ", rect=" + layout.readCurrentNudgeRect()
            4 -> return layout.tag + " isLayoutReadyForDragPositioning(): expected FrameLayout.LayoutParams, campaignId=" + layout.campaignId
            5 -> return layout.tag + " bringToFront(): campaignId=" + layout.campaignId + " brought above siblings"
            6 -> return layout.tag + " persistDragAreaPosition(): skipping cache for campaignId=" + layout.campaignId + ", single-orientation payload=" +
                    layout.supportedOrientations

            else -> return layout.tag + " clearDragSessionCache(): campaignId=" + layout.campaignId + ", finalPos=(" + layout.x + "," + layout.y + ")"
        }
    }
}
