/*
 * Gives DAOs an upsert built on their own insert and update. Rows are inserted first, the ones the
 * insert could not add are updated afterwards, and both counts are logged.
 */
package com.jalsanor.android.messages.data.db.daos;

import com.jalsanor.android.messages.utilities.JJLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

public abstract class BaseDao<T> {
    public static final String TAG = JJLog.getNormalizedTag("BaseDao");

    public abstract List<Long> insert(List<T> entity);

    public abstract int update(ArrayList<T> entity);

    public void upsert(List<T> entity) {
        List<Long> ttlEntities = insert(entity);
        ArrayList<T> desEntity = new ArrayList<>();
        int index = 0;
        // Walks the insert results in step with the input list, so result i belongs to entity i.
        // For results [5, -1, 7], only the second entity is updated.
        for (Object ttlEntity : ttlEntities) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // An insert result of -1 means the row already exists, so it is updated instead.
            if (((Number) ttlEntity).longValue() == -1L) {
                desEntity.add(entity.get(index));
            }
            index = nextIndex;
        }
        String tag = TAG;
        String message = "ttl entities : " + entity.size() + "; update entities: " + desEntity.size();
        Timber.Forest forest = Timber.Forest;
        // Logs only when a Timber tree is planted.
        if (Timber.treeCount() > 0) {
            forest.tag(tag);
            forest.d(message);
        }
        update(desEntity);
    }
}
