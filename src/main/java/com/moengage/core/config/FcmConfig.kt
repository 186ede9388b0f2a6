/*
 * Serializable holder of a single registration flag that is on by default, and whose toString
 * prints only that flag.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal class FcmConfig(val isRegistrationEnabled: Boolean) {
    override fun toString() = "(isRegistrationEnabled=$isRegistrationEnabled)"

    companion object {
        fun defaultConfig() = FcmConfig(isRegistrationEnabled = true)
    }
}
