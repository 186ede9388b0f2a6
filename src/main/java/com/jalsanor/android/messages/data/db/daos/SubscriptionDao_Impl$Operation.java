/*
 * Wraps one single-entity write on subscriptions as a connection function for Room's blocking
 * runner. The boxed result is cast back by the DAO.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;

import kotlin.jvm.functions.Function1;

/**
 * Runs one adapter operation on a single subscription: kind 0 updates it, any other kind inserts it.
 */
public final class SubscriptionDao_Impl$Operation implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final SubscriptionDao_Impl dao;
    public final SubscriptionEntity entity;

    public SubscriptionDao_Impl$Operation(SubscriptionDao_Impl dao, SubscriptionEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(SQLiteConnection _connection) {
        switch (kind) {
            case 0:
                // Rows changed by the update, boxed as Integer.
                return dao.__updateAdapterOfSubscriptionEntity.handle(_connection, entity);
            default:
                // New row id, or -1 when INSERT OR IGNORE skipped the row.
                return dao.__insertAdapterOfSubscriptionEntity.insertAndReturnId(_connection, entity);
        }
    }
}
