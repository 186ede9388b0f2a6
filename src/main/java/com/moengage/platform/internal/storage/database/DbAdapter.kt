/*
 * Wraps a DatabaseHelper for one named database in a `Dispatcher$promoteAndExecute$Effects` and
 * exposes table operations on it. Insert and delete pass straight to that wrapper. Update, query
 * and queryNumEntries cast its callsToExecute back to DatabaseHelper and call the writable or
 * readable database directly. Failures in those direct calls are logged at error level and
 * returned as a sentinel value instead of being thrown.
 */
package com.moengage.platform.internal.storage.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import com.android.billingclient.api.zzcw
import com.moengage.core.internal.storage.MigrationHandler
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import io.ktor.utils.io.WriterJob
import okhttp3.`Dispatcher$promoteAndExecute$Effects`

internal class DbAdapter(context: Context, databaseName: String, schemaHandler: MigrationHandler) {

    /**
     * The helper is held only inside this wrapper, and the direct calls below rely on
     * callsToExecute being that same DatabaseHelper.
     */
    private val baseDao = `Dispatcher$promoteAndExecute$Effects`(
        DatabaseHelper(context, databaseName, schemaHandler)
    )

    fun insert(
        tableName: String,
        contentValue: ContentValues
    ): Long = baseDao.insert(tableName, contentValue)

    fun update(
        tableName: String,
        contentValue: ContentValues,
        selection: WriterJob?
    ): Int {
        // The channel of selection becomes the where clause and its job the bound arguments. A
        // null selection passes null for both, which updates every row. Returns the number of
        // changed rows, or -1 on failure.
        return try {
            (baseDao.callsToExecute as DatabaseHelper).writableDatabase.update(
                tableName,
                contentValue,
                selection?.channel as String?,
                selection?.job as Array<String>?
            )
        } catch (exception: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, exception) { "PLATFORM_1.1.0_BaseDao update() : " }
            -1
        }
    }

    fun delete(
        selection: WriterJob?,
        tableName: String
    ): Int = baseDao.delete(selection, tableName)

    fun query(
        tableName: String,
        queryParams: zzcw
    ): Cursor? {
        return try {
            val database = (baseDao.callsToExecute as DatabaseHelper).readableDatabase
            val selection = queryParams.zzb as WriterJob?
            val limit = queryParams.zzd
            // Grouping and having are always null, and zzc_2 is used as the order-by clause. A
            // limit of 10 is passed as "10".
            database.query(
                tableName,
                queryParams.zza_3 as Array<String>?,
                selection?.channel as String?,
                selection?.job as Array<String>?,
                null,
                null,
                queryParams.zzc_2 as String?,
                // -1 means no limit
                if (limit != -1) limit.toString() else null
            )
        } catch (exception: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, exception) { "PLATFORM_1.1.0_BaseDao query() : " }
            // Callers must treat null as failure; on success the caller owns the returned cursor.
            null
        }
    }

    fun queryNumEntries(tableName: String): Long {
        return try {
            DatabaseUtils.queryNumEntries(
                (baseDao.callsToExecute as DatabaseHelper).readableDatabase,
                tableName
            )
        } catch (exception: Throwable) {
            // -1L marks failure, which keeps it apart from an empty table that counts 0.
            Logger.record(PlatformLogLevel.ERROR, exception) { "PLATFORM_1.1.0_BaseDao queryNumEntries() : " }
            -1L
        }
    }

    /**
     * Every row goes into the fixed table INAPP_V3. The first exception ends the loop, so rows
     * inserted before it stay and the rest are skipped.
     */
    fun bulkInsert(contentValues: ArrayList<ContentValues>) {
        try {
            for (values in contentValues) {
                baseDao.insert("INAPP_V3", values)
            }
        } catch (exception: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, exception) { "PLATFORM_1.1.0_BaseDao bulkInsert() : " }
        }
    }
}
