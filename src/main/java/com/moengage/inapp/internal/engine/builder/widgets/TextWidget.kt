package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View

import com.moengage.inapp.internal.model.WidgetBuilderMeta
import kotlin.reflect.KFunction1

/**
 * widgetType is used only to pick the log tag; updateStartFocusView is kept as a function that
 * takes a View.
 */
internal class TextWidget(
    widgetBuilderMeta: WidgetBuilderMeta, val updateStartFocusView: KFunction1<View, Unit>,
    widgetType: Int
) : BaseWidget(widgetBuilderMeta) {
    // 1 gives the button widget's log tag, anything else the text widget's
    val tag: String = when (widgetType) {
        1 -> "InApp_11.2.0_ButtonWidget"
        else -> "InApp_11.2.0_TextWidget"
    }
}
