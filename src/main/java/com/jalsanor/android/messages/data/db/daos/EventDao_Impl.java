package com.jalsanor.android.messages.data.db.daos;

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
                return "INSERT OR IGNORE INTO `events` (`Id`,`start_date`,`expire_date`,`kind`,`status`,`payload`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
        list.getClass();
        return (List) DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfEventEntity.insertAndReturnIdsList(connection, list));
    }

    /**
     * Updates a single entity. A non-EventEntity item fails the cast, and null fails getClass.
     * Returns the number of rows changed, 0 when no row matches.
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
        // Batch update used by upsert; all rows change in one write transaction and the total
        // count is returned.
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfEventEntity.handleMultiple(connection, entity))).intValue();
    }
}
