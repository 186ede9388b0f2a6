/*
 * Builds and opens the Room database that caches billing data in three tables: SKU details,
 * purchases and per-SKU billing rows. The open delegate creates or drops those tables and starts
 * invalidation tracking on each open. The invalidation tracker watches the same three tables.
 * billingDao hands out one shared DAO bound to this database.
 */
package com.jalsanor.android.messages.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl;

import java.util.HashMap;

public final class BillingCacheDatabase_Impl extends BillingCacheDatabase {
    public volatile BillingDao_Impl _billingDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Passes schema version 1 and gives the same identity hash for both the current and the
        // legacy hash that Room checks against the database file.
        return new RoomOpenDelegate(1, "9b0267419f6bec9f57f6cd4f2ee9305a", "9b0267419f6bec9f57f6cd4f2ee9305a") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sku_details` (`sku` TEXT PRIMARY KEY NOT NULL, `details` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchases` (`token` TEXT PRIMARY KEY NOT NULL, `purchase` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `billings` (`sku` TEXT PRIMARY KEY NOT NULL, `template_slug` TEXT)");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sku_details`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `purchases`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `billings`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Has to run on every open so that observers of these tables are notified of
                // writes.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Reports the schema as valid without inspecting the tables.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These table names must match the ones created above, or change notifications will not
        // reach observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "sku_details", "purchases", "billings");
    }

    @Override
    public BillingDao_Impl billingDao() {
        BillingDao_Impl billingDao_Impl;
        // Uses double-checked lazy creation. The volatile field lets the fast path skip the lock,
        // and the second null check inside the lock stops two threads from each creating a DAO.
        if (this._billingDao != null) {
            return this._billingDao;
        }
        synchronized (this) {
            if (this._billingDao == null) {
                this._billingDao = new BillingDao_Impl(this);
            }
            billingDao_Impl = this._billingDao;
        }
        return billingDao_Impl;
    }

    @Override
    public void clearAllTables() {
        // Empties all three tables. The false flag matches the fact that none of these tables
        // declares a foreign key.
        performClear(false, "sku_details", "purchases", "billings");
    }
}
