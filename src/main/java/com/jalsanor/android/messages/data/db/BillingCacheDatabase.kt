package com.jalsanor.android.messages.data.db

import androidx.room.RoomDatabase

import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl

/**
 * Separate Room database from JalsaNorDatabase that exposes only the billing DAO.
 */
abstract class BillingCacheDatabase : RoomDatabase() {
    abstract fun billingDao(): BillingDao_Impl
}
