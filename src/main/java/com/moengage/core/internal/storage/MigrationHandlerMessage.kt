/*
 * Produces a log message lazily when invoked, for either the migration handler or the encryption
 * handler, with the shared-preference state embedded.
 */
package com.moengage.core.internal.storage

import com.moengage.platform.internal.storage.model.storage.SharedPrefState

internal class MigrationHandlerMessage(
    owner: Any?,
    private val state: SharedPrefState,
    private val classId: Int
) : () -> String {

    override fun invoke(): String {
        // classId 0 selects the current-state message. Any other value yields the
        // encryption-disabled message.
        return when (classId) {
            0 -> "$TAG getCurrentSharedPreference(): currentState = $state"
            else -> "Core_EncryptionHandler onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: $state and migrate required data"
        }
    }

    private companion object {
        const val TAG = "Core_MigrationHandler"
    }
}
