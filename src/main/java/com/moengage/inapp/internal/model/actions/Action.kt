package com.moengage.inapp.internal.model.actions

import kotlinx.serialization.json.JsonObject

/**
 * An action run when a widget is clicked: [actionType] is dismiss, navigate, ... and [payload]
 * the action as the campaign gives it.
 */
internal open class Action(val actionType: String, val payload: JsonObject) {
    override fun toString(): String = "Action(actionType='$actionType', payload=$payload)"
}
