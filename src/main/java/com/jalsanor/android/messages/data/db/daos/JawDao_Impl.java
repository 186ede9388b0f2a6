/*
 * Reads and writes rows of the jaws table, each call running its SQL through
 * DBUtil.performBlocking on __db and blocking the calling thread until it finishes. Writes pass
 * inTransaction true; reads pass a read-only connection without a transaction. Both adapters share
 * bindJaw, so the column order in their SQL must match its four slots. findById maps columns by
 * name back into a JawEntity.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.JawEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * DAO for the `jaws` table: one jawcut SVG per head, keyed by head_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JawDao_Impl extends BaseDao<JawEntity> implements JawDao {
    // Every query and adapter call in this class runs on this database.
    public final JalsaNorDatabase_Impl __db;

    // OR IGNORE turns a conflicting row into -1, which BaseDao.upsert answers with an update.
    public final EntityInsertAdapter<JawEntity> __insertAdapterOfJawEntity;

    // Binds five parameters: the four columns, then the row id for the WHERE clause.
    public final EntityDeleteOrUpdateAdapter<JawEntity> __updateAdapterOfJawEntity;

    public JawDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfJawEntity = new EntityInsertAdapter<JawEntity>() {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entity gets the next rowid from
                // SQLite, while an id such as 7 is inserted as 7.
                return "INSERT OR IGNORE INTO `jaws` (`Id`,`remote_id`,`head_id`,`svg`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, JawEntity entity) {
                bindJaw(statement, entity);
            }
        };
        this.__updateAdapterOfJawEntity = new EntityDeleteOrUpdateAdapter<JawEntity>() {
            @Override
            protected String createQuery() {
                // Id is set to the same value it is matched on, since slots 1 and 5 both bind
                // getId. OR ABORT makes a constraint conflict throw instead of being skipped.
                return "UPDATE OR ABORT `jaws` SET `Id` = ?,`remote_id` = ?,`head_id` = ?,`svg` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, JawEntity entity) {
                bindJaw(statement, entity);
                // Slot 5 is the WHERE Id parameter, after the four set by bindJaw.
                statement.bindLong(5, entity.getId());
            }
        };
    }

    // Slots 1 to 4 follow Id, remote_id, head_id, svg; a null remoteId or svg is bound as SQL
    // NULL.
    static void bindJaw(SQLiteStatement statement, JawEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getRemoteId());
        }
        statement.bindLong(3, entity.getHeadId());
        if (entity.getSvg() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSvg());
        }
    }

    /**
     * Returns the new row id, or -1 when a row with this id already exists.
     */
    public final long insert(final JawEntity entity) {
        // A null entity throws NullPointerException before any database work starts.
        Objects.requireNonNull(entity);
        return (Long) DBUtil.performBlocking(__db, false, true,
                connection -> __insertAdapterOfJawEntity.insertAndReturnId(connection, entity));
    }

    public final int update(final JawEntity entity) {
        Objects.requireNonNull(entity);
        // Returns the number of rows changed, 0 when no row has this id.
        return (Integer) DBUtil.performBlocking(__db, false, true,
                connection -> __updateAdapterOfJawEntity.handle(connection, entity));
    }

    @Override
    public final List<Long> insert(final List<JawEntity> entities) {
        Objects.requireNonNull(entities);
        // Ids come back in the order of the list, with -1 for each ignored row.
        return (List<Long>) DBUtil.performBlocking(__db, false, true,
                connection -> __insertAdapterOfJawEntity.insertAndReturnIdsList(connection, entities));
    }

    @Override
    public final int update(final ArrayList<JawEntity> entities) {
        // Returns the total rows changed across the list.
        return (Integer) DBUtil.performBlocking(__db, false, true,
                connection -> __updateAdapterOfJawEntity.handleMultiple(connection, entities));
    }

    /**
     * The jaw with this row id, or null.
     */
    public final JawEntity findById(final long id) {
        return (JawEntity) DBUtil.performBlocking(__db, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare("SELECT * FROM jaws WHERE Id = ?");
            try {
                _stmt.bindLong(1, id);
                // Indexes are looked up by column name, so a missing column throws before any row
                // is read.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
                final int _columnIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
                final int _columnIndexOfHeadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "head_id");
                final int _columnIndexOfSvg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svg");
                // step returns false when no row matches.
                if (!_stmt.step()) {
                    return null;
                }
                // The constructor takes id, headId, remoteId, svg, which is not the table's column
                // order.
                return new JawEntity(_stmt.getLong(_columnIndexOfId), _stmt.getLong(_columnIndexOfHeadId),
                        _stmt.isNull(_columnIndexOfRemoteId) ? null : _stmt.getText(_columnIndexOfRemoteId),
                        _stmt.isNull(_columnIndexOfSvg) ? null : _stmt.getText(_columnIndexOfSvg));
            } finally {
                // Closing in finally releases the statement even when mapping throws.
                _stmt.close();
            }
        });
    }

    /**
     * Removes every row of jaws.
     */
    public final void deleteAll() {
        DBUtil.performBlocking(__db, false, true, connection -> {
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM jaws");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Deletes these jaws by row id.
     */
    public final void delete(final List<JawEntity> entities) {
        DBUtil.performBlocking(__db, false, true, connection -> {
            // One prepared statement is reused for every entity; an empty list deletes nothing.
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM jaws WHERE Id = ?");
            try {
                for (JawEntity entity : entities) {
                    _stmt.bindLong(1, entity.getId());
                    _stmt.step();
                    // reset lets the statement be bound and stepped again for the next entity.
                    _stmt.reset();
                }
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
