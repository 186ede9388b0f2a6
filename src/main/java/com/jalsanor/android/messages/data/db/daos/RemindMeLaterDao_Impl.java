/*
 * Stores one next reminder date per head_id in remind_me_later, with both dates kept as epoch
 * milliseconds. A single insert replaces the existing row for that head, a list insert skips heads
 * that are already stored, and an update matches on head_id. getRemindDate and countByHeadId read
 * the table on read-only connections, and every write runs in a transaction through
 * DBUtil.performBlocking.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import com.jalsanor.android.messages.data.db.entities.RemindMeLaterEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindMeLaterDao_Impl extends BaseDao implements RemindMeLaterDao {
    public final JalsaNorDatabase_Impl __db;

    // REPLACE adapter, used by the single-entity insert.
    public final EntityInsertAdapter<RemindMeLaterEntity> __insertAdapterOfRemindMeLaterEntity;

    // IGNORE adapter, used by the list insert.
    public final EntityInsertAdapter<RemindMeLaterEntity> __insertAdapterOfRemindMeLaterEntity_1;

    public final EntityDeleteOrUpdateAdapter<RemindMeLaterEntity> __updateAdapterOfRemindMeLaterEntity;

    public RemindMeLaterDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfRemindMeLaterEntity = new EntityInsertAdapter<RemindMeLaterEntity>() {
            @Override
            protected String createQuery() {
                // On a conflict, OR REPLACE removes the existing row and writes the new dates.
                return "INSERT OR REPLACE INTO `remind_me_later` (`head_id`,`last_updated`,`next_remind_date`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, RemindMeLaterEntity entity) {
                statement.bindLong(1, entity.headId);
                // Dates are bound through getTime(), so the stored value is epoch milliseconds,
                // for example 86400000 for one day after the epoch.
                statement.bindLong(2, entity.lastUpdated.getTime());
                statement.bindLong(3, entity.nextRemindDate.getTime());
            }
        };
        this.__insertAdapterOfRemindMeLaterEntity_1 = new EntityInsertAdapter<RemindMeLaterEntity>() {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `remind_me_later` (`head_id`,`last_updated`,`next_remind_date`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, RemindMeLaterEntity entity) {
                statement.bindLong(1, entity.headId);
                statement.bindLong(2, entity.lastUpdated.getTime());
                statement.bindLong(3, entity.nextRemindDate.getTime());
            }
        };
        this.__updateAdapterOfRemindMeLaterEntity = new EntityDeleteOrUpdateAdapter<RemindMeLaterEntity>() {
            @Override
            protected String createQuery() {
                // head_id is both set and matched, so an update only moves the two dates; a head
                // with no stored row changes nothing.
                return "UPDATE OR ABORT `remind_me_later` SET `head_id` = ?,`last_updated` = ?,`next_remind_date` = ? WHERE `head_id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, RemindMeLaterEntity entity) {
                statement.bindLong(1, entity.headId);
                statement.bindLong(2, entity.lastUpdated.getTime());
                statement.bindLong(3, entity.nextRemindDate.getTime());
                statement.bindLong(4, entity.headId);
            }
        };
    }

    @Override
    public final List insert(final List entities) {
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            // Entities whose head already has a row are skipped and report -1 in the returned
            // list.
            return __insertAdapterOfRemindMeLaterEntity_1.insertAndReturnIdsList(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            int _total = 0;
            // Total rows changed across the list.
            _total += __updateAdapterOfRemindMeLaterEntity.handleMultiple(__connection, entities);
            return _total;
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    /**
     * Stores the next reminder date of the head, replacing the earlier one.
     */
    public final long insert(final RemindMeLaterEntity entity) {
        // A second reminder for the same head overwrites the first instead of adding a row.
        return (Long) DBUtil.performBlocking(__db, false, true,
                connection -> __insertAdapterOfRemindMeLaterEntity.insertAndReturnId(connection, entity));
    }

    /**
     * The next reminder time of the head in epoch milliseconds, or null when none is stored.
     */
    public final Long getRemindDate(final long headId) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT next_remind_date FROM remind_me_later WHERE head_id = ?");
            try {
                _stmt.bindLong(1, headId);
                // The reminder is returned only when a row exists and its column is not NULL;
                // otherwise the result is null.
                return _stmt.step() && !_stmt.isNull(0) ? _stmt.getLong(0) : null;
            } finally {
                _stmt.close();
            }
        });
    }

    // Counts the stored reminder rows for the head, giving 0 when the head has none.
    public final long countByHeadId(final long headId) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM remind_me_later WHERE head_id = ?");
            try {
                _stmt.bindLong(1, headId);
                // The count comes from column 0 of the single result row.
                return _stmt.step() ? _stmt.getLong(0) : 0L;
            } finally {
                _stmt.close();
            }
        });
    }
}
