package com.jalsanor.android.messages.data.db.daos;

import androidx.lifecycle.Transformations$$ExternalSyntheticLambda1;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;
import com.jalsanor.android.messages.data.db.entities.EventEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.time.Instant$Companion;

public final class EventDao_Impl extends BaseDao implements EventDao {
    public final Instant$Companion __jalsaNorConverters = new Instant$Companion(22);
    public final JalsaNorDatabase_Impl __db;
    public final JawDao_Impl$2 __deleteAdapterOfEventEntity;
    public final WorkTagDao_Impl$1 __insertAdapterOfEventEntity;
    public final JawDao_Impl$2 __updateAdapterOfEventEntity;

    public EventDao_Impl(JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfEventEntity = new WorkTagDao_Impl$1(this, 10);
        this.__deleteAdapterOfEventEntity = new JawDao_Impl$2(3);
        this.__updateAdapterOfEventEntity = new JawDao_Impl$2(this, 4);
    }

    @Override
    public final List insert(final List list) {
        list.getClass();
        return (List) DBUtil.performBlocking(this.__db, false, true, new JawDao_Impl$$ExternalSyntheticLambda7(1, this, list));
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
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, new Transformations$$ExternalSyntheticLambda1(29, this, entity))).intValue();
    }
}
