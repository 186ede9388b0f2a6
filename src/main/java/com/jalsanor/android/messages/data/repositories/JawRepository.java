package com.jalsanor.android.messages.data.repositories;

import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkSpecDao_Impl$$ExternalSyntheticLambda8;

import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;
import com.jalsanor.android.messages.data.db.daos.JawDaoCallable;
import com.jalsanor.android.messages.data.db.entities.JawEntity;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.Objects;

import kotlinx.coroutines.tasks.TasksKt;

public final class JawRepository {
    static {
        JJLog.getNormalizedTag("JawRepository");
    }

    public final JawDao_Impl jawDao;

    public JawRepository(JawDao_Impl jawDao) {
        this.jawDao = jawDao;
    }

    /**
     * Combines centre and id from jawNeeded with remoteId and svg from jawDetected, stored under
     * ownerId.
     */
    public final void upsert(Jaw jawNeeded, Jaw jawDetected, long ownerId) {
        // An undefined detection writes nothing.
        if (jawDetected.equals(Jaw.UNDEFINED)) {
            return;
        }

        Jaw newJaw = new Jaw(jawNeeded.centerX, jawNeeded.centerY, jawNeeded.id, jawDetected.remoteId, jawDetected.svg);

        if (!newJaw.equals(Jaw.UNDEFINED)) {
            long rowId = jawNeeded.id;
            // Ids above 0 keep jawNeeded.id for the read-back. Otherwise the Long returned by the
            // write becomes the row id.
            if (rowId > 0) {
                DBUtil.performBlocking(jawDao.__db, false, true,
                        new JawDaoCallable(jawDao, TasksKt.toEntity(newJaw, ownerId), 1));
            } else {
                rowId = (Long) DBUtil.performBlocking(jawDao.__db, false, true,
                        new JawDaoCallable(jawDao, TasksKt.toEntity(newJaw, ownerId), 0));
            }

            JawEntity entity = (JawEntity) DBUtil.performBlocking(jawDao.__db, true, false,
                    new WorkSpecDao_Impl$$ExternalSyntheticLambda8(9, rowId));
            Jaw newDTO = entity != null ? TasksKt.toJaw(entity) : null;
            // Throws NullPointerException if the row just written cannot be read back.
            Objects.requireNonNull(newDTO);
        }
    }
}
