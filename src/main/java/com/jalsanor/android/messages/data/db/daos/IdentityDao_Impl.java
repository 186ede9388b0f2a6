/*
 * Maps IdentityEntity objects to the identities table. The constructor builds an insert adapter, a
 * delete adapter and an update adapter over the same column order. List methods use inline
 * lambdas, and single-entity methods hand an IdentityDao_Impl$Operation to DBUtil.performBlocking.
 * Every method that writes asks for a writable connection and a transaction.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import com.jalsanor.android.messages.data.db.entities.IdentityEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl extends BaseDao implements IdentityDao {
    public final JalsaNorDatabase_Impl __db;

    public final EntityInsertAdapter<IdentityEntity> __insertAdapterOfIdentityEntity;

    public final EntityDeleteOrUpdateAdapter<IdentityEntity> __deleteAdapterOfIdentityEntity;

    public final EntityDeleteOrUpdateAdapter<IdentityEntity> __updateAdapterOfIdentityEntity;

    public IdentityDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfIdentityEntity = new EntityInsertAdapter<IdentityEntity>() {
            @Override
            protected String createQuery() {
                // An id of 0 is bound as NULL through nullif, so a new entity does not insert key
                // 0; a conflicting row is skipped rather than failing.
                return "INSERT OR IGNORE INTO `identities` (`Id`,`remote_id`,`user_id`,`provider`,`provider_uid`,`token`,`secret`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, IdentityEntity entity) {
                // Parameters follow the column list: id, remote id, user id, provider, provider
                // uid, token, secret.
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                // userId is bound directly as a long, so it is never NULL; each string column
                // stores SQL NULL when the field is null.
                statement.bindLong(3, entity.userId);
                if (entity.provider == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.provider);
                }
                if (entity.providerUid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.providerUid);
                }
                if (entity.token == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.token);
                }
                if (entity.secret == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.secret);
                }
            }
        };
        this.__deleteAdapterOfIdentityEntity = new EntityDeleteOrUpdateAdapter<IdentityEntity>() {
            @Override
            protected String createQuery() {
                // Only the id is bound, so no other field of the entity affects which row is
                // deleted.
                return "DELETE FROM `identities` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, IdentityEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfIdentityEntity = new EntityDeleteOrUpdateAdapter<IdentityEntity>() {
            @Override
            protected String createQuery() {
                // All seven columns are rewritten, and the WHERE clause matches on the same id; OR
                // ABORT fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `identities` SET `Id` = ?,`remote_id` = ?,`user_id` = ?,`provider` = ?,`provider_uid` = ?,`token` = ?,`secret` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, IdentityEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.remoteId);
                }
                statement.bindLong(3, entity.userId);
                if (entity.provider == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.provider);
                }
                if (entity.providerUid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.providerUid);
                }
                if (entity.token == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.token);
                }
                if (entity.secret == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.secret);
                }
                // The eighth parameter is the WHERE Id value.
                statement.bindLong(8, entity.id);
            }
        };
    }

    @Override
    public final List insert(final List entities) {
        // A null list fails before the database is touched.
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfIdentityEntity.insertAndReturnIdsList(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            // Starts from 0 and adds the total rows changed across the list.
            int _total = 0;
            _total += __updateAdapterOfIdentityEntity.handleMultiple(__connection, entities);
            return _total;
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    public final int update(final IdentityEntity entity) {
        // Kind 0 selects the update branch; the result is the number of rows changed.
        return (Integer) DBUtil.performBlocking(__db, false, true, new IdentityDao_Impl$Operation(this, entity, 0));
    }

    public final long insert(final IdentityEntity entity) {
        // Kind 1 selects the insert branch; the result is the row id, or -1 when the row was
        // ignored.
        return (Long) DBUtil.performBlocking(__db, false, true, new IdentityDao_Impl$Operation(this, entity, 1));
    }

    public final void delete(final IdentityEntity entity) {
        // Kind 2 reaches the default branch of the operation, which deletes by id.
        DBUtil.performBlocking(__db, false, true, new IdentityDao_Impl$Operation(this, entity, 2));
    }

    /**
     * Removes every row of identities.
     */
    public final void deleteAll() {
        // Clears the whole table in one statement inside a write transaction.
        DBUtil.performBlocking(__db, false, true, connection -> {
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM identities");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
