package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.enums.ViewType

/**
 * A leaf of the campaign's view tree: text, image, button, close button or rating, and the
 * actions a click on it runs.
 */
internal data class InAppWidget(
    val id: Int,
    val viewType: ViewType,
    val component: InAppComponent,
    val actions: List<Action>?
)
