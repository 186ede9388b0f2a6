package com.moengage.inapp.internal.engine.builder.widgets

import com.moengage.inapp.internal.model.WidgetBuilderMeta

/**
 * What every widget of a native campaign is built with: the activity, the instance, the campaign
 * and the screen it is laid out against.
 */
internal abstract class BaseWidget(val widgetBuilderMeta: WidgetBuilderMeta)
