/*
 * Declares the app's main Room database and the schema migration steps handed to its builder. The
 * database class only exposes DAO accessors, and Room provides the concrete subclass that backs
 * them. MIGRATIONS lists JalsaNorMigration objects by start and end version, and each classId
 * picks which migrate branch runs. The steps cover 12→14 and 16→23, and two entries share the
 * 17→18 step with different classIds.
 */
package com.jalsanor.android.messages.data.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration

import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao_Impl
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO_Impl
import com.jalsanor.android.messages.data.db.daos.PersonDao_Impl
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao_Impl
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl

/**
 * Each abstract accessor returns the DAO for one group of tables, so adding a DAO means adding an
 * accessor here.
 */
abstract class JalsaNorDatabase : RoomDatabase() {
    abstract fun headDao(): HeadDao_Impl
    abstract fun headTemplateDao(): HeadTemplateDao_Impl
    abstract fun personDao(): PersonDao_Impl
    abstract fun lastRelationHeadDao(): LastRelationHeadDAO_Impl
    abstract fun identityDao(): IdentityDao_Impl
    abstract fun eventDao(): EventDao_Impl
    abstract fun dontAskAgainDao(): DontAskAgainDao_Impl
    abstract fun remindMeLaterDao(): RemindMeLaterDao_Impl
    abstract fun subscriptionDao(): SubscriptionDao_Impl
    abstract fun userDao(): UserDao_Impl
    abstract fun jawDao(): JawDao_Impl
}

/**
 * Each entry is (start, end, classId); classId picks the branch run in JalsaNorMigration.migrate.
 */
@JvmField
val MIGRATIONS: Array<Migration> = arrayOf(JalsaNorMigration(12, 13, 0), JalsaNorMigration(13, 14, 1), JalsaNorMigration(16, 17, 2), JalsaNorMigration(17, 18, 3), JalsaNorMigration(17, 18, 4), JalsaNorMigration(18, 19, 5), JalsaNorMigration(19, 20, 6), JalsaNorMigration(20, 21, 7), JalsaNorMigration(21, 22, 8), JalsaNorMigration(22, 23, 9))
