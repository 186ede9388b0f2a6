/*
 * Serializable holder of a single background-sync flag that is on by default, and whose toString
 * prints only that flag.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal class RttConfig(val isBackgroundSyncEnabled: Boolean) {
    override fun toString() = "(isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"

    companion object {
        fun defaultConfig() = RttConfig(isBackgroundSyncEnabled = true)
    }
}
