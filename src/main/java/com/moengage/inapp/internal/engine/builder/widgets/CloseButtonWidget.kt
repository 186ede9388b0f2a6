/*
 * Holds a close-button widget's log tag over the shared widget builder meta.
 */
package com.moengage.inapp.internal.engine.builder.widgets


import com.moengage.inapp.internal.model.WidgetBuilderMeta

internal class CloseButtonWidget(widgetBuilderMeta: WidgetBuilderMeta) : BaseWidget(widgetBuilderMeta) {
    val tag = "InApp_11.2.0_CloseButtonWidget"
}
