package com.jalsanor.android.messages.data.repositories;

import androidx.room.util.DBUtil;
import androidx.work.impl.utils.StatusRunnable$$ExternalSyntheticLambda0;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl;
import com.jalsanor.android.messages.data.db.daos.IdentityInsertCallable;
import com.jalsanor.android.messages.data.db.entities.IdentityEntity;
import com.jalsanor.android.messages.data.domain.Identity;
import com.jalsanor.android.messages.utilities.JJLog;

import kotlinx.coroutines.rx2.RxSingleKt;

import timber.log.Timber;
import timber.log.Timber$Forest;

public final class IdentityRepository {

    public static final String TAG = JJLog.getNormalizedTag("IdentityRepository");

    public final ApiService apiService;
    public final IdentityDao_Impl identityDao;

    public IdentityRepository(ApiService apiService,
                              IdentityDao_Impl identityDao) {
        this.apiService = apiService;
        this.identityDao = identityDao;
    }

    /**
     * Logs, then writes the mapped entity in a transaction and returns the resulting Long.
     * Unboxing means a null result would throw.
     */
    public final long insert(Identity identity, long userId) {
        String message = "insert " + identity + " for user: " + userId;
        Timber$Forest forest = Timber.Forest;
        // Skips tagging and logging when no Timber trees are planted.
        if (Timber.treeArray.length > 0) {
            forest.tag(TAG);
            forest.d(message);
        }
        IdentityDao_Impl identityDao = this.identityDao;
        IdentityEntity entity = RxSingleKt.toEntity(identity, userId);
        return (Long) DBUtil.performBlocking(identityDao.__db, false, true,
                new IdentityInsertCallable(identityDao, entity, 1));
    }

    public final Identity findForProvider(String provider) {
        // Blocking read-only lookup by provider. Returns null when no row matches.
        IdentityEntity entity = (IdentityEntity) DBUtil.performBlocking(identityDao.__db, true, false,
                new StatusRunnable$$ExternalSyntheticLambda0(provider, 26));
        // A null remoteId becomes an empty string. provider and providerUid are copied as stored.
        return entity != null
                ? new Identity(entity.id, entity.remoteId != null ? entity.remoteId : "", entity.provider, entity.providerUid)
                : null;
    }
}
