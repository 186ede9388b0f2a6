/*
 * Outcome of loading head view items: the error, or the item list.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels

sealed class HeadsResult {
    data class Failed(val error: Throwable) : HeadsResult()
    data class Succeeded(val viewItem: List<Any>) : HeadsResult()
}
