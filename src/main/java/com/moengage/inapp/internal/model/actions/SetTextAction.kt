package com.moengage.inapp.internal.model.actions

import kotlinx.serialization.json.JsonObject

/**
 * Shows [content] in the text widget [widgetId]; a rating change fills in the content.
 */
internal class SetTextAction(payload: JsonObject, val widgetId: Int, var content: String?) : Action("set_text", payload)
