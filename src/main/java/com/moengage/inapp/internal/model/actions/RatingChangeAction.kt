package com.moengage.inapp.internal.model.actions

import kotlinx.serialization.json.JsonObject

/**
 * Runs [actions] when the user changes a custom rating.
 */
internal class RatingChangeAction(payload: JsonObject, val actions: List<Action>) : Action("rating_change", payload)
