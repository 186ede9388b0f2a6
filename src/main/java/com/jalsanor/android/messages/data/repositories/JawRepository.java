/*
 * Saves a jaw for an owner by merging two Jaw values and writing the result as an update or an
 * insert.
 */
package com.jalsanor.android.messages.data.repositories;


import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;
import com.jalsanor.android.messages.data.db.entities.JawEntity;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.mappers.MappersKt;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.Objects;


public final class JawRepository {
    static {
        JJLog.getNormalizedTag("JawRepository");
    }

    public final JawDao_Impl jawDao;

    public JawRepository(JawDao_Impl jawDao) {
        this.jawDao = jawDao;
    }

    public final void upsert(Jaw jawNeeded, Jaw jawDetected, long ownerId) {
        // An undefined detected jaw leaves storage untouched.
        if (jawDetected.equals(Jaw.Companion.getUNDEFINED())) {
            return;
        }

        // Id and center come from the needed jaw, remote id and svg from the detected one. For
        // example, needed id 7 with detected svg S gives a jaw with id 7 and svg S.
        Jaw newJaw = new Jaw(jawNeeded.getId(), jawDetected.getRemoteId(), jawDetected.getSvg(), jawNeeded.getCenterX(), jawNeeded.getCenterY());

        if (!newJaw.equals(Jaw.Companion.getUNDEFINED())) {
            long rowId = jawNeeded.getId();
            // A positive id means the row exists and is updated in place. Otherwise the jaw is
            // inserted and the row id comes from the DAO.
            if (rowId > 0) {
                jawDao.update(MappersKt.toEntity(newJaw, ownerId));
            } else {
                rowId = jawDao.insert(MappersKt.toEntity(newJaw, ownerId));
            }

            JawEntity entity = jawDao.findById(rowId);
            Jaw newDTO = entity != null ? MappersKt.toJaw(entity) : null;
            // Throws NullPointerException if the row cannot be read back after the write.
            Objects.requireNonNull(newDTO);
        }
    }
}
