package com.moengage.inapp.internal.engine.builder.nudges

import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.model.enums.InAppPosition

/**
 * Lays out a nudge (a non-intrusive campaign) on the screen.
 */
internal open class NudgeBuilder(val meta: WidgetBuilderMeta) {

    open val tag: String = "InApp_11.2.0_NudgeBuilder"

    /**
     * The nudge's margin in pixels; the side it is pinned to keeps its margin, and a nudge at the
     * top or bottom keeps no margin on the opposite edge.
     */
    fun transformMarginForInAppPosition(margin: Margin, position: InAppPosition?): Spacing {
        meta.sdkInstance.logger.log { "$tag transformMarginForInAppPosition() : Position: $position" }
        val spacing = transformMargin(meta.viewCreationMeta.deviceDimensions, margin)
        return when (position) {
            InAppPosition.TOP -> Spacing(spacing.left, spacing.right, spacing.top, 0)
            InAppPosition.BOTTOM, InAppPosition.BOTTOM_LEFT, InAppPosition.BOTTOM_RIGHT ->
                Spacing(spacing.left, spacing.right, 0, spacing.bottom)
            else -> spacing
        }
    }
}
