/*
 * Immutable value that pairs a relation string with a head id. Equality, hashing and text all use
 * both fields, and hashing and text also include a fixed id of 0.
 */
package com.jalsanor.android.messages.data.db.entities;

public final class LastRelationHeadEntity {

    public final String relation;
    public final long headId;

    public LastRelationHeadEntity(String relation, long headId) {
        this.relation = relation;
        this.headId = headId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LastRelationHeadEntity)) {
            return false;
        }
        LastRelationHeadEntity entity = (LastRelationHeadEntity) o;
        return relation.equals(entity.relation) && headId == entity.headId;
    }

    @Override
    public final int hashCode() {
        // The id part of the hash is always 0.
        int result = (Long.hashCode(0L) * 31 + relation.hashCode()) * 31;
        // Example: relation "A" (hash 65) with headId 5 gives 65 * 31 = 2015, and then 2015 + 5 =
        // 2020.
        return Long.hashCode(headId) + result;
    }

    @Override
    public final String toString() {
        // The id printed is the constant 0, not a field, so entities with equal fields print
        // identically.
        return "LastRelationHeadEntity(id=0, relation=" + relation + ", headId=" + headId + ")";
    }
}
