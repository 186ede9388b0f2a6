package com.jalsanor.android.messages.data.db.daos;

import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.BillingCacheDatabase_Impl;

/**
 * Holds the database and its insert and delete adapters; the adapters are built once per DAO.
 */
public final class BillingDao_Impl implements BillingDao {
    public final BillingCacheDatabase_Impl __db;
    public final JawDao_Impl$2 __deleteAdapterOfBillingEntity;
    public final WorkTagDao_Impl$1 __insertAdapterOfBillingEntity;

    public BillingDao_Impl(BillingCacheDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfBillingEntity = new WorkTagDao_Impl$1(7);
        this.__deleteAdapterOfBillingEntity = new JawDao_Impl$2(1);
    }
}
