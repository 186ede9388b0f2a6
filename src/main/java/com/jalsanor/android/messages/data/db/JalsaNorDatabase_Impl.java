/*
 * Creates, drops, clears and opens the SQLite schema of the app database, and hands out its DAO
 * objects. The open delegate runs CREATE_STATEMENTS on a new database and drops every name in
 * TABLES when Room rebuilds it. Each time a connection opens, it turns on foreign keys and then
 * starts invalidation tracking. TABLES is shared by the drop loop, the invalidation tracker and
 * clearAllTables, so a new table needs an entry there as well as its CREATE statement. Each DAO
 * accessor builds its object on the first call and returns that same object on every later call.
 */
package com.jalsanor.android.messages.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao_Impl;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl;
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO_Impl;
import com.jalsanor.android.messages.data.db.daos.PersonDao_Impl;
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao_Impl;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl;
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl;

import java.util.HashMap;

/**
 * Room implementation of the app database (schema version 23); one DAO instance is shared per
 * database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JalsaNorDatabase_Impl extends JalsaNorDatabase {
    // Twelve names, one for each CREATE TABLE below. The drop loop splices each name into SQL text
    // between backticks, so every entry must be a plain identifier that contains no backtick.
    private static final String[] TABLES = {"users", "subscriptions", "identities", "people", "heads", "jaws",
            "events", "head_templates", "dont_ask_again", "last_relation_head", "remind_me_later", "default_heads"};

    // createAllTables runs these in array order. Each CREATE INDEX comes after the table it
    // indexes, because SQLite rejects an index on a table that does not exist yet. IF NOT EXISTS
    // lets a rerun on a database that already has these tables pass without error. The unique
    // indexes on remote_id still allow many rows whose remote_id is NULL, because SQLite treats
    // NULLs as distinct in a unique index.
    private static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `users` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `name` TEXT, `email` TEXT, `is_paid` INTEGER NOT NULL, `role` TEXT NOT NULL DEFAULT '', `data_sale_opted_out` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_users_remote_id` ON `users` (`remote_id`)",
            "CREATE TABLE IF NOT EXISTS `subscriptions` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `status` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `payment_provider` TEXT NOT NULL, `end_at` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptions_remote_id` ON `subscriptions` (`remote_id`)",
            "CREATE INDEX IF NOT EXISTS `index_subscriptions_user_id` ON `subscriptions` (`user_id`)",
            "CREATE TABLE IF NOT EXISTS `identities` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `user_id` INTEGER NOT NULL, `provider` TEXT NOT NULL, `provider_uid` TEXT NOT NULL, `token` TEXT, `secret` TEXT, FOREIGN KEY(`user_id`) REFERENCES `users`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_identities_user_id` ON `identities` (`user_id`)",
            "CREATE TABLE IF NOT EXISTS `people` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `name` TEXT NOT NULL, `relation` TEXT NOT NULL, `birthday` TEXT, `anniversary` TEXT, `isHidden` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `draft` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_people_remote_id` ON `people` (`remote_id`)",
            "CREATE TABLE IF NOT EXISTS `heads` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `image_url` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, `person_id` INTEGER, `draft` INTEGER NOT NULL, `remote_person_id` TEXT, FOREIGN KEY(`person_id`) REFERENCES `people`(`Id`) ON UPDATE NO ACTION ON DELETE SET NULL DEFERRABLE INITIALLY DEFERRED)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_heads_remote_id` ON `heads` (`remote_id`)",
            "CREATE INDEX IF NOT EXISTS `index_heads_person_id` ON `heads` (`person_id`)",
            "CREATE TABLE IF NOT EXISTS `jaws` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT, `head_id` INTEGER NOT NULL, `svg` TEXT)",
            "CREATE INDEX IF NOT EXISTS `index_jaws_head_id` ON `jaws` (`head_id`)",
            "CREATE TABLE IF NOT EXISTS `events` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_date` INTEGER NOT NULL, `expire_date` INTEGER NOT NULL, `kind` TEXT NOT NULL, `status` TEXT NOT NULL, `payload` TEXT)",
            "CREATE TABLE IF NOT EXISTS `head_templates` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_image_url` TEXT NOT NULL, `head_url` TEXT NOT NULL, `photo_source` TEXT NOT NULL, `flow` TEXT NOT NULL, `is_front_camera` INTEGER NOT NULL, `adjustment_scale` REAL NOT NULL, `current_mask` TEXT NOT NULL, `custom_position` INTEGER NOT NULL, `detected_faces` TEXT, `created_at` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `dont_ask_again` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `head_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `last_relation_head` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `relation` TEXT NOT NULL, `headId` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_last_relation_head_relation` ON `last_relation_head` (`relation`)",
            "CREATE TABLE IF NOT EXISTS `remind_me_later` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `head_id` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `next_remind_date` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_remind_me_later_head_id` ON `remind_me_later` (`head_id`)",
            "CREATE TABLE IF NOT EXISTS `default_heads` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `head_id` INTEGER, `is_default` INTEGER NOT NULL)",
    };

    // Each DAO field starts null and its accessor sets it once. Because the field is volatile, a
    // thread that reads a non-null value also sees the fully built object that was created under
    // the lock.
    private volatile HeadDao_Impl _headDao;
    private volatile HeadTemplateDao_Impl _headTemplateDao;
    private volatile PersonDao_Impl _personDao;
    private volatile LastRelationHeadDAO_Impl _lastRelationHeadDao;
    private volatile IdentityDao_Impl _identityDao;
    private volatile EventDao_Impl _eventDao;
    private volatile DontAskAgainDao_Impl _dontAskAgainDao;
    private volatile RemindMeLaterDao_Impl _remindMeLaterDao;
    private volatile SubscriptionDao_Impl _subscriptionDao;
    private volatile UserDao_Impl _userDao;
    private volatile JawDao_Impl _jawDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Room stores the version and the identity hash in the database file. On a later open with
        // the same version, it expects the stored hash to equal this one.
        return new RoomOpenDelegate(23, "5d7b15127d956a4f31daacd07c5ce0d9", "5d7b15127d956a4f31daacd07c5ce0d9") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Room runs this when it creates the database, and again after dropAllTables when
                // it rebuilds the database.
                for (String sql : CREATE_STATEMENTS) {
                    SQLite.execSQL(connection, sql);
                }
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // In SQLite, dropping a table also drops its indexes, so no index names are
                // listed. IF EXISTS lets the loop continue past a table that the database lacks.
                for (String table : TABLES) {
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Empty, so no rows are seeded after the tables are created.
            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // SQLite leaves foreign-key enforcement off on each new connection, so this runs
                // on every open. Without it, the ON DELETE CASCADE of subscriptions and identities
                // and the SET NULL on heads.person_id would not take effect.
                SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
                // Starts change tracking on this connection for the names passed to
                // createInvalidationTracker. This is how writes to those tables reach invalidation
                // observers.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Clears any FTS sync triggers before migration steps change the tables.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Returns a passing result without querying the connection, so the open does not
                // compare the live tables with CREATE_STATEMENTS.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views, so the tracker watches
        // exactly the names in TABLES.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The true flag tells Room that the schema has foreign keys, which subscriptions,
        // identities and heads do. Every table in TABLES is emptied of rows but kept.
        performClear(true, TABLES);
    }

    @Override
    public HeadDao_Impl headDao() {
        // Double-checked locking. The unlocked read skips the lock once the DAO exists. The second
        // check under the lock stops two threads that both saw null from building two objects.
        // Every accessor below repeats this pattern with its own field.
        if (_headDao == null) {
            synchronized (this) {
                if (_headDao == null) {
                    _headDao = new HeadDao_Impl(this);
                }
            }
        }
        // Every later call returns this same instance, so any state the DAO holds is shared by all
        // callers of this database object.
        return _headDao;
    }

    @Override
    public HeadTemplateDao_Impl headTemplateDao() {
        if (_headTemplateDao == null) {
            synchronized (this) {
                if (_headTemplateDao == null) {
                    _headTemplateDao = new HeadTemplateDao_Impl(this);
                }
            }
        }
        return _headTemplateDao;
    }

    @Override
    public PersonDao_Impl personDao() {
        if (_personDao == null) {
            synchronized (this) {
                if (_personDao == null) {
                    _personDao = new PersonDao_Impl(this);
                }
            }
        }
        return _personDao;
    }

    @Override
    public LastRelationHeadDAO_Impl lastRelationHeadDao() {
        if (_lastRelationHeadDao == null) {
            synchronized (this) {
                if (_lastRelationHeadDao == null) {
                    _lastRelationHeadDao = new LastRelationHeadDAO_Impl(this);
                }
            }
        }
        return _lastRelationHeadDao;
    }

    @Override
    public IdentityDao_Impl identityDao() {
        if (_identityDao == null) {
            synchronized (this) {
                if (_identityDao == null) {
                    _identityDao = new IdentityDao_Impl(this);
                }
            }
        }
        return _identityDao;
    }

    @Override
    public EventDao_Impl eventDao() {
        if (_eventDao == null) {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
            }
        }
        return _eventDao;
    }

    @Override
    public DontAskAgainDao_Impl dontAskAgainDao() {
        if (_dontAskAgainDao == null) {
            synchronized (this) {
                if (_dontAskAgainDao == null) {
                    _dontAskAgainDao = new DontAskAgainDao_Impl(this);
                }
            }
        }
        return _dontAskAgainDao;
    }

    @Override
    public RemindMeLaterDao_Impl remindMeLaterDao() {
        if (_remindMeLaterDao == null) {
            synchronized (this) {
                if (_remindMeLaterDao == null) {
                    _remindMeLaterDao = new RemindMeLaterDao_Impl(this);
                }
            }
        }
        return _remindMeLaterDao;
    }

    @Override
    public SubscriptionDao_Impl subscriptionDao() {
        if (_subscriptionDao == null) {
            synchronized (this) {
                if (_subscriptionDao == null) {
                    _subscriptionDao = new SubscriptionDao_Impl(this);
                }
            }
        }
        return _subscriptionDao;
    }

    @Override
    public UserDao_Impl userDao() {
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public JawDao_Impl jawDao() {
        if (_jawDao == null) {
            // All accessors lock on this same database object. While one DAO is being built, a
            // first call to any other accessor waits briefly.
            synchronized (this) {
                if (_jawDao == null) {
                    _jawDao = new JawDao_Impl(this);
                }
            }
        }
        return _jawDao;
    }
}
