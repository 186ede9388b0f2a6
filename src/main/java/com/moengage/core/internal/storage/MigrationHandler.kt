/*
 * Holds the SQLite schema upgrades, the moves of data between plain and encrypted databases and
 * preference files, and the conversions between cursor rows, entity models and ContentValues that
 * those moves use. Each upgradeToVersionN step works in its own transaction: it creates tables
 * with IF NOT EXISTS, adds columns after checking they are absent, or drops tables, and logs any
 * error thrown inside its try block instead of rethrowing it. A database migration builds a second
 * SdkInstance whose encryption flag matches the state being left and opens one DbAdapter per
 * database. When leaving NON_ENCRYPTED storage it copies each listed table row by row, then closes
 * both databases and deletes the file of the state being left. Row readers pick columns by fixed
 * position, so they depend on the column order of the projections that feed them, and their text
 * values pass through helpers called with each handler's own sdkInstance.
 */
package com.moengage.core.internal.storage

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import com.moengage.core.config.StorageEncryptionConfig
import com.moengage.core.config.StorageSecurityConfig
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.LogoutHandler
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.entity.AttributeEntity
import com.moengage.core.internal.model.database.entity.BatchEntity
import com.moengage.core.internal.model.database.entity.CrashDataEntity
import com.moengage.core.internal.model.database.entity.DataPointEntity
import com.moengage.core.internal.model.database.entity.DeviceAttributeEntity
import com.moengage.core.internal.model.database.entity.InboxEntity
import com.moengage.core.internal.model.database.entity.KeyValueEntity
import com.moengage.core.internal.model.logging.DebuggerLogConfig
import com.moengage.core.internal.storage.database.contract.ATTRIBUTE_CACHE_PROJECTION
import com.moengage.core.internal.storage.database.contract.CRASH_DATA_PROJECTION
import com.moengage.core.internal.storage.database.contract.CUSTOM_DEVICE_ATTRIBUTES_PROJECTION
import com.moengage.core.internal.storage.database.contract.PROJECTION_BATCH_DATA
import com.moengage.core.internal.storage.database.contract.PROJECTION_DATA_POINTS
import com.moengage.core.internal.storage.database.contract.PROJECTION_DEVICE_ATTRIBUTE
import com.moengage.core.internal.storage.database.contract.PROJECTION_KEY_VALUE_STORE
import com.moengage.core.internal.storage.database.contract.SYNCED_CRASHES_PROJECTION
import com.moengage.core.internal.storage.encrypted.EncryptedStorageManager
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.core.internal.utils.toJsonObject
import com.moengage.core.model.data.UserAttributeLevel
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.StatModel
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.testinapp.TestInAppBatch
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppEventEntity
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.storage.database.DbAdapter
import com.moengage.platform.internal.storage.model.storage.SharedPrefState
import com.moengage.platform.internal.storage.model.storage.StorageEncryptionState
import com.moengage.pushbase.internal.model.TemplateCampaignEntity
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.entity.TriggerCampaignEntity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles migration for SharedPreference and Database
 *
 */
class MigrationHandler(
    val context: Context,
    val sdkInstance: SdkInstance
) {

    /**
     * upgrades the tables to version 3
     *
     * @param database: contains access to the database
     */
    fun upgradeToVersion3(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion3(): Upgrading database to version 3" }
        // The whole step runs in one transaction. If any statement throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back every table created or
        // dropped here, and the error is only logged.
        database.beginTransaction()
        try {
            createDataPointsTable(database)
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion3(): Creating MessageTable" }
            // MESSAGES is created here with msg_tag already present. upgradeToVersion8 adds that
            // column only where it is missing, so databases that reach version 8 by either path
            // have the same columns.
            val sqlmsg =
                "CREATE TABLE IF NOT EXISTS MESSAGES ( _id INTEGER PRIMARY KEY, msg TEXT, msgclicked INTEGER DEFAULT 0, msgttl INTEGER, gtime INTEGER, msg_tag TEXT, campaign_id TEXT )"
            database.execSQL(sqlmsg)
            createInAppV2Table(database)
            // The drops follow the creates in the same transaction, so a failure in any earlier
            // statement leaves these tables in place.
            database.execSQL("DROP TABLE IF EXISTS moeints")
            database.execSQL("DROP TABLE IF EXISTS moemsgs")
            database.execSQL("DROP TABLE IF EXISTS moeinappmsgs")
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion3(): " }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * upgrades the tables to version 8
     *
     * @param database: contains access to the database
     */
    fun upgradeToVersion8(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion8(): Upgrading database to version 8" }
        database.beginTransaction()
        try {
            // addCampaignTagColumnIfRequired checks for the column first, so on a MESSAGES table
            // that already has msg_tag this step changes nothing and still commits.
            addCampaignTagColumnIfRequired(database)
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion8(): " }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * upgrades the tables to version 7
     *
     * @param database: contains access to the database
     */
    fun upgradeToVersion7(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion7():" }
        database.beginTransaction()
        try {
            // createDataPointsTable uses IF NOT EXISTS, so a DATAPOINTS table created earlier by
            // upgradeToVersion3 keeps its rows, and only EVENTS is removed.
            createDataPointsTable(database)
            database.execSQL("DROP TABLE IF EXISTS EVENTS")
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion7():" }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * upgrades the tables to version 14
     *
     * @param database: contains access to the database
     */
    fun upgradeToVersion14(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion14(): Upgrading Database to version 14" }
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion14(): Creating ATTRIBUTE_CACHE table" }
        // This CREATE runs before beginTransaction and outside the try block, so it commits on its
        // own and an error from it reaches the caller instead of being logged. attribute_level
        // defaults to 'PROJECT', and cachedAttributeFromCursor later passes that text to
        // UserAttributeLevel.valueOf.
        database.execSQL("CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE ( _id INTEGER PRIMARY KEY, name TEXT, value TEXT, last_tracked_time INTEGER DEFAULT 0, datatype TEXT, attribute_level TEXT DEFAULT 'PROJECT'  ) ")
        var cursor: Cursor? = null
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion14(): Migrating USER_ATTRIBUTE_UNIQUE_ID." }
            database.beginTransaction()
            // Only the first matching row is read. Column 1 is attribute_value because the SELECT
            // lists attribute_name first.
            cursor = database.rawQuery(
                "SELECT attribute_name, attribute_value FROM USERATTRIBUTES WHERE attribute_name = ?",
                arrayOf("USER_ATTRIBUTE_UNIQUE_ID")
            )
            if (cursor != null && cursor.moveToFirst()) {
                val uniqueId = cursor.getString(1)
                // A null or blank id skips both writes, so neither a preference entry nor a cache
                // row is created, and the empty transaction still commits.
                if (!uniqueId.isNullOrBlank()) {
                    sdkInstance.logger.print { "MigrationHandler upgradeToVersion14(): uniqueId: $uniqueId" }
                    // The preference write is outside the SQLite transaction, so it stays even if
                    // the insert below fails and the transaction rolls back.
                    StorageProvider.getSharedPreference(context, sdkInstance)
                        .putString("user_attribute_unique_id", uniqueId)
                    val contentValues = ContentValues()
                    contentValues.put("name", "USER_ATTRIBUTE_UNIQUE_ID")
                    contentValues.put("value", uniqueId)
                    // No attribute_level is put, so the inserted row takes the 'PROJECT' default
                    // from the CREATE above.
                    contentValues.put("last_tracked_time", 0)
                    contentValues.put("datatype", "STRING")
                    database.insert("ATTRIBUTE_CACHE", null, contentValues)
                }
            }
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion14(): " }
        } finally {
            // The cursor is closed before endTransaction, whether the step committed or rolled
            // back.
            cursor?.close()
            database.endTransaction()
        }
    }

    /**
     * upgrades the tables to version 22
     *
     * @param database: contains access to the database
     */
    fun upgradeToVersion22(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion22(): Upgrading database to version 22" }
            database.beginTransaction()
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion22(): Adding crash tables." }
            // Both crash tables use IF NOT EXISTS, so a repeated run does not fail on them.
            database.execSQL("CREATE TABLE IF NOT EXISTS CRASH_DATA ( _id INTEGER PRIMARY KEY, trace TEXT, crash_time INTEGER, crash_id TEXT  ) ")

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion22(): Adding synced crash data tables." }
            database.execSQL("CREATE TABLE IF NOT EXISTS SYNCED_CRASHES ( _id INTEGER PRIMARY KEY, trace TEXT, synced_time INTEGER  ) ")

            // Without these column checks, ALTER TABLE would fail on a duplicate column, which
            // would abort the step and also roll back the two crash tables created above.
            if (!isFieldExists(sdkInstance, database, "CAMPAIGNLIST", "notification_id")) {
                database.execSQL(" ALTER TABLE CAMPAIGNLIST ADD COLUMN notification_id STRING ")
            } else {
                sdkInstance.logger.print {
                    "MigrationHandler upgradeToVersion22(): Column notification_id already exists."
                }
            }
            if (!isFieldExists(sdkInstance, database, "CAMPAIGNLIST", "sent_time")) {
                database.execSQL(" ALTER TABLE CAMPAIGNLIST ADD COLUMN sent_time INTEGER ")
            } else {
                sdkInstance.logger.print {
                    "MigrationHandler upgradeToVersion22(): Column sent_time already exists."
                }
            }

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion22(): " }
        } finally {
            // The completion message is logged in finally, so it also appears after a rolled-back
            // attempt.
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion22(): completed." }
            database.endTransaction()
        }
    }

    /**
     * Migrates the database between the unencrypted and the encrypted storage.
     *
     * Migrates following tables:
     * 1) Attribute cache
     * 2) Key-value store
     * 3) Data points
     * 4) Batch data
     * 5) User attribute
     * 6) Crashes table
     * 7) Synced crashes table
     * 8) Custom device attributes
     *
     */
    fun migrateDatabase(currentStorageEncryptionState: StorageEncryptionState) {
        // An error anywhere below is logged with the state and swallowed. In that case the close
        // and delete calls that follow the failing statement do not run.
        try {
            sdkInstance.logger.print { "MigrationHandler migrateDatabase(): starting migration." }

            val instanceMeta = sdkInstance.instanceMeta
            val initConfig = sdkInstance.initConfig

            // The copy carries only the instance id, data center, log settings and an encryption
            // flag. The flag is true when the current state is ENCRYPTED, so newInstance describes
            // the store being left and sdkInstance describes the store being moved to.
            val config = InitConfig(instanceMeta.instanceId, initConfig.dataCenter)
            config.storageSecurityConfig = StorageSecurityConfig(
                StorageEncryptionConfig(
                    currentStorageEncryptionState == StorageEncryptionState.ENCRYPTED
                )
            )
            config.log = initConfig.log
            val newInstance = SdkInstance(instanceMeta, config)
            // getDatabaseName receives the copy, so this name follows the flag set above. Each
            // adapter gets a MigrationHandler bound to the same instance as its own database.
            val oldDatabaseName = getDatabaseName(newInstance)
            val oldAdapter = DbAdapter(context, oldDatabaseName, MigrationHandler(context, newInstance))

            val newDatabaseName = getDatabaseName(sdkInstance)
            val newAdapter = DbAdapter(context, newDatabaseName, MigrationHandler(context, sdkInstance))

            // Leaving NON_ENCRYPTED copies tables with oldAdapter as input and newAdapter as
            // output. Leaving ENCRYPTED hands both adapters to notifySDKStorageStateChanged, with
            // newAdapter before oldAdapter, which is the reverse of the order used at the end of
            // the copy.
            when (currentStorageEncryptionState) {
                StorageEncryptionState.NON_ENCRYPTED ->
                    notifyModulesForEncryptedDbMigration(context, newInstance, sdkInstance, oldAdapter, newAdapter)
                StorageEncryptionState.ENCRYPTED -> notifySDKStorageStateChanged(
                    sdkInstance, StorageEncryptionState.ENCRYPTED, StorageEncryptionState.NON_ENCRYPTED,
                    newInstance, newAdapter, oldAdapter
                )
            }
            // Both writable handles are closed before the file below is deleted, so this handler
            // leaves no open connection to either database.
            oldAdapter.baseDao.assets.writableDatabase.close()
            newAdapter.baseDao.assets.writableDatabase.close()

            // The file to delete is chosen from the state being left, with a fixed literal name
            // for each state, not from getDatabaseName.
            val dbName = if (currentStorageEncryptionState == StorageEncryptionState.ENCRYPTED)
                "MOEInteractions_Encrypted" else "MOEInteractions"
            context.deleteDatabase(dbName)
            sdkInstance.logger.print { "MigrationHandler migrateDatabase(): migration completed." }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateDatabase(): storage encryption state: $currentStorageEncryptionState" }
        }
    }

    /**
     * Copies every migrated table row by row from the input database to the output database.
     */
    fun notifyModulesForEncryptedDbMigration(
        context: Context, newInstance: SdkInstance, currentInstance: SdkInstance,
        inputAdapter: DbAdapter, outputAdapter: DbAdapter
    ) {
        // Reads and writes use separate handlers because decryptValueIfRequired and
        // encryptValueIfRequired are called with each handler's own sdkInstance. Reads therefore
        // follow the source instance's configuration, and writes follow the target's.
        val outputDao = outputAdapter.baseDao
        val outputHandler = MigrationHandler(context, currentInstance)
        val inputHandler = MigrationHandler(context, newInstance)
        // One cursor variable is shared by all blocks. Each block closes it in finally before the
        // next query replaces it.
        var cursor: Cursor? = null
        // Each table has its own try block, so a failure in one table is logged and the remaining
        // tables are still copied. Rows inserted before the failure stay in the output, since this
        // method opens no surrounding transaction.
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating Attribute Cache." }
            cursor = inputAdapter.query(
                "ATTRIBUTE_CACHE",
                QueryParams(ATTRIBUTE_CACHE_PROJECTION, null)
            )
            // moveToFirst returns false on an empty table, so nothing is inserted and the do-while
            // never reads from an invalid position.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val attribute = inputHandler.cachedAttributeFromCursor(cursor)
                    // Rows go through the output DAO one insert call at a time.
                    outputDao.insert(
                        "ATTRIBUTE_CACHE",
                        outputHandler.contentValuesFromAttribute(attribute)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated Attribute Cache." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Closing Attribute Cache cursor." }
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating Key-Value store." }
            cursor = inputAdapter.query(
                "KEY_VALUE_STORE",
                QueryParams(PROJECTION_KEY_VALUE_STORE, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // keyValueFromCursor keeps the source _id, and contentValuesFromKeyValueEntity
                    // writes it back unless it is -1, so each key keeps its row id in the output
                    // table.
                    val entity = inputHandler.keyValueFromCursor(cursor)
                    outputDao.insert(
                        "KEY_VALUE_STORE",
                        outputHandler.contentValuesFromKeyValueEntity(entity)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated Key-Value store." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating datapoints." }
            cursor = inputAdapter.query(
                "DATAPOINTS",
                QueryParams(PROJECTION_DATA_POINTS, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Data points carry their _id across in the same way, and only the details
                    // text goes through the two encoding helpers.
                    val entity = inputHandler.dataPointFromCursor(cursor)
                    outputDao.insert(
                        "DATAPOINTS",
                        outputHandler.contentValuesFromDataPoint(entity)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated datapoints." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating Batch Data." }
            cursor = inputAdapter.query(
                "BATCH_DATA",
                QueryParams(PROJECTION_BATCH_DATA, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // batchEntityFromCursor replaces a NULL retry_reason with "[]", so every
                    // copied batch gets a retry_reason string.
                    val entity = inputHandler.batchEntityFromCursor(cursor)
                    outputDao.insert(
                        "BATCH_DATA",
                        outputHandler.contentValuesFromBatchData(entity)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated Batch Data." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating Device Attributes." }
            cursor = inputAdapter.query(
                "USERATTRIBUTES",
                QueryParams(PROJECTION_DEVICE_ATTRIBUTE, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Rows are carried in a PushTokens object: attribute_name goes into fcmToken
                    // and the decoded value into oemToken. contentValuesFromDeviceAttribute maps
                    // them back to attribute_name and attribute_value, and only those two columns
                    // are copied.
                    val entity = inputHandler.deviceAttributeFromCursor(cursor)
                    outputDao.insert(
                        "USERATTRIBUTES",
                        outputHandler.contentValuesFromDeviceAttribute(entity)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated Device Attributes." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating Crash table." }
            cursor = inputAdapter.query(
                "CRASH_DATA",
                QueryParams(CRASH_DATA_PROJECTION, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The crash helpers are companion functions with no instance, so crash traces
                    // are copied exactly as stored, with no call to the encoding helpers.
                    val crashDataEntity = crashDataEntityFromCursor(cursor)
                    outputDao.insert(
                        "CRASH_DATA",
                        contentValuesFromCrashDataEntity(crashDataEntity)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated Crash data." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating synced Crash table." }
            cursor = inputAdapter.query(
                "SYNCED_CRASHES",
                QueryParams(SYNCED_CRASHES_PROJECTION, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Columns are read inline by position, 0 as _id, 1 as trace and 2 as
                    // synced_time, and the trace is copied as stored.
                    val id = cursor.getInt(0)
                    val crashData = cursor.getString(1)
                    val crashSyncedTime = cursor.getLong(2)
                    val contentValues = ContentValues()
                    // _id is written only when it is not -1. Otherwise the output row gets a new
                    // rowid from the INTEGER PRIMARY KEY.
                    if (id != -1) contentValues.put(
                        "_id",
                        id
                    )
                    contentValues.put("trace", crashData)
                    contentValues.put(
                        "synced_time",
                        crashSyncedTime
                    )
                    outputDao.insert("SYNCED_CRASHES", contentValues)
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated synced Crash data." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }
        try {
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrating custom device attributes." }
            cursor = inputAdapter.query(
                "CUSTOM_DEVICE_ATTRIBUTES",
                QueryParams(CUSTOM_DEVICE_ATTRIBUTES_PROJECTION, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // deviceAttributeEntityFromCursor reads name, value, tracked_time, datatype
                    // and sync_status from positions 1 to 5 and never reads _id, so output rows
                    // receive new ids.
                    val deviceAttributes = inputHandler.deviceAttributeEntityFromCursor(cursor)
                    outputDao.insert(
                        "CUSTOM_DEVICE_ATTRIBUTES",
                        outputHandler.contentValuesFromDeviceAttributeEntity(deviceAttributes)
                    )
                } while (cursor.moveToNext())
            }
            currentInstance.logger.print { "MigrationHandler migrateUnencryptedToEncrypted(): Migrated custom device attributes." }
        } catch (t: Throwable) {
            currentInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateUnencryptedToEncrypted(): " }
        } finally {
            cursor?.close()
        }

        // This runs after every table block, even when some of them failed. It passes this
        // object's sdkInstance, the source instance and the two adapters in input, output order.
        notifySDKStorageStateChanged(
            sdkInstance, StorageEncryptionState.NON_ENCRYPTED, StorageEncryptionState.ENCRYPTED,
            newInstance, inputAdapter, outputAdapter
        )
    }

    /**
     * Preferences move before the database, both through a fresh handler bound to the given
     * sdkInstance. Each migration logs its own errors, so the removal below runs even if they
     * fail.
     */
    fun onStorageEncryptionEnabled(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.print { "MigrationHandler onUnencryptedStorageEnabled()" }
        MigrationHandler(context, sdkInstance).also {
            sdkInstance.logger.print { "MigrationHandler onUnencryptedStorageEnabled(): migrating shared preferences and databases" }
            it.migrateSharedPreference(SharedPrefState.NON_ENCRYPTED)
            it.migrateDatabase(StorageEncryptionState.NON_ENCRYPTED)
        }

        // The cached DataAccessor for this instance id is removed only after both migrations have
        // returned.
        StorageProvider.dataAccessorProvider.removeInstance(sdkInstance.instanceMeta.instanceId)
        sdkInstance.logger.print { "MigrationHandler onUnencryptedStorageEnabled(): removed DataAccessor instance." }
    }

    /**
     * Only the database is migrated here, and lastKnownState is only logged. Clearing the
     * encrypted preferences comes last, in its own try block, so a failure there leaves the
     * finished database migration in place.
     */
    fun onStorageEncryptionDisabled(
        context: Context,
        sdkInstance: SdkInstance,
        lastKnownState: SharedPrefState
    ) {
        sdkInstance.logger.print { "MigrationHandler onEncryptedStorageEnabled(). lastKnownState: $lastKnownState" }
        MigrationHandler(context, sdkInstance).also {
            sdkInstance.logger.print { "MigrationHandler onEncryptedStorageEnabled(): migrating encrypted database." }
            it.migrateDatabase(StorageEncryptionState.ENCRYPTED)
        }

        StorageProvider.dataAccessorProvider.removeInstance(sdkInstance.instanceMeta.instanceId)
        sdkInstance.logger.print { "MigrationHandler onEncryptedStorageEnabled(): removed DataAccessor instance." }

        try {
            sdkInstance.logger.print { "MigrationHandler onEncryptedStorageEnabled(): started clearing encrypted shared preferences." }
            // The clear runs after the DataAccessor for this instance has been removed.
            clearEncryptedSharedPreferences(context, sdkInstance)
            sdkInstance.logger.print { "MigrationHandler onEncryptedStorageEnabled(): cleared encrypted shared preferences." }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler onEncryptedStorageEnabled()" }
        }
    }

    /**
     * Handle migration for shared preference.
     *
     */
    fun migrateSharedPreference(currentStorageEncryptionState: SharedPrefState) {
        // Copies every entry of the preference file for the given state into the store that
        // StorageProvider returns for sdkInstance, clearing the source file first. Any error is
        // logged with the state and swallowed.
        try {
            sdkInstance.logger.print { "MigrationHandler migrateSharedPreference(): start migrating shared preferences." }

            val storageSecurityConfig = sdkInstance.initConfig.getStorageSecurityConfig()
            // Leaving NON_ENCRYPTED is skipped when encryption is off in the config, so a plain
            // setup does not wipe its own preference file. Leaving ENCRYPTED has no such check.
            if (currentStorageEncryptionState == SharedPrefState.NON_ENCRYPTED && storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled.not()
            ) {
                sdkInstance.logger.print { "MigrationHandler migrateSharedPreference(): Storage encryption is not enabled. Returning without migrating." }
                return
            }

            // getCurrentSharedPreference returns null for ENCRYPTED when EncryptedStorageManager
            // has no handler, and for any state other than the two handled ones. Nothing is
            // cleared or copied in that case.
            val prefData = getCurrentSharedPreference(currentStorageEncryptionState)
            if (prefData == null) {
                sdkInstance.logger.print { "MigrationHandler migrateSharedPreference(): sharedPreference instance is null" }
                return
            }

            val newPrefData = StorageProvider.getSharedPreference(context, sdkInstance)
            // The entries are read here, before the source file is cleared below, and the loop
            // works only from this map.
            val prefMap = prefData.all

            // The file to clear is picked by name from the state being left, not taken from
            // prefData. commit writes the clear synchronously before any copying starts.
            val sharedPrefName = if (currentStorageEncryptionState == SharedPrefState.NON_ENCRYPTED)
                "pref_moe" else "pref_moe_encrypted"
            getSharedPreference(
                context,
                sharedPrefName
            ).edit().clear().commit()

            // Each value is dispatched on its runtime type. A value of any other type, including
            // null, matches no branch and is not copied.
            prefMap.forEach { entry ->
                when (val value = entry.value) {
                    is String -> newPrefData.putString(
                        entry.key,
                        value
                    )
                    // never set an empty set in the SharedPreferences
                    is Set<*> -> if (value.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        newPrefData.putStringSet(entry.key, value as Set<String>)
                    }
                    is Int -> newPrefData.putInt(entry.key, value)
                    is Long -> newPrefData.putLong(entry.key, value)
                    is Float -> newPrefData.putFloat(entry.key, value)
                    is Boolean -> newPrefData.putBoolean(entry.key, value)
                }
            }
            sdkInstance.logger.print { "MigrationHandler migrateSharedPreference(): migrated shared preferences." }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler migrateSharedPreference() : storage encryption state: $currentStorageEncryptionState" }
        }
    }

    /**
     * NON_ENCRYPTED opens the plain file by name, and ENCRYPTED asks EncryptedStorageManager's
     * handler using this instance's meta. The else branch logs the state and returns null.
     */
    internal fun getCurrentSharedPreference(sharedPrefState: SharedPrefState): SharedPreferences? {
        sdkInstance.logger.print { "MigrationHandler getCurrentSharedPreference(): desired shared preference $sharedPrefState" }
        return when (sharedPrefState) {
            SharedPrefState.NON_ENCRYPTED -> getSharedPreference(context, "pref_moe")
            SharedPrefState.ENCRYPTED -> {
                // handler is nullable, and when none is registered the ?. call returns null
                // instead of a preference.
                val encryptionHandler = EncryptedStorageManager.handler
                encryptionHandler?.getEncryptedSharedPreference(context, sdkInstance.instanceMeta)
            }
            else -> {
                sdkInstance.logger.print { "MigrationHandler getCurrentSharedPreference(): invalid shared preference state $sharedPrefState" }
                null
            }
        }
    }

    /**
     * Stores the current storage encryption state and shared preference state of the instance.
     *
     */
    fun storeCurrentState(
        storageEncryptionState: StorageEncryptionState,
        storeSharedPrefState: SharedPrefState
    ) {
        // Both values go to the common preference store under keys with the instance id appended,
        // so each instance keeps its own state. The encryption state is stored as an ordinal, so
        // reordering StorageEncryptionState constants would change what stored numbers mean. The
        // preference state is stored by name.
        sdkInstance.logger.print { "MigrationHandler storeCurrentState()" }
        StorageProvider.getCommonSharedPreferenceAccessor(context).putInt(
            "is_storage_encryption_enabled" + sdkInstance.instanceMeta.instanceId,
            storageEncryptionState.ordinal
        )
        StorageProvider.getCommonSharedPreferenceAccessor(context).putString(
            "core_moengage_pref_state" + sdkInstance.instanceMeta.instanceId,
            storeSharedPrefState.name
        )
    }

    /**
     * Reads _id from column 0, batch JSON from column 1 after decryptValueIfRequired, and bid from
     * column 2. decodeFromString throws if the text is not a valid TestInAppBatch, and nothing
     * here catches it.
     */
    fun batchDataFromCursor(cursor: Cursor): TestInAppBatchEntity {
        sdkInstance.logger.log { "MigrationHandler batchDataFromCursor() : " }
        val id = cursor.getLong(0)
        val batchData = decryptValueIfRequired(context, sdkInstance, cursor.getString(1))
        val batch: TestInAppBatch = defaultJsonSerializer.decodeFromString(TestInAppBatch.serializer(), batchData)
        val batchId = cursor.getString(2)
        return TestInAppBatchEntity(id, batch, batchId)
    }

    @Throws(JSONException::class)
    fun entityFromCursor(cursor: Cursor): CampaignEntity {
        val id = cursor.getLong(0)
        val campaignId = cursor.getString(1)
        val campaignType = cursor.getString(2)
        val status = cursor.getString(3)
        // Columns are read by position, so template_type at 7 comes before state at 4. A NULL
        // template_type becomes an empty string.
        val templateType = cursor.getString(7) ?: ""
        val campaignState = cursor.getString(4)
        // The state column holds JSON text. Missing keys default to 0, 0 and false, but text that
        // is not a JSON object throws the declared JSONException.
        val jsonState = JSONObject(campaignState)
        val showCount = jsonState.optLong("show_count", 0)
        val lastShownTime = jsonState.optLong("last_show_time", 0)
        val isClicked = jsonState.optBoolean("is_clicked", false)
        val state = CampaignState(showCount, lastShownTime, isClicked)
        val priority = cursor.getLong(5)
        val lastUpdatedTime = cursor.getLong(6)
        val deletionTime = cursor.getLong(8)
        val lastReceivedTime = cursor.getLong(9)
        // Only the meta payload in column 10 goes through decryptValueIfRequired. The other text
        // columns are used as stored.
        val metaPayload = decryptValueIfRequired(context, sdkInstance, cursor.getString(10))
        return CampaignEntity(
            id, campaignId, campaignType, status, templateType, state,
            priority, lastUpdatedTime, deletionTime, lastReceivedTime, metaPayload
        )
    }

    @Throws(JSONException::class)
    fun campaignEntityToContentValues(entity: CampaignEntity): ContentValues {
        val campaignContentValues = ContentValues().apply {
            // -1 marks an entity without a row yet, so leaving _id out lets SQLite assign one.
            if (entity.id != -1L) put("_id", entity.id)
            put("campaign_id", entity.campaignId)
            put("type", entity.campaignType)
            put("status", entity.status)
            // The state is re-encoded with the same three keys entityFromCursor reads, and only
            // campaign_meta goes through encryptValueIfRequired.
            val stateJsonObject = JSONObject()
                .put("show_count", entity.state.showCount)
                .put("last_show_time", entity.state.lastShowTime)
                .put("is_clicked", entity.state.isClicked)
            put("state", stateJsonObject.toString())
            put("priority", entity.priority)
            put("last_updated_time", entity.lastUpdatedTime)
            put("template_type", entity.templateType)
            put("deletion_time", entity.deletionTime)
            put("last_received_time", entity.lastReceivedTime)
            val metaPayload = encryptValueIfRequired(context, sdkInstance, entity.metaPayload)
            put("campaign_meta", metaPayload)
        }
        return campaignContentValues
    }

    @Throws(JSONException::class)
    fun contentValuesFromCampaignEntity(entity: TriggerCampaignEntity): ContentValues {
        return ContentValues().apply {
            put("campaign_id", entity.campaignId)
            put("module", entity.campaignModule.name)
            // The campaign path is stored as JSON text through encryptValueIfRequired, and
            // triggerCampaignEntityFromCursor decodes it with decryptValueIfRequired before
            // parsing.
            val campaignPath = encryptValueIfRequired(context, sdkInstance, entity.campaignPath.toString())
            put("trigger_campaign_path", campaignPath)
            put("primary_event_time", entity.primaryEventTime)
            put("campaign_expiry_time", entity.campaignExpiryTime)
            put("time_for_secondary_event", entity.allowedDurationForSecondaryCondition)
            val lastPerformedPrimaryEvent = entity.lastPerformedPrimaryEvent
            // With no last event an empty object is stored rather than NULL, and the reader turns
            // an object without enrichedEventName back into no event. For example, event purchase
            // with attributes {"a":1} is stored as
            // {"enrichedEventName":"purchase","enrichedEventAttribute":{"a":1}}.
            val eventJson = if (lastPerformedPrimaryEvent == null) {
                JSONObject()
            } else {
                JSONObject()
                    .put("enrichedEventName", lastPerformedPrimaryEvent.name)
                    .put("enrichedEventAttribute", JSONObject(lastPerformedPrimaryEvent.attributes.toString()))
            }
            val lastPrimaryEvent = encryptValueIfRequired(context, sdkInstance, eventJson.toString())
            put("last_primary_event", lastPrimaryEvent)
        }
    }

    fun testInAppBatchToContentValues(entity: TestInAppBatchEntity): ContentValues {
        sdkInstance.logger.log { "MigrationHandler testInAppBatchToContentValues() : " }
        val contentValues = ContentValues()
        // Only batch_data and bid are written, never _id, so each insert gets a new row id.
        val json =
            (defaultJsonSerializer.encodeToJsonElement(TestInAppBatch.serializer(), entity.payload) as JsonObject)
                .toString()
        contentValues.put("batch_data", encryptValueIfRequired(context, sdkInstance, json))
        contentValues.put("bid", entity.batchId)
        return contentValues
    }

    fun testInAppEventToContentValues(entity: TestInAppEventEntity): ContentValues {
        sdkInstance.logger.log { "MigrationHandler testInAppEventToContentValues() : " }
        val contentValues = ContentValues()
        // Event details are stored as given, with no encryptValueIfRequired call, unlike the batch
        // data above.
        contentValues.put("gtime", entity.time)
        contentValues.put("details", entity.details)
        contentValues.put("campaign_id", entity.campaignId)
        return contentValues
    }

    fun cachedAttributeFromCursor(cursor: Cursor): AttributeEntity {
        // Column 0 (_id) is skipped. UserAttributeLevel.valueOf throws for text that is not a
        // constant name, and during migration such a throw ends the ATTRIBUTE_CACHE copy for the
        // remaining rows.
        val attributeName = cursor.getString(1)
        val attributeValue = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
        val lastTrackedTime = cursor.getLong(3)
        val attributeDataType = cursor.getString(4)
        val customAttributeTypeString = cursor.getString(5)
        val attributeType = UserAttributeLevel.valueOf(customAttributeTypeString)

        return AttributeEntity(
            attributeName,
            attributeValue,
            lastTrackedTime,
            attributeDataType,
            attributeType
        )
    }

    fun deviceAttributeEntityFromCursor(cursor: Cursor): DeviceAttributeEntity {
        val attributeName = cursor.getString(1)
        val attributeValue = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
        // dataType comes from column 4 and trackedTime from column 3, and the status in column 5
        // is the sync_status that contentValuesFromDeviceAttributeEntity writes back.
        val dataType = cursor.getString(4)
        val trackedTime = cursor.getLong(3)
        val status = cursor.getInt(5)
        return DeviceAttributeEntity(status, trackedTime, attributeName, attributeValue, dataType)
    }

    fun keyValueFromCursor(cursor: Cursor): KeyValueEntity {
        val value = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
        // Constructor arguments are positional: _id from column 0, timestamp from 3, key from 1,
        // then the decoded value from 2.
        return KeyValueEntity(
            cursor.getLong(0),
            cursor.getLong(3),
            cursor.getString(1),
            value
        )
    }

    fun dataPointFromCursor(cursor: Cursor): DataPointEntity {
        // Columns are _id, gtime and details in that order, and only details goes through
        // decryptValueIfRequired.
        val pointId = cursor.getLong(0)
        val pointTime = cursor.getLong(1)
        val details = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
        return DataPointEntity(details, pointId, pointTime)
    }

    fun cursorToTemplateCampaignEntity(cursor: Cursor): TemplateCampaignEntity? {
        // Any Throwable while reading or decoding is logged and turns into null, so callers get no
        // campaign instead of an exception.
        try {
            val id: Long = cursor.getLong(0)
            val mdId = cursor.getString(1)
            // priority is read from column 3, after the payload column 2 that is decoded below.
            val priority = cursor.getLong(3)
            val payload: String = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
            return TemplateCampaignEntity(
                id,
                priority,
                mdId,
                payload
            )
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler cursorToTemplateCampaignEntity(): " }
            return null
        }
    }

    fun statFromCursor(cursor: Cursor): StatModel {
        val id = cursor.getLong(0)
        val timeStamp = cursor.getLong(1)
        val requestId = cursor.getString(2)
        val payload = decryptValueIfRequired(context, sdkInstance, cursor.getString(3))
        // The payload must decode as a JSON object. decodeFromString throws otherwise, and this
        // method does not catch it.
        val statsJson = Json.decodeFromString(
            JsonObject.serializer(),
            payload
        )
        // A NULL version is read as 1, the same value as the DEFAULT 1 that upgradeToVersion23
        // gives the column.
        val version: Int = if (cursor.isNull(4)) {
            1
        } else {
            cursor.getInt(4)
        }
        return StatModel(
            _id = id,
            timestamp = timeStamp,
            statsJson = statsJson,
            requestId = requestId,
            version = version
        )
    }

    fun notificationPayloadFromCursor(cursor: Cursor): NotificationPayload? {
        try {
            // The column is looked up by name, so any projection containing campaign_payload
            // works. If the column is absent, or any Exception occurs, null is returned.
            val columnIndex = cursor.getColumnIndex("campaign_payload")
            if (columnIndex != -1) {
                val payloadString = decryptValueIfRequired(context, sdkInstance, cursor.getString(columnIndex))
                // The payload JSON is flattened into a Bundle by jsonToBundle, and then
                // LogoutHandler for this instance parses that Bundle.
                val payload = jsonToBundle(JSONObject(payloadString))
                return LogoutHandler(sdkInstance).parsePayload(payload)
            }
        } catch (t: Exception) {
            Logger.record(PlatformLogLevel.ERROR, t) { "MigrationHandler notificationPayloadFromCursor " }
        }
        return null
    }

    fun statToContentValues(model: StatModel): ContentValues {
        val contentValues = ContentValues()
        // Inverse of statFromCursor: _id is written only when it is not -1, and statsJson is
        // serialized with toString before encryptValueIfRequired.
        if (model._id != -1L) {
            contentValues.put("_id", model._id)
        }
        contentValues.put("timestamp", model.timestamp)
        contentValues.put("request_id", model.requestId)
        val payload = encryptValueIfRequired(context, sdkInstance, model.statsJson.toString())
        contentValues.put("payload", payload)
        contentValues.put("version", model.version)
        return contentValues
    }

    fun deviceAttributeFromCursor(cursor: Cursor): PushTokens {
        // Column 1 becomes the first PushTokens field, and the decoded column 2 becomes the
        // second.
        val id = cursor.getString(1)
        val value = decryptValueIfRequired(context, sdkInstance, cursor.getString(2))
        return PushTokens(id, value)
    }

    fun contentValuesFromDeviceAttribute(tokens: PushTokens): ContentValues {
        val contentValues = ContentValues()
        // fcmToken is stored as the attribute name, and only oemToken goes through
        // encryptValueIfRequired.
        contentValues.put("attribute_name", tokens.fcmToken)
        val value = encryptValueIfRequired(context, sdkInstance, tokens.oemToken)
        contentValues.put("attribute_value", value)
        return contentValues
    }

    fun contentValuesFromDeviceAttributeEntity(entity: DeviceAttributeEntity): ContentValues {
        val contentValues = ContentValues()
        // No _id is written, so each insert adds a new row. sync_status comes from the entity as
        // is.
        contentValues.put("name", entity.attributeName)
        val attributeValue = encryptValueIfRequired(context, sdkInstance, entity.attributeValue)
        contentValues.put("value", attributeValue)
        contentValues.put("tracked_time", entity.trackedTime)
        contentValues.put("datatype", entity.attributeDataType)
        contentValues.put("sync_status", entity.syncStatus)
        return contentValues
    }

    fun contentValuesFromKeyValueEntity(entity: KeyValueEntity): ContentValues {
        return ContentValues().apply {
            // _id is kept unless it is -1. The timestamp is copied unchanged, so migrated keys
            // keep their original times.
            if (entity.id != -1L) put("_id", entity.id)
            put("key", entity.key)
            val value = encryptValueIfRequired(context, sdkInstance, entity.value)
            put("value", value)
            put("timestamp", entity.timestamp)
        }
    }

    fun contentValuesFromAttribute(attribute: AttributeEntity): ContentValues {
        return ContentValues().apply {
            // No _id is written. attributeLevel is stored by enum name, the form that
            // cachedAttributeFromCursor reads back with valueOf.
            put("name", attribute.name)
            val value = encryptValueIfRequired(context, sdkInstance, attribute.value)
            put("value", value)
            put("last_tracked_time", attribute.lastTrackedTime)
            put("datatype", attribute.dataType)
            put("attribute_level", attribute.attributeLevel.name)
        }
    }

    fun contentValuesFromDataPoint(entity: DataPointEntity): ContentValues {
        return ContentValues().apply {
            if (entity.id != -1L) put("_id", entity.id)
            // gtime holds the entity's time, and only details is encoded.
            put("gtime", entity.time)
            val details = encryptValueIfRequired(context, sdkInstance, entity.details)
            put("details", details)
        }
    }

    fun contentValuesFromBatchData(entity: BatchEntity): ContentValues {
        val contentValues = ContentValues()
        val id: Long = entity.id
        if (id != -1L) {
            contentValues.put("_id", id)
        }
        val payload = encryptValueIfRequired(context, sdkInstance, entity.payload)
        contentValues.put("batch_data", payload)
        contentValues.put("retry_count", entity.retryCount)
        // retry_reason is written as given, including null, and batchEntityFromCursor turns a NULL
        // back into "[]".
        contentValues.put("retry_reason", entity.retryReason)
        return contentValues
    }

    fun batchEntityFromCursor(cursor: Cursor): BatchEntity {
        val id = cursor.getLong(0)
        val payload = decryptValueIfRequired(context, sdkInstance, cursor.getString(1))
        val retryCount = cursor.getInt(2)
        val retryReason = cursor.getString(3) ?: "[]"
        // The constructor takes retryCount first, then id, payload and retryReason, which differs
        // from the column order.
        return BatchEntity(retryCount, id, payload, retryReason)
    }

    fun cursorToCampaignPath(cursor: Cursor?): JsonObject? {
        // Reads only column 0 of the first row. A null cursor, an empty cursor or a NULL value
        // gives null, while text that is not a JSON object makes decodeFromString throw. The
        // caller keeps ownership of the cursor.
        return if (cursor?.moveToFirst() == true &&
            cursor.getString(0) != null
        ) {
            val campaignPath = cursor.getString(0)
            sdkInstance.logger.print {
                "MigrationHandler cursorToCampaignPath(): Campaign Path : $campaignPath"
            }
            defaultJsonSerializer.decodeFromString<JsonObject>(campaignPath)
        } else null
    }

    @Throws(JSONException::class)
    fun campaignsFromCursor(receivedResultSet: Cursor?): List<CampaignEntity> {
        // A null or empty cursor gives an empty list. Otherwise every row goes through
        // entityFromCursor, so one row with bad state JSON throws and discards the rows read so
        // far.
        return if (receivedResultSet?.moveToFirst() == true) {
            val entities = mutableListOf<CampaignEntity>()
            do {
                entities.add(entityFromCursor(receivedResultSet))
            } while (receivedResultSet.moveToNext())
            entities
        } else listOf()
    }

    /**
     * Recurses into nested objects. Other value types, such as JSONArray or JSONObject.NULL, match
     * no branch and are left out, and a JSONException stops the loop with the entries added so
     * far. For example, {"a":"x","b":{"c":2}} gives string a and a nested Bundle b holding int c.
     */
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        try {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                when (val value = jsonObject.get(key)) {
                    is String -> {
                        bundle.putString(key, value)
                    }
                    is Int -> {
                        bundle.putInt(key, value)
                    }
                    is Boolean -> {
                        bundle.putBoolean(key, value)
                    }
                    is Double -> {
                        bundle.putDouble(key, value)
                    }
                    is Float -> {
                        bundle.putFloat(key, value)
                    }
                    is Long -> {
                        bundle.putLong(key, value)
                    }
                    is JSONObject -> {
                        bundle.putBundle(key, jsonToBundle(value))
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.record(PlatformLogLevel.ERROR, e) { "MigrationHandler jsonToBundle(): " }
        }
        return bundle
    }

    @Throws(JSONException::class)
    fun triggerCampaignEntityFromCursor(cursor: Cursor): TriggerCampaignEntity {
        // Reads columns 1 to 7 by position. CampaignModule.valueOf throws for unknown module text,
        // and either decoded JSON column that fails to parse throws JSONException.
        val campaignId: String = cursor.getString(1)
        val campaignModule = CampaignModule.valueOf(cursor.getString(2))
        val campaignPathString = decryptValueIfRequired(context, sdkInstance, cursor.getString(3))
        val campaignPath = JSONObject(campaignPathString)

        val primaryEventTime = cursor.getLong(4)
        val campaignExpiryTime = cursor.getLong(5)
        val timeForSecondaryEvent = cursor.getLong(6)
        val lastPrimaryEventString = decryptValueIfRequired(context, sdkInstance, cursor.getString(7))
        val lastPerformedPrimaryEvent = JSONObject(lastPrimaryEventString)
        return TriggerCampaignEntity(
            campaignId = campaignId,
            campaignModule = campaignModule,
            campaignPath = campaignPath,
            primaryEventTime = primaryEventTime,
            campaignExpiryTime = campaignExpiryTime,
            allowedDurationForSecondaryCondition = timeForSecondaryEvent,
            lastPerformedPrimaryEvent = if (!lastPerformedPrimaryEvent.has("enrichedEventName")) {
                // An object without enrichedEventName, such as the empty object stored for no
                // event, yields a null event.
                null
            } else {
                val enrichedEventName = lastPerformedPrimaryEvent.getString("enrichedEventName")
                // A missing or non-object attribute field becomes an empty attribute object.
                val attributesObject =
                    lastPerformedPrimaryEvent.optJSONObject("enrichedEventAttribute")
                        ?: JSONObject()
                Event(
                    enrichedEventName,
                    attributesObject.toJsonObject()
                )
            }
        )
    }

    fun storeDebuggerLogConfig(logConfig: DebuggerLogConfig) {
        // The repository is looked up through CoreInstanceProvider for this context and instance
        // on every call.
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository
            .storeDebuggerLogConfig(logConfig)
    }

    fun storeDebuggerSessionId(sessionId: String) {
        // The id is stored under a fixed key in that data accessor's preference store, replacing
        // any earlier id.
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository
            .dataAccessor.preference.putString("sdk_debugger_session_id", sessionId)
    }

    /**
     * IF NOT EXISTS lets both upgradeToVersion3 and upgradeToVersion7 call this without failing
     * when the table already exists.
     */
    fun createDataPointsTable(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler createDataPointsTable(): creating DATAPOINTS table." }
        val crPoint =
            "CREATE TABLE IF NOT EXISTS DATAPOINTS ( _id INTEGER PRIMARY KEY, gtime INTEGER, details TEXT  ); "
        database.execSQL(crPoint)
    }

    /**
     * Within this class this is called only from upgradeToVersion3, and IF NOT EXISTS keeps it
     * from failing when INAPPMSG already exists.
     */
    fun createInAppV2Table(database: SQLiteDatabase) {
        val createInAppsTable = (
                "CREATE TABLE IF NOT EXISTS INAPPMSG ( _id INTEGER PRIMARY KEY, gtime INTEGER, campaign_id TEXT, align_type TEXT, inapp_type TEXT, " +
                        "ttl INTEGER DEFAULT 0, min_delay INTEGER DEFAULT 0, max_times INTEGER DEFAULT 0, shown_count INTEGER DEFAULT 0, " +
                        "persistent INTEGER DEFAULT 0, priority INTEGER DEFAULT 0, context TEXT, last_shown INTEGER DEFAULT 0, " +
                        "is_clicked INTEGER DEFAULT 0, has_errors INTEGER DEFAULT 0, auto_dismiss INTEGER DEFAULT 0, cancelable INTEGER DEFAULT 0, " +
                        "content TEXT, show_only_in TEXT, status TEXT, dim_style TEXT " +
                        ");"
                )
        sdkInstance.logger.print { "MigrationHandler createInAppV2Table(): creating INAPPMSG table." }
        database.execSQL(createInAppsTable)
    }

    fun addCampaignTagColumnIfRequired(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler addCampaignTagColumnIfRequired(): adding column '" + "msg_tag" + "' into MESSAGES table." }
        // The existence check lets this run more than once. Without it, ALTER TABLE would fail
        // with a duplicate column error.
        if (!isFieldExists(sdkInstance, database, "MESSAGES", "msg_tag")) database.execSQL(
            "ALTER " +
                    "TABLE " +
                    "MESSAGES ADD COLUMN msg_tag TEXT"
        )
    }

    fun upgradeToVersion18(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion18(): upgrading to version 18." }
            database.beginTransaction()
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion18(): creating key-value store table." }
            val createKeyValueTable =
                "CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE ( _id INTEGER PRIMARY KEY, key TEXT, value TEXT, timestamp INTEGER  ) "
            database.execSQL(createKeyValueTable)

            // remote_configuration moves from the preference store into KEY_VALUE_STORE. Both
            // preference keys are removed outside the SQLite transaction, so a rollback after this
            // point does not restore them.
            StorageProvider.getSharedPreference(context, sdkInstance).also {
                val value = it.getString("remote_configuration", null)
                if (value != null) {
                    it.removeKey("remote_configuration")
                    it.removeKey("last_config_sync_time")
                    val contentValues = ContentValues().apply {
                        put("key", "remote_configuration")
                        put("value", value)
                        // The timestamp records the migration time. last_config_sync_time is
                        // removed and not carried over.
                        put("timestamp", System.currentTimeMillis())
                    }
                    database.insert("KEY_VALUE_STORE", null, contentValues)
                }
            }

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion18(): exception: " }
        } finally {
            database.endTransaction()
        }
    }

    fun upgradeToVersion20(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): upgrading to version 20." }
            database.beginTransaction()

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): adding test in-app datapoints table." }
            val createTestInAppDataPoint =
                "CREATE TABLE IF NOT EXISTS TEST_INAPP_DATAPOINTS ( _id INTEGER PRIMARY KEY, gtime INTEGER, details TEXT, campaign_id TEXT ) "
            database.execSQL(createTestInAppDataPoint)

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): adding test in-app batch data table." }
            val createTestInAppBatch =
                "CREATE TABLE IF NOT EXISTS TEST_INAPP_BATCH_DATA ( _id INTEGER PRIMARY KEY, batch_data TEXT, bid TEXT ) "
            database.execSQL(createTestInAppBatch)

            // retry_count is added with no default, so existing batches hold NULL in it.
            if (!isFieldExists(sdkInstance, database, "BATCH_DATA", "retry_count")) {
                database.execSQL(" ALTER TABLE BATCH_DATA ADD COLUMN retry_count INTEGER ")
            } else {
                sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): column 'retry_count' already exists in BATCH_DATA table." }
            }

            // A NULL retry_reason in existing rows is later read back as "[]" by
            // batchEntityFromCursor.
            if (!isFieldExists(sdkInstance, database, "BATCH_DATA", "retry_reason")) {
                database.execSQL(" ALTER TABLE BATCH_DATA ADD COLUMN retry_reason STRING ")
            } else {
                sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): column 'retry_reason' already exists in BATCH_DATA table." }
            }

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion20(): exception: " }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion20(): completed." }
            database.endTransaction()
        }
    }

    fun upgradeToVersion23(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion23(): upgrading to version 23." }
            database.beginTransaction()

            // Existing INAPP_STATS rows get 1 from the column default, the same value
            // statFromCursor uses for a NULL version.
            if (!isFieldExists(sdkInstance, database, "INAPP_STATS", "version")) {
                database.execSQL(" ALTER TABLE INAPP_STATS ADD COLUMN version INTEGER DEFAULT 1 ")
            } else {
                sdkInstance.logger.print { "MigrationHandler upgradeToVersion23(): column 'version' exists on table: INAPP_STATS" }
            }

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion23(): creating CUSTOM_DEVICE_ATTRIBUTES table" }
            // tracked_time and sync_status default to 0 for rows inserted without them.
            val createCustomDeviceAttributesTable =
                "CREATE TABLE IF NOT EXISTS CUSTOM_DEVICE_ATTRIBUTES ( _id INTEGER PRIMARY KEY, name TEXT, value TEXT, tracked_time INTEGER DEFAULT 0, datatype TEXT, sync_status INTEGER DEFAULT 0 ) "
            database.execSQL(createCustomDeviceAttributesTable)

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion23():" }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion23(): completed." }
            database.endTransaction()
        }
    }

    fun upgradeToVersion5(database: SQLiteDatabase) {
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion5(): Upgrading database to version 5" }
        database.beginTransaction()
        try {
            // Dropping CHATS is the only effect of this step, and IF EXISTS keeps it from failing
            // when the table is absent.
            database.execSQL("DROP TABLE IF EXISTS CHATS")
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion5(): " }
        } finally {
            database.endTransaction()
        }
    }

    fun upgradeToVersion6(database: SQLiteDatabase) {
        var hasMessages = false
        var cursor: Cursor? = null
        sdkInstance.logger.print { "MigrationHandler upgradeToVersion6(): Checking if messages exist in the property table" }
        database.beginTransaction()
        try {
            try {
                // sqlite_master lists every table, so a count above zero means INAPPS exists. The
                // inner finally closes the cursor before the ALTER runs.
                cursor = database.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = 'INAPPS'",
                    null
                )
                if (cursor != null) {
                    if (cursor.count > 0) {
                        hasMessages = true
                    }
                }
            } finally {
                cursor?.close()
            }
            if (hasMessages) {
                // The column is added only when INAPPS exists, and an error from the ALTER is
                // logged and rolls the step back.
                database.execSQL("ALTER TABLE INAPPS ADD COLUMN TYPE INTEGER")
            }
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion6():" }
        } finally {
            database.endTransaction()
        }
    }

    fun upgradeToVersion25(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion25(): upgrading to version 25." }
            database.beginTransaction()

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion25(): creating ULINK_DATA_POINTS table" }
            val createUlinkParamsTable =
                "CREATE TABLE IF NOT EXISTS ULINK_DATA_POINTS ( _id INTEGER PRIMARY KEY, campaign_info TEXT, event_timestamp INTEGER, debug_meta TEXT, meta TEXT  ) "

            // The table is created in its own transaction, and IF NOT EXISTS makes a repeated run
            // change nothing.
            database.execSQL(createUlinkParamsTable)
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion25(): Error : " }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion25(): completed the migration." }
            database.endTransaction()
        }
    }

    fun upgradeToVersion26(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion26(): upgrading to version 26." }
            database.beginTransaction()

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion26(): creating experience_meta table" }
            // experience_key is NOT NULL UNIQUE in both tables, so a second row with the same key
            // is rejected unless the insert resolves the conflict.
            database.execSQL("CREATE TABLE IF NOT EXISTS EXPERIENCE_META ( _id INTEGER PRIMARY KEY, experience_name TEXT, experience_key TEXT NOT NULL UNIQUE, status TEXT  ) ")

            sdkInstance.logger.print { "MigrationHandler upgradeToVersion26(): creating experience_payload table" }
            // custom_attribute is part of this CREATE, and upgradeToVersion27 adds it only where
            // the table lacks it, so both paths end with the same columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS EXPERIENCE_PAYLOAD ( _id INTEGER PRIMARY KEY, experience_key TEXT NOT NULL UNIQUE, campaign_data TEXT, cache_update_time INTEGER, custom_attribute TEXT  ) ")

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion26(): Exception : " }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion26(): completed." }
            database.endTransaction()
        }
    }

    fun upgradeToVersion27(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion27(): upgrading to version 27." }
            database.beginTransaction()

            if (!isFieldExists(sdkInstance, database, "EXPERIENCE_PAYLOAD", "custom_attribute")) {
                database.execSQL("ALTER TABLE EXPERIENCE_PAYLOAD ADD COLUMN custom_attribute TEXT")
            } else {
                sdkInstance.logger.print { "MigrationHandler upgradeToVersion27(): column 'custom_attribute' already exists" }
            }

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion27(): Exception" }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion27(): completed." }
            database.endTransaction()
        }
    }

    fun upgradeToVersion24(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion24(): upgrading to version 24." }
            database.beginTransaction()

            // Existing cache rows get 'PROJECT' from the default, a text that
            // UserAttributeLevel.valueOf must accept when cachedAttributeFromCursor reads them.
            if (!isFieldExists(sdkInstance, database, "ATTRIBUTE_CACHE", "attribute_level")) {
                database.execSQL(" ALTER TABLE ATTRIBUTE_CACHE ADD COLUMN attribute_level TEXT DEFAULT 'PROJECT' ")
            } else {
                sdkInstance.logger.print { "MigrationHandler upgradeToVersion24(): column 'attribute_level' already exists" }
            }

            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "MigrationHandler upgradeToVersion24(): Exception" }
        } finally {
            sdkInstance.logger.print { "MigrationHandler upgradeToVersion24(): completed." }
            database.endTransaction()
        }
    }

    /**
     * These helpers use no context or SdkInstance, so none of them calls the encoding helpers.
     */
    companion object {

        /**
         * A LinkedHashSet keeps first-seen order and drops repeats, so rows a, b, a give [a, b]. A
         * null or empty cursor gives an empty set, and the cursor is left open.
         */
        @JvmStatic
        fun campaignIdsFromCursor(cursor: Cursor?): LinkedHashSet<String> {
            val set: LinkedHashSet<String> = LinkedHashSet()
            if (cursor?.moveToFirst() == true) {
                do {
                    set.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
            return set
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun campaignStateToContentValues(state: CampaignState): ContentValues {
            // Only the state column is set, so an update built from these values changes that
            // column alone, using the keys that entityFromCursor reads.
            val campaignContentValues = ContentValues()

            val stateJsonObject = JSONObject()
                .put("show_count", state.showCount)
                .put("last_show_time", state.lastShowTime)
                .put("is_clicked", state.isClicked)

            campaignContentValues.put("state", stateJsonObject.toString())

            return campaignContentValues
        }

        /**
         * returns content-values to store a campaign in the campaign list table.
         *
         * @return [ContentValues]
         */
        @JvmStatic
        fun contentValuesForCampaign(
            ttl: Long,
            sentTime: Long,
            campaignId: String?,
            notificationId: String?
        ): ContentValues =
            ContentValues().apply {
                // A null campaignId or notificationId is stored as SQL NULL. notification_id and
                // sent_time are the columns that upgradeToVersion22 adds to CAMPAIGNLIST.
                put("campaign_id", campaignId)
                put("ttl", ttl)
                put("notification_id", notificationId)
                put("sent_time", sentTime)
            }

        @JvmStatic
        fun contentValuesFromCrashDataEntity(crashDataEntity: CrashDataEntity): ContentValues {
            val values = ContentValues()
            val crashId = crashDataEntity.id
            // Here _id is an Int, and it is compared with -1 in the same way as the Long ids
            // elsewhere.
            if (crashId != -1) {
                values.put("_id", crashId)
            }
            values.put("trace", crashDataEntity.trace)
            values.put("crash_time", crashDataEntity.time)
            values.put("crash_id", crashDataEntity.crashId)
            return values
        }

        @JvmStatic
        fun crashDataEntityFromCursor(cursor: Cursor): CrashDataEntity {
            // Columns are _id, trace, crash_time and crash_id, while CrashDataEntity takes the
            // time before the trace.
            val id = cursor.getInt(0)
            val crashData = cursor.getString(1)
            val crashTime = cursor.getLong(2)
            val crashId = cursor.getString(3)
            return CrashDataEntity(id, crashTime, crashData, crashId)
        }

        @JvmStatic
        fun inboxDataFromNotificationPayload(notificationPayload: NotificationPayload): InboxEntity {
            val campaignId = notificationPayload.id
            val campaignTag = notificationPayload.addOnFeatures.campaignTag
            val tags = notificationPayload.tags
            // Bundle.getLong returns 0 when this tag is missing.
            val receivedTime = tags.getLong("MOE_MSG_RECEIVED_TIME")
            val ttl = notificationPayload.inboxExpiry
            val payloadJson = JSONObject()
            // Every tag is copied, each in its own try, so a value that JSONObject.put rejects,
            // such as a Double NaN, is logged and skipped without losing the rest.
            for (key in tags.keySet()) {
                try {
                    payloadJson.put(key, tags.get(key))
                } catch (t: Throwable) {
                    Logger.record(PlatformLogLevel.ERROR, t) { "MigrationHandler inboxDataFromNotificationPayload(): " }
                }
            }
            val payload = payloadJson.toString()

            return InboxEntity(campaignId, campaignTag, receivedTime, ttl, payload)
        }
    }
}
