/*
 * Records which heads are marked don't-ask-again in the dont_ask_again table and serves them to
 * callers. The constructor builds three adapters once: a replacing insert for single marks, plus
 * an ignoring insert and an update. The ignoring insert and the update back BaseDao.upsert through
 * insert(List) and update(ArrayList). Reads go through a blocking count or through a LiveData that
 * reruns its query whenever the table changes.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import com.jalsanor.android.messages.data.db.entities.DontAskAgainEntity;
import java.util.ArrayList;
import java.util.List;

public final class DontAskAgainDao_Impl extends BaseDao implements DontAskAgainDao {
    public final JalsaNorDatabase_Impl __db;
    public final EntityInsertAdapter<DontAskAgainEntity> __insertAdapterOfDontAskAgainEntity;
    public final EntityInsertAdapter<DontAskAgainEntity> __insertAdapterOfDontAskAgainEntity_1;
    public final EntityDeleteOrUpdateAdapter<DontAskAgainEntity> __updateAdapterOfDontAskAgainEntity;

    public DontAskAgainDao_Impl(JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfDontAskAgainEntity = new EntityInsertAdapter<DontAskAgainEntity>() {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that was never saved gets a
                // fresh row id from SQLite. A nonzero id targets that row, and OR REPLACE
                // overwrites it.
                return "INSERT OR REPLACE INTO `dont_ask_again` (`Id`,`head_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DontAskAgainEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.headId);
            }
        };
        this.__insertAdapterOfDontAskAgainEntity_1 = new EntityInsertAdapter<DontAskAgainEntity>() {
            @Override
            protected String createQuery() {
                // OR IGNORE leaves an existing row untouched and yields -1 for it. BaseDao.upsert
                // reads that -1 as the signal to update the entity.
                return "INSERT OR IGNORE INTO `dont_ask_again` (`Id`,`head_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DontAskAgainEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.headId);
            }
        };
        this.__updateAdapterOfDontAskAgainEntity = new EntityDeleteOrUpdateAdapter<DontAskAgainEntity>() {
            @Override
            protected String createQuery() {
                // Id is set to its own value and also used in the WHERE clause, so the row keeps
                // its key. OR ABORT fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `dont_ask_again` SET `Id` = ?,`head_id` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DontAskAgainEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.headId);
                statement.bindLong(3, entity.id);
            }
        };
    }

    @Override
    public final List insert(final List list) {
        // getClass works as a null check: a null list throws NullPointerException before any
        // database work starts.
        list.getClass();
        return (List) DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfDontAskAgainEntity_1.insertAndReturnIdsList(connection, list));
    }

    @Override
    public final int update(final ArrayList entity) {
        // handleMultiple returns the total number of rows changed across the list, so entities
        // whose Id has no row add nothing.
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfDontAskAgainEntity.handleMultiple(connection, entity))).intValue();
    }

    /**
     * Marks the head as "don't ask again"; a second mark of the same row replaces it.
     */
    public final long setDontAskAgain(final DontAskAgainEntity entity) {
        return (Long) DBUtil.performBlocking(this.__db, false, true,
                connection -> this.__insertAdapterOfDontAskAgainEntity.insertAndReturnId(connection, entity));
    }

    /**
     * Follows the ids of every head marked "don't ask again".
     */
    public final LiveData<List<Long>> getDontAskAgain() {
        // The query reruns whenever the invalidation tracker reports a write to dont_ask_again.
        // The false argument means it does not run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"dont_ask_again"}, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare("SELECT head_id FROM dont_ask_again");
            try {
                final List<Long> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(_stmt.getLong(0));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    public final long countByHeadId(final long headId) {
        return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM dont_ask_again WHERE head_id = ?");
            try {
                _stmt.bindLong(1, headId);
                // COUNT returns one row even when nothing matches, and that row holds 0.
                return _stmt.step() ? _stmt.getLong(0) : 0L;
            } finally {
                _stmt.close();
            }
        });
    }
}
