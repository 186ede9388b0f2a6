/*
 * Persists events in the events table, each with a start date, an expiry date, a kind, a status
 * and an optional payload. Dates are written as epoch milliseconds and enums as their constant
 * names, and readEvent reverses both when rows are read back. Inserts ignore conflicts so that
 * insert(List) and update(ArrayList) can serve BaseDao.upsert, while the single-entity methods
 * insert, update and delete rows directly. Every public method blocks the caller on the database,
 * and writes run inside a transaction.
 */
package com.jalsanor.android.messages.data.db.daos;

import java.util.Date;
import com.jalsanor.android.messages.data.db.entities.EventEntity$StatusEntity;
import com.jalsanor.android.messages.data.db.entities.EventEntity$KindEntity;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.EventEntity;

import java.util.ArrayList;
import java.util.List;

import com.jalsanor.android.messages.data.db.JalsaNorConverters;

public final class EventDao_Impl extends BaseDao implements EventDao {
        public final JalsaNorDatabase_Impl __db;
    public final EntityDeleteOrUpdateAdapter<EventEntity> __deleteAdapterOfEventEntity;
    public final EntityInsertAdapter<EventEntity> __insertAdapterOfEventEntity;
    public final EntityDeleteOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

    public EventDao_Impl(JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfEventEntity = new EntityInsertAdapter<EventEntity>() {
            @Override
            protected String createQuery() {
                // nullif maps an id of 0 to NULL so that SQLite assigns a new row id. A row with a
                // conflicting nonzero id is skipped by OR IGNORE and reported as -1.
                return "INSERT OR IGNORE INTO `events` (`Id`,`start_date`,`expire_date`,`kind`,`status`,`payload`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, EventEntity entity) {
                statement.bindLong(1, entity.id);
                // Dates become milliseconds since the epoch, so a Date of 1,500 ms is stored as
                // 1500 and readEvent rebuilds the same instant. startDate, expiresDate, kind and
                // status must be non-null, because each one is dereferenced here.
                statement.bindLong(2, entity.startDate.getTime());
                statement.bindLong(3, entity.expiresDate.getTime());
                // Enums are stored by name(), so renaming a constant leaves older rows that
                // valueOf in readEvent can no longer map.
                statement.bindText(4, entity.kind.name());
                statement.bindText(5, entity.status.name());
                if (entity.payload == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.payload);
                }
            }
        };
        this.__deleteAdapterOfEventEntity = new EntityDeleteOrUpdateAdapter<EventEntity>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `events` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, EventEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfEventEntity = new EntityDeleteOrUpdateAdapter<EventEntity>() {
            @Override
            protected String createQuery() {
                // The trailing Id parameter selects the row and the leading one rewrites it to the
                // same value, so the key never changes through this adapter.
                return "UPDATE OR ABORT `events` SET `Id` = ?,`start_date` = ?,`expire_date` = ?,`kind` = ?,`status` = ?,`payload` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, EventEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.startDate.getTime());
                statement.bindLong(3, entity.expiresDate.getTime());
                statement.bindText(4, entity.kind.name());
                statement.bindText(5, entity.status.name());
                if (entity.payload == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.payload);
                }
                statement.bindLong(7, entity.id);
            }
        };
    }

    @Override
    public final List insert(final List list) {
        // getClass throws on a null list before any database work starts.
        list.getClass();
        return (List) DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfEventEntity.insertAndReturnIdsList(connection, list));
    }

    /**
     * Accepts any object but casts it to EventEntity, so any other type throws ClassCastException.
     * Returns the number of rows changed, which is 0 when no row has that Id.
     */
    public final int update(final Object item) {
        final EventEntity entity = (EventEntity) item;
        entity.getClass();
        Integer num = (Integer) DBUtil.performBlocking(this.__db, false, true,
                connection -> this.__updateAdapterOfEventEntity.handle(connection, entity));
        return num.intValue();
    }

    @Override
    public final int update(final ArrayList entity) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfEventEntity.handleMultiple(connection, entity))).intValue();
    }

    public final long insert(final EventEntity entity) {
        // Returns the new row id, or -1 when OR IGNORE skips the row because of a conflict.
        return (Long) DBUtil.performBlocking(this.__db, false, true,
                connection -> this.__insertAdapterOfEventEntity.insertAndReturnId(connection, entity));
    }

    public final void delete(final EventEntity entity) {
        DBUtil.performBlocking(this.__db, false, true,
                connection -> this.__deleteAdapterOfEventEntity.handle(connection, entity));
    }

    /**
     * Every stored event in row order.
     */
    public final List<EventEntity> findAll() {
        // Runs read-only and outside a transaction, mapping each row through readEvent.
        return DBUtil.performBlocking(this.__db, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare("SELECT * FROM events");
            try {
                final List<EventEntity> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(readEvent(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * The event with this row id, or null.
     */
    public final EventEntity findById(final long id) {
        return DBUtil.performBlocking(this.__db, true, false, connection -> {
            final SQLiteStatement _stmt = connection.prepare("SELECT * FROM events WHERE Id = ?");
            try {
                _stmt.bindLong(1, id);
                // Reads only the first matching row, and returns null when there is none.
                return _stmt.step() ? readEvent(_stmt) : null;
            } finally {
                _stmt.close();
            }
        });
    }

    private static EventEntity readEvent(final SQLiteStatement _stmt) {
        // Columns are looked up by name because SELECT * fixes no order. A missing column throws
        // rather than reading the wrong value.
        final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
        final int _startDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _expireDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expire_date");
        final int _kind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
        final int _status = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _payload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payload");
        // valueOf throws IllegalArgumentException when the stored text names no constant of the
        // enum, for example a kind stored before that constant was renamed.
        return new EventEntity(_stmt.getLong(_id), new Date(_stmt.getLong(_startDate)), new Date(_stmt.getLong(_expireDate)),
                EventEntity$KindEntity.valueOf(_stmt.getText(_kind)), EventEntity$StatusEntity.valueOf(_stmt.getText(_status)),
                _stmt.isNull(_payload) ? null : _stmt.getText(_payload));
    }

    /**
     * Removes every row of events.
     */
    public final void deleteAll() {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            // Runs as a write inside a transaction and removes the rows without needing any
            // entity.
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM events");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
