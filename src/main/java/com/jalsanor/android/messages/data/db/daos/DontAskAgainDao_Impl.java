package com.jalsanor.android.messages.data.db.daos;

import androidx.lifecycle.Transformations$$ExternalSyntheticLambda1;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class DontAskAgainDao_Impl extends BaseDao implements DontAskAgainDao {
    public final JalsaNorDatabase_Impl __db;
    public final WorkTagDao_Impl$1 __insertAdapterOfDontAskAgainEntity;
    public final WorkTagDao_Impl$1 __insertAdapterOfDontAskAgainEntity_1;
    public final JawDao_Impl$2 __updateAdapterOfDontAskAgainEntity;

    public DontAskAgainDao_Impl(JalsaNorDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfDontAskAgainEntity = new WorkTagDao_Impl$1(8);
        this.__insertAdapterOfDontAskAgainEntity_1 = new WorkTagDao_Impl$1(9);
        this.__updateAdapterOfDontAskAgainEntity = new JawDao_Impl$2(2);
    }

    @Override
    public final List insert(final List list) {
        // Throws NullPointerException on a null list before any database work.
        list.getClass();
        // Runs as a write in one transaction, so a failure rolls back the whole batch.
        return (List) DBUtil.performBlocking(this.__db, false, true, new Transformations$$ExternalSyntheticLambda1(27, this, list));
    }

    @Override
    public final int update(final ArrayList entity) {
        // Returns the number of rows changed, in one write transaction.
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, new Transformations$$ExternalSyntheticLambda1(28, this, entity))).intValue();
    }
}
