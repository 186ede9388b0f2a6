package com.jalsanor.android.messages.utilities.moEngage

import com.jalsanor.android.messages.data.domain.Person

/**
 * The prefix of a person's user attributes: "mom" and "dad" for the parents, the relation itself
 * ("partner", "friend", "relative", "pet"...) for everyone else.
 */
fun Person.transformRelationInfo(): String = when (relation) {
    "mother" -> "mom"
    "father" -> "dad"
    else -> relation
}
