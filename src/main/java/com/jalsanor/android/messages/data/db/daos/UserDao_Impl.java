/*
 * Stores, changes and reads rows of the `users` table, running every call through
 * `DBUtil.performBlocking` on the shared `__db`. Two adapters built once in the constructor turn a
 * `UserEntity` into bound SQL: one inserts and skips conflicting rows, the other updates by `Id`.
 * Reads hand a `UserRelationByRemoteIdFunction` to the database. That function queries the user
 * and then calls back into the two `__fetchRelationship…` methods here, which fill per-user lists
 * of subscriptions and identities with batched `IN (...)` queries. The call order is fixed:
 * collect user ids, fetch the relations, then build the result.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.IdentityEntity;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity$StatusEntity;
import com.jalsanor.android.messages.data.db.entities.UserEntity;
import com.jalsanor.android.messages.data.db.relations.UserRelation;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class UserDao_Impl extends BaseDao implements UserDao {
    /**
     * Database behind every blocking call and the `LiveData` here; the relation fetchers instead
     * use the connection they are handed, so they run inside the caller's transaction.
     */
    public final JalsaNorDatabase_Impl __db;

    /**
     * Built once and reused for every insert; its bind positions 1–7 follow the column list in its
     * SQL, so changing one means changing the other.
     */
    public final EntityInsertAdapter<UserEntity> __insertAdapterOfUserEntity;

    public final EntityDeleteOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

    public UserDao_Impl(@NonNull final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfUserEntity = new EntityInsertAdapter<UserEntity>() {
            @Override
            protected String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For
                // example, id 0 gives a new row, while id 5 stores row 5 unless that row or a
                // unique value already exists, and then OR IGNORE skips it.
                return "INSERT OR IGNORE INTO `users` (`Id`,`remote_id`,`name`,`email`,`is_paid`,`role`,`data_sale_opted_out`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, UserEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.name);
                }
                if (entity.email == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.email);
                }
                // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(5, entity.isPaid ? 1L : 0L);
                if (entity.role == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.role);
                }
                statement.bindLong(7, entity.dataSaleOptedOut ? 1L : 0L);
            }
        };
        // Update adapter; its first seven binds repeat the insert order, and an eighth bind
        // supplies the `WHERE` key.
        this.__updateAdapterOfUserEntity = new EntityDeleteOrUpdateAdapter<UserEntity>() {
            @Override
            protected String createQuery() {
                // With OR ABORT a constraint violation, such as an `email` or `remote_id` clash,
                // fails the statement and the error reaches the caller instead of being skipped.
                return "UPDATE OR ABORT `users` SET `Id` = ?,`remote_id` = ?,`name` = ?,`email` = ?,`is_paid` = ?,`role` = ?,`data_sale_opted_out` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, UserEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.name);
                }
                if (entity.email == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.email);
                }
                statement.bindLong(5, entity.isPaid ? 1L : 0L);
                if (entity.role == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.role);
                }
                statement.bindLong(7, entity.dataSaleOptedOut ? 1L : 0L);
                // The `WHERE` key is the same `entity.id` bound to position 1, so an update
                // rewrites the row with that id and never moves it to another id.
                statement.bindLong(8, entity.id);
            }
        };
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public final List<Long> insert(@NonNull final List inserters) {
        Objects.requireNonNull(inserters);
        // The arguments mean a writable connection and one transaction for the whole list, so an
        // exception from any entity rolls back the earlier ones in the call.
        return (List<Long>)DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // One id per entity in list order, with the same -1 rule as the single-entity insert
            // for skipped rows.
            final List<Long> _result = __insertAdapterOfUserEntity.insertAndReturnIdsList(_connection, inserters);
            return _result;
        });
    }

    /**
     * Returns the new row id, or -1 when a user with this id or remote id is already stored.
     */
    public final long insert(@NonNull final UserEntity entity) {
        Objects.requireNonNull(entity);
        return (long) DBUtil.performBlocking(__db, false, true,
                (_connection) -> __insertAdapterOfUserEntity.insertAndReturnId(_connection, entity));
    }

    /**
     * The user with this remote id, with its subscriptions and identities, or null.
     */
    public final UserRelation findById(final String remoteId) {
        return DBUtil.performBlocking(__db, true, true, new UserRelationByRemoteIdFunction(this, remoteId, 0));
    }

    /**
     * The user with this row id: its remote id is read first, then the user is loaded by it.
     */
    public final UserRelation findById(final long id) {
        // Read-only and outside a transaction, and a separate blocking call from the lookup by
        // remote id that follows, so the two steps do not share one snapshot.
        final String remoteId = DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT remote_id FROM users WHERE Id = ?");
            try {
                _stmt.bindLong(1, id);
                // No row and a NULL `remote_id` both give null, which ends the lookup without the
                // second query.
                return _stmt.step() && !_stmt.isNull(0) ? _stmt.getText(0) : null;
            } finally {
                _stmt.close();
            }
        });
        // For example, row 7 whose `remote_id` is "abc" is loaded as `findById("abc")`. If another
        // row shares that remote id, the row returned is whichever the remote-id query yields
        // first.
        return remoteId == null ? null : findById(remoteId);
    }

    /**
     * Follows the user with this remote id, reloading it whenever users, subscriptions or
     * identities change.
     */
    public final LiveData<UserRelation> findLiveDataById(final String remoteId) {
        // The query reruns inside a transaction each time one of the three listed tables is
        // invalidated, and observers get the new `UserRelation` or null.
        return __db.getInvalidationTracker().createLiveData(new String[]{"users", "subscriptions", "identities"},
                true, new UserRelationByRemoteIdFunction(this, remoteId, 0));
    }

    /**
     * Removes every user; their subscriptions and identities go with them (ON DELETE CASCADE).
     */
    public final void deleteAll() {
        // Runs as a write inside a transaction, so the delete and anything it triggers commit
        // together.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("DELETE FROM users");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * The cast runs before the null check, so a non-`UserEntity` argument throws
     * `ClassCastException`. The returned count is 0 when no row has the entity's id.
     */
    public final int update(@NonNull final Object user) {
        final UserEntity entity = (UserEntity) user;
        Objects.requireNonNull(entity);
        return (int)DBUtil.performBlocking(__db, false, true, (_connection) -> {
            int _result = 0;
            _result += __updateAdapterOfUserEntity.handle(_connection, entity);
            return _result;
        });
    }

    @Override
    public final int update(@NonNull final ArrayList updaters) {
        // `handleMultiple` sums the changed-row counts of all entities inside one transaction; an
        // aborting entity rolls back the whole call.
        return (int)DBUtil.performBlocking(__db, false, true, (_connection) -> {
            int _result = 0;
            _result += __updateAdapterOfUserEntity.handleMultiple(_connection, updaters);
            return _result;
        });
    }

    /**
     * Fills the list of every user id in `_map` with its `identities` rows. The caller must put
     * each wanted id in the map with an empty list first, because rows are only added to lists
     * already present.
     */
    public final void __fetchRelationshipidentitiesAscomJalsanorAndroidMessagesDataDbEntitiesIdentityEntity(
            @NonNull final SQLiteConnection _connection,
            @NonNull final LongSparseArray<ArrayList<IdentityEntity>> _map) {
        try {
            // Nothing to look up: no statement is prepared.
            if (_map.isEmpty()) {
                return;
            }
            // Too many keys for one statement's bound variables: fetch in chunks
            if (_map.size() > 999) {
                // The helper splits the keys into chunks of at most 999 and calls this method
                // again for each one, for example 2500 keys as 999, 999 and 502. `true` marks the
                // values as lists, so each chunk fills the same list objects held in `_map`.
                RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
                    Unit _result = Unit.INSTANCE;
                    __fetchRelationshipidentitiesAscomJalsanorAndroidMessagesDataDbEntitiesIdentityEntity(_connection, _tmpMap);
                    return _result;
                });
                return;
            }
            final StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `Id`,`remote_id`,`user_id`,`provider`,`provider_uid`,`token`,`secret` FROM `identities` WHERE `user_id` IN (");
            final int _inputSize = _map.size();
            // Appends one `?` per key separated by commas, for example `?,?,?` for three users,
            // matching the binds below.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            int _argIndex = 1;
            // `LongSparseArray` keeps its keys sorted, so the placeholders are bound in ascending
            // user-id order starting at index 1.
            for (int i = 0; i < _map.size(); i++) {
                final long _item = _map.keyAt(i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            try {
                // Locates `user_id` by name to match each row to its list; if the column is not
                // found, the method returns and leaves the lists as they were.
                final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "user_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    final long _tmpKey = _stmt.getLong(_itemKeyIndex);
                    // Null when the row's `user_id` is not a key in this map or chunk; such rows
                    // are skipped.
                    final ArrayList<IdentityEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final IdentityEntity _item_1;
                        final long _tmpId;
                        // The other columns are read by fixed position, following the SELECT list:
                        // 0 `Id` to 6 `secret`.
                        _tmpId = _stmt.getLong(0);
                        final String _tmpRemoteId;
                        if (_stmt.isNull(1)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _stmt.getText(1);
                        }
                        final long _tmpUserId;
                        _tmpUserId = _stmt.getLong(2);
                        final String _tmpProvider;
                        if (_stmt.isNull(3)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _stmt.getText(3);
                        }
                        final String _tmpProviderUid;
                        if (_stmt.isNull(4)) {
                            _tmpProviderUid = null;
                        } else {
                            _tmpProviderUid = _stmt.getText(4);
                        }
                        final String _tmpToken;
                        if (_stmt.isNull(5)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _stmt.getText(5);
                        }
                        final String _tmpSecret;
                        if (_stmt.isNull(6)) {
                            _tmpSecret = null;
                        } else {
                            _tmpSecret = _stmt.getText(6);
                        }
                        _item_1 = new IdentityEntity(_tmpId,_tmpRemoteId,_tmpUserId,_tmpProvider,_tmpProviderUid,_tmpToken,_tmpSecret);
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _stmt.close();
            }
        } catch(Throwable exception) {
            // Any throwable from the query, including checked ones, leaves unchanged and
            // unwrapped.
            throw rethrow(exception);
        }
    }

    /**
     * Same scheme as the identity fetcher: empty lists keyed by user id go in, and `subscriptions`
     * rows matching those ids are appended, with chunking above 999 keys.
     */
    public final void __fetchRelationshipsubscriptionsAscomJalsanorAndroidMessagesDataDbEntitiesSubscriptionEntity(
            @NonNull final SQLiteConnection _connection,
            @NonNull final LongSparseArray<ArrayList<SubscriptionEntity>> _map) {
        try {
            if (_map.isEmpty()) {
                return;
            }
            // Too many keys for one statement's bound variables: fetch in chunks
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
                    Unit _result = Unit.INSTANCE;
                    __fetchRelationshipsubscriptionsAscomJalsanorAndroidMessagesDataDbEntitiesSubscriptionEntity(_connection, _tmpMap);
                    return _result;
                });
                return;
            }
            final StringBuilder _stringBuilder = new StringBuilder();
            // Positions 0–6 read below follow this column order, with `user_id` last.
            _stringBuilder.append("SELECT `Id`,`remote_id`,`status`,`is_active`,`payment_provider`,`end_at`,`user_id` FROM `subscriptions` WHERE `user_id` IN (");
            final int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            int _argIndex = 1;
            for (int i = 0; i < _map.size(); i++) {
                final long _item = _map.keyAt(i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            try {
                final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "user_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_stmt.step()) {
                    final long _tmpKey = _stmt.getLong(_itemKeyIndex);
                    final ArrayList<SubscriptionEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final SubscriptionEntity _item_1;
                        final long _tmpId;
                        _tmpId = _stmt.getLong(0);
                        final String _tmpRemoteId;
                        if (_stmt.isNull(1)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _stmt.getText(1);
                        }
                        final SubscriptionEntity$StatusEntity _tmpStatus;
                        final String _tmp;
                        if (_stmt.isNull(2)) {
                            _tmp = null;
                        } else {
                            _tmp = _stmt.getText(2);
                        }
                        // A NULL `status` throws `NullPointerException` here, and `valueOf` throws
                        // `IllegalArgumentException` unless the text exactly names a constant.
                        // Either one ends the whole load and surfaces from the caller's query.
                        _tmp.getClass();
                        _tmpStatus = SubscriptionEntity$StatusEntity.valueOf(_tmp);
                        final boolean _tmpIsActive;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(3));
                        // Any nonzero stored value reads as active, for example 2 gives true.
                        _tmpIsActive = _tmp_1 != 0;
                        final String _tmpPaymentProvider;
                        if (_stmt.isNull(4)) {
                            _tmpPaymentProvider = null;
                        } else {
                            _tmpPaymentProvider = _stmt.getText(4);
                        }
                        final Date _tmpEndAt;
                        final long _tmp_3;
                        // `end_at` is read as milliseconds for `Date`; SQLite returns 0 for a NULL
                        // column, so a missing value becomes `Date(0)`.
                        _tmp_3 = _stmt.getLong(5);
                        _tmpEndAt = new Date(_tmp_3);
                        final long _tmpUserId;
                        _tmpUserId = _stmt.getLong(6);
                        _item_1 = new SubscriptionEntity(_tmpId,_tmpRemoteId,_tmpStatus,_tmpIsActive,_tmpPaymentProvider,_tmpEndAt,_tmpUserId);
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _stmt.close();
            }
        } catch(Throwable exception) {
            throw rethrow(exception);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // `T` is inferred as an unchecked type at the call site, so checked exceptions pass
        // without a `throws` clause. The declared `RuntimeException` return only lets callers
        // write `throw rethrow(e)`; the method never returns normally.
        throw (T) thrown;
    }
}
