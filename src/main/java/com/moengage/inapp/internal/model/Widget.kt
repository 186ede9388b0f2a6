package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.enums.WidgetType

/**
 * One child of a container: an [InAppWidget] or an [InAppContainer], as [type] says.
 */
internal data class Widget(val type: WidgetType, val inAppWidget: Any)
