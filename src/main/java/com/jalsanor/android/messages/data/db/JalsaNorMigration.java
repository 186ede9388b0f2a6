/*
 * Applies one schema step of the main database per instance, chosen by classId rather than by the
 * version pair passed to Migration. Room hands migrate the database it is upgrading, so each
 * instance must be registered with the start and end versions that its step belongs to.
 */
package com.jalsanor.android.messages.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class JalsaNorMigration extends Migration {
    // Selects which schema change this instance applies.
    public final int classId;

    public JalsaNorMigration(int startVersion, int endVersion, int classId) {
        super(startVersion, endVersion);
        this.classId = classId;
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase db) {
        switch (this.classId) {
            case 0:
                // Subscriptions reference users by Id, and deleting a user cascades to that user's
                // subscriptions. The unique index on remote_id rejects a second row with the same
                // non-null remote id.
                db.execSQL("CREATE TABLE IF NOT EXISTS 'subscriptions' ('Id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'remote_id' TEXT,'status' TEXT NOT NULL,'is_active' INTEGER NOT NULL,'payment_provider' TEXT NOT NULL,'end_at' INTEGER NOT NULL,'user_id' INTEGER NOT NULL, FOREIGN KEY('user_id') REFERENCES 'users'('Id') ON UPDATE NO ACTION ON DELETE CASCADE)");
                db.execSQL("CREATE UNIQUE INDEX 'index_subscriptions_remote_id' ON 'subscriptions'('remote_id')");
                db.execSQL("CREATE INDEX 'index_subscriptions_user_id' ON 'subscriptions'('user_id')");
                return;
            case 1:
                // The default lets a NOT NULL column be added to a table that already has rows,
                // and gives each existing row 0.
                db.execSQL("ALTER TABLE 'heads' ADD COLUMN 'is_default' INTEGER NOT NULL DEFAULT 0");
                return;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS 'dont_ask_again' ('Id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                return;
            case 3:
            case 4:
                // No schema changes for these versions.
                break;
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS 'last_relation_head' ('Id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'relation' TEXT NOT NULL,'headId' INTEGER NOT NULL)");
                // Break leaves the switch and ends the method, just as return does in the other
                // cases.
                break;
            case 6:
                db.execSQL("CREATE TABLE IF NOT EXISTS 'remind_me_later' ('Id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'head_id' INTEGER NOT NULL,'last_updated' INTEGER NOT NULL,'next_remind_date' INTEGER NOT NULL)");
                return;
            case 7:
                // SQLite cannot add a foreign key to an existing table, so heads is rebuilt:
                // create the new shape, copy the rows, drop the old table, rename, and recreate
                // the indexes that were dropped with it. The copy uses SELECT *, so heads must
                // hold these nine columns in this order.
                db.execSQL("CREATE TABLE IF NOT EXISTS 'heads_new' ('Id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'remote_id' TEXT, 'image_url' TEXT NOT NULL, 'deleted' INTEGER NOT NULL, 'created_at' INTEGER NOT NULL, 'is_default' INTEGER NOT NULL, 'person_id' INTEGER, 'draft' INTEGER NOT NULL, 'remote_person_id' TEXT, FOREIGN KEY('person_id') REFERENCES 'people'('Id') ON UPDATE NO ACTION ON DELETE SET NULL DEFERRABLE INITIALLY DEFERRED)");
                db.execSQL("INSERT INTO 'heads_new' SELECT * FROM 'heads'");
                db.execSQL("DROP TABLE 'heads'");
                db.execSQL("ALTER TABLE 'heads_new' RENAME TO 'heads'");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_heads_remote_id' ON 'heads' ('remote_id')");
                db.execSQL("CREATE INDEX IF NOT EXISTS 'index_heads_person_id' ON 'heads' ('person_id')");
                return;
            case 8:
                // The default gives every existing user row a value, which the NOT NULL constraint
                // requires.
                db.execSQL("ALTER TABLE 'users' ADD COLUMN 'role' TEXT NOT NULL DEFAULT ''");
                return;
            default:
                // Any classId other than 0 through 8 lands here.
                db.execSQL("ALTER TABLE 'users' ADD COLUMN 'data_sale_opted_out' INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }
}
