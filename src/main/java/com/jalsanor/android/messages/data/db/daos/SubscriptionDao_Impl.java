/*
 * Maps SubscriptionEntity objects to the subscriptions table. Writes use an insert adapter and an
 * update adapter that bind fields by position, and single-entity writes go through
 * SubscriptionDao_Impl$Operation. findByRemoteId rebuilds one entity from a row: status is read by
 * enum name, is_active from a 0/1 integer, and end_at from epoch milliseconds. deleteAll empties
 * the table in a write transaction.
 */
package com.jalsanor.android.messages.data.db.daos;

import java.util.Date;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity$StatusEntity;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl extends BaseDao implements SubscriptionDao {
    public final JalsaNorDatabase_Impl __db;

    
    public final EntityInsertAdapter<SubscriptionEntity> __insertAdapterOfSubscriptionEntity;

    public final EntityDeleteOrUpdateAdapter<SubscriptionEntity> __updateAdapterOfSubscriptionEntity;

    public SubscriptionDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfSubscriptionEntity = new EntityInsertAdapter<SubscriptionEntity>() {
            @Override
            protected String createQuery() {
                // nullif sends an id of 0 as NULL, so a new entity does not insert key 0; a
                // conflicting row is skipped.
                return "INSERT OR IGNORE INTO `subscriptions` (`Id`,`remote_id`,`status`,`is_active`,`payment_provider`,`end_at`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SubscriptionEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                // status is stored as its enum constant name, which findByRemoteId reads back with
                // valueOf.
                statement.bindText(3, entity.status.name());
                statement.bindLong(4, entity.isActive ? 1L : 0L);
                if (entity.paymentProvider == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.paymentProvider);
                }
                // end_at is stored as epoch milliseconds; userId is bound as a plain long and is
                // never NULL.
                statement.bindLong(6, entity.endAt.getTime());
                statement.bindLong(7, entity.userId);
            }
        };
        this.__updateAdapterOfSubscriptionEntity = new EntityDeleteOrUpdateAdapter<SubscriptionEntity>() {
            @Override
            protected String createQuery() {
                // All columns are rewritten, and the WHERE clause matches on the same id; OR ABORT
                // fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `subscriptions` SET `Id` = ?,`remote_id` = ?,`status` = ?,`is_active` = ?,`payment_provider` = ?,`end_at` = ?,`user_id` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SubscriptionEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                statement.bindText(3, entity.status.name());
                statement.bindLong(4, entity.isActive ? 1L : 0L);
                if (entity.paymentProvider == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.paymentProvider);
                }
                statement.bindLong(6, entity.endAt.getTime());
                statement.bindLong(7, entity.userId);
                // The eighth parameter is the WHERE Id value.
                statement.bindLong(8, entity.id);
            }
        };
    }

    @Override
    public final List insert(final List entities) {
        // A null list fails before any connection is used.
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfSubscriptionEntity.insertAndReturnIdsList(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            int _total = 0;
            // Total rows changed across the list; ids that are not found add 0.
            _total += __updateAdapterOfSubscriptionEntity.handleMultiple(__connection, entities);
            return _total;
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    public final int update(final SubscriptionEntity entity) {
        // Kind 0 selects the update branch of the operation.
        return (Integer) DBUtil.performBlocking(__db, false, true, new SubscriptionDao_Impl$Operation(this, entity, 0));
    }

    public final long insert(final SubscriptionEntity entity) {
        // Kind 1 selects the insert branch; the result is the row id, or -1 when the row was
        // ignored.
        return (Long) DBUtil.performBlocking(__db, false, true, new SubscriptionDao_Impl$Operation(this, entity, 1));
    }

    /**
     * The subscription with this remote id, or null.
     */
    public final SubscriptionEntity findByRemoteId(final String remoteId) {
        // Runs read-only with no transaction; only the first matching row is mapped.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM subscriptions WHERE remote_id = ?");
            try {
                _stmt.bindText(1, remoteId);
                // No match returns null before any column lookup.
                if (!_stmt.step()) {
                    return null;
                }
                // Columns are found by name after the step, so the order of SELECT * does not
                // matter; a missing column throws.
                final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
                final int _remoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
                final int _status = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                final int _isActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
                final int _paymentProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payment_provider");
                final int _endAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_at");
                final int _userId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
                // Nullable text columns become null, status goes through valueOf, is_active is
                // true for any non-zero value, and end_at becomes a Date from its stored
                // milliseconds.
                return new SubscriptionEntity(_stmt.getLong(_id), _stmt.isNull(_remoteId) ? null : _stmt.getText(_remoteId),
                        SubscriptionEntity$StatusEntity.valueOf(_stmt.getText(_status)), _stmt.getLong(_isActive) != 0,
                        _stmt.isNull(_paymentProvider) ? null : _stmt.getText(_paymentProvider),
                        new Date(_stmt.getLong(_endAt)), _stmt.getLong(_userId));
            } finally {
                _stmt.close();
            }
        });
    }

    public final void deleteAll() {
        // Clears every subscription with one DELETE inside a write transaction and returns null.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("DELETE FROM subscriptions");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
