package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.time.Instant$Companion;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl extends BaseDao implements SubscriptionDao {
    public final JalsaNorDatabase_Impl __db;

    public final Instant$Companion __jalsaNorConverters = new Instant$Companion(22);

    public final WorkTagDao_Impl$1 __insertAdapterOfSubscriptionEntity;

    public final JawDao_Impl$2 __updateAdapterOfSubscriptionEntity;

    public SubscriptionDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfSubscriptionEntity = new WorkTagDao_Impl$1(this, 21);
        this.__updateAdapterOfSubscriptionEntity = new JawDao_Impl$2(this, 14);
    }

    @Override
    public final List insert(final List entities) {
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfSubscriptionEntity.insertAndReturnIdsList(__connection, entities);
        };
        // Runs writable and in a transaction, so a failure leaves no partial insert.
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            // Starts at 0, so an empty list returns 0.
            int _total = 0;
            _total += __updateAdapterOfSubscriptionEntity.handleMultiple(__connection, entities);
            return _total;
        };
        // The whole list is updated in one transaction, with a single count for all items.
        return DBUtil.performBlocking(__db, false, true, _function);
    }
}
