/*
 * Holds user identities as an insertion-ordered map of names to possibly null values; equality and
 * hash code delegate to the map, which compares entries regardless of their order.
 */
package com.moengage.analytics.result

import java.util.LinkedHashMap

class UserIdentitiesResult(
    val identities: LinkedHashMap<String, String?>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIdentitiesResult) return false

        if (identities != other.identities) return false

        return true
    }

    override fun hashCode(): Int {
        return identities.hashCode()
    }

    override fun toString(): String {
        return "UserIdentitiesResult(identities=$identities)"
    }
}
