/*
 * Stores and reads a user's sign-in identities through Room, running each database step
 * synchronously on the calling thread with DBUtil.performBlocking. Identity values are turned into
 * entities by MappersKt.toEntity before writing. Rows read back become Identity values that keep
 * only id, remote id, provider and provider uid. saveIdentities reuses insert, so every identity
 * it stores goes through the same logging and insert path.
 */
package com.jalsanor.android.messages.data.repositories;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl$Operation;
import com.jalsanor.android.messages.data.db.entities.IdentityEntity;
import com.jalsanor.android.messages.data.domain.Identity;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.domain.mappers.MappersKt;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.List;

import timber.log.Timber;

public final class IdentityRepository {

    public static final String TAG = JJLog.getNormalizedTag("IdentityRepository");

    public final ApiService apiService;
    public final IdentityDao_Impl identityDao;

    public IdentityRepository(ApiService apiService,
                              IdentityDao_Impl identityDao) {
        this.apiService = apiService;
        this.identityDao = identityDao;
    }

    public final long insert(Identity identity, long userId) {
        String message = "insert " + identity + " for user: " + userId;
        // The message is built either way, but it is logged only when at least one Timber tree is
        // planted.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG).d(message);
        }
        IdentityDao_Impl identityDao = this.identityDao;
        IdentityEntity entity = MappersKt.toEntity(identity, userId);
        // Runs as a write inside a transaction. The operation yields a boxed Long, which is
        // unboxed for the result.
        return (Long) DBUtil.performBlocking(identityDao.__db, false, true,
                new IdentityDao_Impl$Operation(identityDao, entity, 1));
    }

    public final Identity findForProvider(String provider) {
        // Runs read-only and outside a transaction. The lambda returns null when no row matches,
        // and LIMIT 1 keeps only the first matching row.
        IdentityEntity entity = DBUtil.performBlocking(identityDao.__db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT Id, remote_id, user_id, provider, provider_uid, token, secret FROM identities WHERE provider = ? LIMIT 1");
            try {
                statement.bindText(1, provider);
                if (!statement.step()) {
                    return null;
                }
                // Column indexes follow the SELECT list. remote_id, token and secret may be NULL
                // and are read as null; the other columns are read directly.
                return new IdentityEntity(statement.getLong(0), statement.isNull(1) ? null : statement.getText(1),
                        statement.getLong(2), statement.getText(3), statement.getText(4),
                        statement.isNull(5) ? null : statement.getText(5), statement.isNull(6) ? null : statement.getText(6));
            } finally {
                statement.close();
            }
        });
        // A missing remote id becomes an empty string, and token and secret are not carried into
        // Identity.
        return entity != null
                ? new Identity(entity.id, entity.remoteId != null ? entity.remoteId : "", entity.provider, entity.providerUid)
                : null;
    }

    /**
     * Replaces the stored identities of the user with the given ones.
     */
    public final void saveIdentities(User user, List<Identity> identities) {
        // The delete runs in its own blocking call and each insert below runs in another. A
        // failure partway therefore leaves the old rows gone and only the earlier new ones stored.
        DBUtil.performBlocking(identityDao.__db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM identities WHERE user_id = ?");
            try {
                statement.bindLong(1, user.id);
                return statement.step();
            } finally {
                statement.close();
            }
        });
        // An empty list leaves the user with no stored identities.
        for (Identity identity : identities) {
            insert(identity, user.id);
        }
    }

    public final void delete(Identity identity) {
        // Runs as a write inside a transaction, like insert, but with a different operation code.
        DBUtil.performBlocking(identityDao.__db, false, true,
                new IdentityDao_Impl$Operation(identityDao, MappersKt.toEntity(identity, null), 2));
    }
}
