/*
 * Writes and reads head_templates rows through Room's connection API. The constructor builds one
 * insert adapter and one update adapter, each pairing a SQL string with a bind method that writes
 * every entity field to a numbered parameter. Each public method wraps its work in a connection
 * function and runs it with DBUtil.performBlocking; writes request a transaction, and the lookup
 * by id is read-only. Single-row insert and the lookups go through the separate Function1 classes,
 * which read the adapter fields of this instance, so those fields stay public.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import com.jalsanor.android.messages.data.db.JalsaNorConverters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeadTemplateDao_Impl extends BaseDao implements HeadTemplateDao {
    // Database that every performBlocking call runs against; its invalidation tracker drives the
    // LiveData lookup.
    public final JalsaNorDatabase_Impl __db;

    
    // Shared by the list insert and by HeadTemplateDao_Impl$Operation.
    public final EntityInsertAdapter<HeadTemplateEntity> __insertAdapterOfHeadTemplateEntity;

    public final EntityDeleteOrUpdateAdapter<HeadTemplateEntity> __updateAdapterOfHeadTemplateEntity;

    public HeadTemplateDao_Impl(final JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfHeadTemplateEntity = new EntityInsertAdapter<HeadTemplateEntity>() {
            @Override
            protected String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity not yet saved does not
                // insert the literal key 0; OR IGNORE skips a row that conflicts instead of
                // failing.
                return "INSERT OR IGNORE INTO `head_templates` (`Id`,`source_image_url`,`head_url`,`photo_source`,`flow`,`is_front_camera`,`adjustment_scale`,`current_mask`,`custom_position`,`detected_faces`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, HeadTemplateEntity entity) {
                // Parameter order 1 to 11 follows the column list in the query above.
                statement.bindLong(1, entity.getId());
                if (entity.getSourceImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSourceImageUrl());
                }
                if (entity.getHeadImageUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getHeadImageUrl());
                }
                // Enums are stored by constant name, which FindByIdFunction decodes with valueOf.
                statement.bindText(4, entity.getImageSource().name());
                // The converter runs twice, once to test for null and once to bind; a null result
                // stores SQL NULL.
                if (JalsaNorConverters.headFlowToString(entity.getFlow()) == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, JalsaNorConverters.headFlowToString(entity.getFlow()));
                }
                // Booleans are stored as 1 or 0.
                statement.bindLong(6, entity.isFrontCamera() ? 1L : 0L);
                statement.bindDouble(7, entity.getAdjustmentScale());
                statement.bindText(8, entity.getMask().name());
                statement.bindLong(9, entity.isCustomPosition() ? 1L : 0L);
                if (entity.getDetectedFacesRaw() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getDetectedFacesRaw());
                }
                // The Date is stored as epoch milliseconds.
                statement.bindLong(11, entity.getCreatedAt().getTime());
            }
        };
        this.__updateAdapterOfHeadTemplateEntity = new EntityDeleteOrUpdateAdapter<HeadTemplateEntity>() {
            @Override
            protected String createQuery() {
                // Every column, including Id, is rewritten; the WHERE clause uses the same id, so
                // the key does not change. OR ABORT fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `head_templates` SET `Id` = ?,`source_image_url` = ?,`head_url` = ?,`photo_source` = ?,`flow` = ?,`is_front_camera` = ?,`adjustment_scale` = ?,`current_mask` = ?,`custom_position` = ?,`detected_faces` = ?,`created_at` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, HeadTemplateEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getSourceImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSourceImageUrl());
                }
                if (entity.getHeadImageUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getHeadImageUrl());
                }
                statement.bindText(4, entity.getImageSource().name());
                if (JalsaNorConverters.headFlowToString(entity.getFlow()) == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, JalsaNorConverters.headFlowToString(entity.getFlow()));
                }
                statement.bindLong(6, entity.isFrontCamera() ? 1L : 0L);
                statement.bindDouble(7, entity.getAdjustmentScale());
                statement.bindText(8, entity.getMask().name());
                statement.bindLong(9, entity.isCustomPosition() ? 1L : 0L);
                if (entity.getDetectedFacesRaw() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getDetectedFacesRaw());
                }
                statement.bindLong(11, entity.getCreatedAt().getTime());
                // Parameter 12 is the WHERE Id value, bound after the 11 SET values.
                statement.bindLong(12, entity.getId());
            }
        };
    }

    @Override
    public final List insert(final List entities) {
        // A null list fails here, before any connection is opened.
        Objects.requireNonNull(entities);
        final Function1<SQLiteConnection, List<Long>> _function = (__connection) -> {
            return __insertAdapterOfHeadTemplateEntity.insertAndReturnIdsList(__connection, entities);
        };
        // false and true ask for a writable connection inside a transaction, so the whole list is
        // inserted or none of it is if an insert throws.
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    public final int update(final Object item) {
        // An argument of any other type throws ClassCastException at this cast.
        final HeadTemplateEntity entity = (HeadTemplateEntity) item;
        Objects.requireNonNull(entity);
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            return __updateAdapterOfHeadTemplateEntity.handle(__connection, entity);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    @Override
    public final int update(final ArrayList entities) {
        final Function1<SQLiteConnection, Integer> _function = (__connection) -> {
            // handleMultiple runs the update for each entity and returns the total rows changed,
            // for example 2 when two of three ids exist.
            return __updateAdapterOfHeadTemplateEntity.handleMultiple(__connection, entities);
        };
        return DBUtil.performBlocking(__db, false, true, _function);
    }

    public final long insert(final HeadTemplateEntity entity) {
        // Kind 1 selects the insert branch of HeadTemplateDao_Impl$Operation; the result is the
        // new row id, or -1 when the row was ignored.
        return (Long) DBUtil.performBlocking(__db, false, true, new HeadTemplateDao_Impl$Operation(this, entity, 1));
    }

    /**
     * The template with this row id, or null.
     */
    public final HeadTemplateEntity findById(final long id) {
        // true and false ask for a read-only connection without a transaction.
        return (HeadTemplateEntity) DBUtil.performBlocking(__db, true, false, new HeadTemplateDao_Impl$FindByIdFunction(this, id, 0));
    }

    /**
     * Follows the template with this row id, reloading it whenever head_templates changes.
     */
    public final LiveData<HeadTemplateEntity> findByIdLiveData(final long id) {
        // The tracker re-runs the lookup whenever head_templates is written; false means it does
        // not wrap the query in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"head_templates"}, false,
                new HeadTemplateDao_Impl$FindByIdFunction(this, id, 0));
    }

    /**
     * Removes every row of head_templates.
     */
    public final void deleteAll() {
        // One unconditional DELETE run in a write transaction; it returns null because there is no
        // result to report.
        DBUtil.performBlocking(__db, false, true, connection -> {
            final SQLiteStatement _stmt = connection.prepare("DELETE FROM head_templates");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
