/*
 * Wraps one single-entity write on identities as a connection function for Room's blocking runner.
 * The DAO picks the operation with kind and casts the boxed result back.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.entities.IdentityEntity;

import kotlin.jvm.functions.Function1;

/**
 * Runs one adapter operation on a single identity: kind 0 updates it, kind 1 inserts it,
 * any other kind deletes it.
 */
public final class IdentityDao_Impl$Operation implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final IdentityDao_Impl dao;
    public final IdentityEntity entity;

    public IdentityDao_Impl$Operation(IdentityDao_Impl dao, IdentityEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(SQLiteConnection _connection) {
        switch (kind) {
            case 0:
                // Rows changed by the update, boxed as Integer.
                return dao.__updateAdapterOfIdentityEntity.handle(_connection, entity);
            case 1:
                // New row id, or -1 when INSERT OR IGNORE skipped the row.
                return dao.__insertAdapterOfIdentityEntity.insertAndReturnId(_connection, entity);
            default:
                // The delete's row count is discarded, so this branch returns null.
                dao.__deleteAdapterOfIdentityEntity.handle(_connection, entity);
                return null;
        }
    }
}
