/*
 * Immutable record of a head id with two dates, the last update and the next reminder. Equality,
 * hashing and text cover all three, and hashing and text also add a constant id of 0.
 */
package com.jalsanor.android.messages.data.db.entities;

import java.util.Date;

public final class RemindMeLaterEntity {

    public final long headId;
    public final Date lastUpdated;
    public final Date nextRemindDate;

    public RemindMeLaterEntity(long headId, Date lastUpdated, Date nextRemindDate) {
        this.headId = headId;
        this.lastUpdated = lastUpdated;
        this.nextRemindDate = nextRemindDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemindMeLaterEntity)) {
            return false;
        }
        RemindMeLaterEntity entity = (RemindMeLaterEntity) o;
        // Dates are compared with Date.equals, so both dates must match to the millisecond for
        // entities to be equal.
        return headId == entity.headId && lastUpdated.equals(entity.lastUpdated)
                && nextRemindDate.equals(entity.nextRemindDate);
    }

    @Override
    public final int hashCode() {
        // The id part of the hash is always 0.
        int result = (Long.hashCode(0L) * 31 + Long.hashCode(headId)) * 31;
        // Each step multiplies the running total by 31 before adding the next field's hash, so
        // swapping the two dates changes the result.
        result = (lastUpdated.hashCode() + result) * 31;
        return nextRemindDate.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "RemindMeLaterEntity(id=0, headId=" + headId + ", lastUpdated=" + lastUpdated + ", nextRemindDate="
                + nextRemindDate + ")";
    }
}
