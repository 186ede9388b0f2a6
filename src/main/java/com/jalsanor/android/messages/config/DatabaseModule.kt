/*
 * Opens two Room databases, the main one and a billing cache, each as a component singleton. It
 * also hands out each one's DAOs. Every DAO provider depends on its database, so each database is
 * built once and all DAOs share it.
 */
package com.jalsanor.android.messages.config

import android.content.Context

import androidx.room.Room

import com.jalsanor.android.messages.data.db.BillingCacheDatabase
import com.jalsanor.android.messages.data.db.JalsaNorDatabase
import com.jalsanor.android.messages.data.db.MIGRATIONS
import com.jalsanor.android.messages.data.db.daos.BillingDao
import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao
import com.jalsanor.android.messages.data.db.daos.EventDao
import com.jalsanor.android.messages.data.db.daos.HeadDao
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao
import com.jalsanor.android.messages.data.db.daos.IdentityDao
import com.jalsanor.android.messages.data.db.daos.JawDao
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO
import com.jalsanor.android.messages.data.db.daos.PersonDao
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao
import com.jalsanor.android.messages.data.db.daos.UserDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Module responsible for providing dependencies related with data sources (databases).
 */
@Module
class DatabaseModule {

    /**
     * The context is declared nullable, but the !! below throws a NullPointerException when the
     * graph supplies null.
     */
    @Singleton
    @Provides
    fun provideJalsaNorDatabase(context: Context?): JalsaNorDatabase {
        // allowMainThreadQueries disables Room's main-thread check. Room applies MIGRATIONS when
        // they cover the version path; otherwise fallbackToDestructiveMigration drops and
        // recreates the tables, and stored data is lost. Changing the file name opens a new empty
        // database.
        return Room.databaseBuilder(context!!, JalsaNorDatabase::class.java, "JalsaNorMessages.db")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .addMigrations(*MIGRATIONS)
            .build()
    }

    @Singleton
    @Provides
    fun provideUserDao(jalsaNorDatabase: JalsaNorDatabase): UserDao {
        return jalsaNorDatabase.userDao()
    }

    @Singleton
    @Provides
    fun provideSubscriptionDao(jalsaNorDatabase: JalsaNorDatabase): SubscriptionDao {
        return jalsaNorDatabase.subscriptionDao()
    }

    @Singleton
    @Provides
    fun provideIdentityDao(jalsaNorDatabase: JalsaNorDatabase): IdentityDao {
        return jalsaNorDatabase.identityDao()
    }

    @Singleton
    @Provides
    fun provideEventDao(jalsaNorDatabase: JalsaNorDatabase): EventDao {
        return jalsaNorDatabase.eventDao()
    }

    @Singleton
    @Provides
    fun provideHeadDao(jalsaNorDatabase: JalsaNorDatabase): HeadDao {
        return jalsaNorDatabase.headDao()
    }

    @Singleton
    @Provides
    fun provideJawDao(jalsaNorDatabase: JalsaNorDatabase): JawDao {
        return jalsaNorDatabase.jawDao()
    }

    @Singleton
    @Provides
    fun providePersonDao(jalsaNorDatabase: JalsaNorDatabase): PersonDao {
        return jalsaNorDatabase.personDao()
    }

    @Singleton
    @Provides
    fun provideHeadTemplateDao(jalsaNorDatabase: JalsaNorDatabase): HeadTemplateDao {
        return jalsaNorDatabase.headTemplateDao()
    }

    @Singleton
    @Provides
    fun provideDontAskAgainDao(jalsaNorDatabase: JalsaNorDatabase): DontAskAgainDao {
        return jalsaNorDatabase.dontAskAgainDao()
    }
    /**
     * The DAO class name is spelled LastRelationHeadDAO as declared, unlike the method name.
     */
    @Singleton
    @Provides
    fun provideLastRelationHeadDao(jalsaNorDatabase: JalsaNorDatabase): LastRelationHeadDAO {
        return jalsaNorDatabase.lastRelationHeadDao()
    }

    @Singleton
    @Provides
    fun provideRemindmeLaterDao(jalsaNorDatabase: JalsaNorDatabase): RemindMeLaterDao {
        return jalsaNorDatabase.remindMeLaterDao()
    }

    // Billing Database and DAOs
    @Singleton
    @Provides
    fun provideBillingCacheDatabase(context: Context?): BillingCacheDatabase {
        // This database registers no migrations, so any schema version change takes the
        // destructive fallback and starts the cache empty.
        return Room.databaseBuilder(context!!, BillingCacheDatabase::class.java, "JalsaNorBillingCacheDatabase.db")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    @Singleton
    @Provides
    fun provideBillingDao(database: BillingCacheDatabase): BillingDao {
        // Depends on the billing database, not the main one, so billing data stays in its own
        // file.
        return database.billingDao()
    }
}
