/*
 * Keeps one headId per relation string in last_relation_head. The constructor builds two insert
 * adapters that differ only in their conflict rule, plus an update adapter keyed on relation. A
 * single insert replaces the existing row for that relation, while a list insert leaves existing
 * rows untouched. headIdForRelation reads back the stored head id.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import com.jalsanor.android.messages.data.db.entities.LastRelationHeadEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LastRelationHeadDAO_Impl extends BaseDao implements LastRelationHeadDAO {
    public final JalsaNorDatabase_Impl __db;

    // REPLACE adapter, used by the single-entity insert so a newer head overwrites the one stored
    // for that relation.
    public final EntityInsertAdapter<LastRelationHeadEntity> __insertAdapterOfLastRelationHeadEntity;

    // IGNORE adapter, used by the list insert; a relation that is already stored keeps its head
    // id.
    public final EntityInsertAdapter<LastRelationHeadEntity> __insertAdapterOfLastRelationHeadEntity_1;

    public final EntityDeleteOrUpdateAdapter<LastRelationHeadEntity> __updateAdapterOfLastRelationHeadEntity;

    public LastRelationHeadDAO_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfLastRelationHeadEntity = new EntityInsertAdapter<LastRelationHeadEntity>() {
            @Override
            protected String createQuery() {
                // On a conflict, OR REPLACE deletes the existing row and inserts the new one.
                return "INSERT OR REPLACE INTO `last_relation_head` (`relation`,`headId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, LastRelationHeadEntity entity) {
                // relation is bound with bindText and has no null branch, unlike the nullable
                // columns in the other DAOs.
                statement.bindText(1, entity.relation);
                statement.bindLong(2, entity.headId);
            }
        };
        this.__insertAdapterOfLastRelationHeadEntity_1 = new EntityInsertAdapter<LastRelationHeadEntity>() {
            @Override
            protected String createQuery() {
                // On a conflict, the existing row stays and insertAndReturnId reports -1 for this
                // entity.
                return "INSERT OR IGNORE INTO `last_relation_head` (`relation`,`headId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, LastRelationHeadEntity entity) {
                statement.bindText(1, entity.relation);
                statement.bindLong(2, entity.headId);
            }
        };
        this.__updateAdapterOfLastRelationHeadEntity = new EntityDeleteOrUpdateAdapter<LastRelationHeadEntity>() {
            @Override
            protected String createQuery() {
                // The relation is both set and matched, so only headId actually changes; a
                // relation with no stored row changes nothing.
                return "UPDATE OR ABORT `last_relation_head` SET `relation` = ?,`headId` = ? WHERE `relation` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, LastRelationHeadEntity entity) {
                statement.bindText(1, entity.relation);
                statement.bindLong(2, entity.headId);
                // The third parameter is the WHERE relation value.
                statement.bindText(3, entity.relation);
            }
        };
    }

    @Override
    public final List insert(final List entities) {
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            // A null list fails earlier, at requireNonNull.
            return __insertAdapterOfLastRelationHeadEntity_1.insertAndReturnIdsList(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            int _total = 0;
            // Total rows changed across the list; entities whose relation is not stored add 0.
            _total += __updateAdapterOfLastRelationHeadEntity.handleMultiple(__connection, entities);
            return _total;
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    /**
     * Stores the head last used for the relation, replacing the earlier one.
     */
    public final long insert(final LastRelationHeadEntity entity) {
        // Runs as a write in a transaction; the result is a row id, which Room reports from SQLite
        // after the insert.
        return (Long) DBUtil.performBlocking(__db, false, true,
                connection -> __insertAdapterOfLastRelationHeadEntity.insertAndReturnId(connection, entity));
    }

    /**
     * The head last used for the relation, or null.
     */
    public final Long headIdForRelation(final String relation) {
        // Read-only, with no transaction.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT headId FROM last_relation_head WHERE relation = ?");
            try {
                _stmt.bindText(1, relation);
                // Column 0 is headId, the only column selected; with no row the result is null
                // rather than 0, so callers can tell the two apart.
                return _stmt.step() ? _stmt.getLong(0) : null;
            } finally {
                _stmt.close();
            }
        });
    }
}
