package com.moengage.inapp.internal.model.actions

import kotlinx.serialization.json.JsonObject

/**
 * Sends what the user put into the widget [widgetId] (its rating, for [userInputType] RATING or
 * CUSTOM_RATING) with each track action of [actions]; the others run as they are.
 */
internal class UserInputAction(
    payload: JsonObject,
    val userInputType: String,
    val widgetId: Int,
    val actions: List<Action>
) : Action("user_input", payload)
