/*
 * Serializable holder of a registration flag that is off by default; toString prints it under the
 * label isTokenRegistrationEnabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal class PushKitConfig(val isRegistrationEnabled: Boolean) {
    override fun toString() = "(isTokenRegistrationEnabled=$isRegistrationEnabled)"

    companion object {
        fun defaultConfig() = PushKitConfig(isRegistrationEnabled = false)
    }
}
