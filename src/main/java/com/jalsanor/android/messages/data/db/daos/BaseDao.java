package com.jalsanor.android.messages.data.db.daos;

import com.adobe.xmp.impl.XMPNodeUtils;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseDao {
    public static final String TAG = JJLog.getNormalizedTag("BaseDao");

    public abstract List insert(List entity);

    public abstract int update(ArrayList entity);

    /**
     * Inserts every entity, then updates only those whose insert returned -1. This relies on
     * insert returning one result per entity, in the same order. Example: results [5, -1, 7]
     * update only the second entity.
     */
    public void upsert(List entity) {
        List ttlEntities = insert(entity);
        ArrayList desEntity = new ArrayList();
        int index = 0;
        for (Object ttlEntity : ttlEntities) {
            int i = index + 1;
            if (index < 0) {
                XMPNodeUtils.throwIndexOverflow();
                throw null;
            }
            // An insert result of -1 means the row already exists, so it is updated instead.
            if (((Number) ttlEntity).longValue() == -1L) {
                desEntity.add(entity.get(index));
            }
            index = i;
        }
        String str = TAG;
        String message = "ttl entities : " + entity.size() + "; update entities: " + desEntity.size();
        Timber.Forest forest = Timber.Forest;
        // Logs only when a Timber tree is planted.
        if (Timber.treeArray.length > 0) {
            forest.tag(str);
            forest.d(message);
        }
        // Runs even when the list is empty.
        update(desEntity);
    }
}
