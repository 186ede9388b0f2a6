package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl extends BaseDao implements IdentityDao {
    public final JalsaNorDatabase_Impl __db;

    public final WorkTagDao_Impl$1 __insertAdapterOfIdentityEntity;

    // This adapter is reached only through IdentityDao_Impl$Operation, for kinds other than 0 and
    // 1.
    public final JawDao_Impl$2 __deleteAdapterOfIdentityEntity;

    public final JawDao_Impl$2 __updateAdapterOfIdentityEntity;

    public IdentityDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfIdentityEntity = new WorkTagDao_Impl$1(14);
        this.__deleteAdapterOfIdentityEntity = new JawDao_Impl$2(7);
        this.__updateAdapterOfIdentityEntity = new JawDao_Impl$2(8);
    }

    @Override
    public final List insert(final List entities) {
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfIdentityEntity.insertAndReturnIdsList(__connection, entities);
        };
        // Runs writable and in a transaction, so a failed row rolls back the whole batch.
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            // Starts at 0, so an empty list returns 0.
            int _total = 0;
            _total += __updateAdapterOfIdentityEntity.handleMultiple(__connection, entities);
            return _total;
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }
}
