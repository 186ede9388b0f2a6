package com.jalsanor.android.messages.data.db;

import androidx.room.migration.Migration;

public abstract class JalsaNorDatabaseKt {
    /**
     * Each entry is (start, end, classId); classId picks the branch run in
     * JalsaNorMigration.migrate.
     */
    public static final Migration[] MIGRATIONS = {new JalsaNorMigration(12, 13, 0), new JalsaNorMigration(13, 14, 1), new JalsaNorMigration(16, 17, 2), new JalsaNorMigration(17, 18, 3), new JalsaNorMigration(17, 18, 4), new JalsaNorMigration(18, 19, 5), new JalsaNorMigration(19, 20, 6), new JalsaNorMigration(20, 21, 7), new JalsaNorMigration(21, 22, 8), new JalsaNorMigration(22, 23, 9)};
}
