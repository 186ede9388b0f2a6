/*
 * Stores a relation-to-head pairing by inserting one LastRelationHeadEntity, wrapped in a one-item
 * list for the DAO's list-based insert.
 */
package com.jalsanor.android.messages.data.repositories;


import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO_Impl;
import com.jalsanor.android.messages.data.db.entities.LastRelationHeadEntity;

public final class LastRelationHeadRepository {

    public final LastRelationHeadDAO_Impl lastRelationHeadDAO;

    public LastRelationHeadRepository(final LastRelationHeadDAO_Impl lastRelationHeadDAO) {
        this.lastRelationHeadDAO = lastRelationHeadDAO;
    }

    public final void insertLastRelationHead(final long id, final String relationType) {
        // The parameter order is swapped: the method takes (id, relationType), while the entity
        // takes (relation, headId).
        LastRelationHeadEntity entity = new LastRelationHeadEntity(relationType, id);
        lastRelationHeadDAO.insert(java.util.Collections.singletonList(entity));
    }
}
