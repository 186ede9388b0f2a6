/*
 * Wraps one single-entity write on head_templates as a function of a connection, so the DAO can
 * hand it to Room's blocking runner. The result is boxed as Object, and the caller casts it back
 * to Integer or Long.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.sqlite.SQLiteConnection;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

import kotlin.jvm.functions.Function1;

/**
 * Runs one adapter operation on a single head template: kind 0 updates it, any other kind inserts it.
 */
public final class HeadTemplateDao_Impl$Operation implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final HeadTemplateDao_Impl dao;
    public final HeadTemplateEntity entity;

    public HeadTemplateDao_Impl$Operation(HeadTemplateDao_Impl dao, HeadTemplateEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(SQLiteConnection _connection) {
        switch (kind) {
            case 0:
                // Returns the number of rows the update changed, which is 0 when no row has this
                // id.
                return dao.__updateAdapterOfHeadTemplateEntity.handle(_connection, entity);
            default:
                // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row.
                return dao.__insertAdapterOfHeadTemplateEntity.insertAndReturnId(_connection, entity);
        }
    }
}
