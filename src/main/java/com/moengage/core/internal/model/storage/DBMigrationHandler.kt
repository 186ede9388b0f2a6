/*
 * Declares migration hooks that each receive both an unencrypted and an encrypted database
 * adapter; implementers must supply only the encrypted-state hook.
 */
package com.moengage.core.internal.model.storage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.storage.database.DbAdapter

/**
 * @suppress
 */
internal interface DBMigrationHandler {
    /**
     * The empty default body lets implementers skip overriding this hook.
     */
    fun handleNonEncryptedStateMigration(
        sdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // no-op
    }

    /**
     * Unlike the other hook, this one needs a Context and separate SdkInstances for each state.
     */
    fun handleEncryptedStateMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDatabaseAdapter: DbAdapter,
        encryptedDatabaseAdapter: DbAdapter
    )
}
