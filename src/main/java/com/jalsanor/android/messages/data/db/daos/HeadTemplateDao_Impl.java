package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.time.Instant$Companion;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeadTemplateDao_Impl extends BaseDao implements HeadTemplateDao {
    // Every write below runs through this database instance.
    public final JalsaNorDatabase_Impl __db;

    public final Instant$Companion __jalsaNorConverters = new Instant$Companion(22);

    public final WorkTagDao_Impl$1 __insertAdapterOfHeadTemplateEntity;

    public final JawDao_Impl$2 __updateAdapterOfHeadTemplateEntity;

    public HeadTemplateDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfHeadTemplateEntity = new WorkTagDao_Impl$1(this, 13);
        this.__updateAdapterOfHeadTemplateEntity = new JawDao_Impl$2(this, 6);
    }

    @Override
    public final List insert(final List entities) {
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfHeadTemplateEntity.insertAndReturnIdsList(__connection, entities);
        };
        // Runs writable and inside a transaction, so a failure partway leaves none of the rows
        // inserted.
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    // The cast runs before the null check. A wrong type fails with ClassCastException and null
    // fails with NullPointerException.
    public final int update(final Object item) {
        final HeadTemplateEntity entity = (HeadTemplateEntity) item;
        Objects.requireNonNull(entity);
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            return __updateAdapterOfHeadTemplateEntity.handle(__connection, entity);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            return __updateAdapterOfHeadTemplateEntity.handleMultiple(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }
}
