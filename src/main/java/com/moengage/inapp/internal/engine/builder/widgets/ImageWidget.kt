package com.moengage.inapp.internal.engine.builder.widgets

import android.widget.RelativeLayout

import com.moengage.inapp.internal.model.WidgetBuilderMeta

/**
 * The template type is used only to pick the log tag; primaryContainer is kept for callers.
 */
internal class ImageWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    val primaryContainer: RelativeLayout,
    templateType: Int
) : BaseWidget(widgetBuilderMeta) {
    // 1 gives the video widget's log tag, anything else the image widget's
    val tag: String = when (templateType) {
        1 -> "InApp_11.2.0_VideoWidget"
        else -> "InApp_11.2.0_ImageWidget"
    }
}
