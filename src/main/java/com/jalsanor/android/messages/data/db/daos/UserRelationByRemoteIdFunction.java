/*
 * Loads the user with a given remote id together with its subscriptions and identities, as a
 * function the database runs on a connection, either once through `performBlocking` or repeatedly
 * for `LiveData`. It steps through all matching rows to collect their `Id`s and resets the
 * statement. It then has the DAO fill one subscription list and one identity list per id. Only
 * then does it step again to build the result from the first row, returning null when nothing
 * matches. The statement is closed on every path.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.collection.LongSparseArray;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.data.db.entities.IdentityEntity;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;
import com.jalsanor.android.messages.data.db.entities.UserEntity;
import com.jalsanor.android.messages.data.db.relations.UserRelation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class UserRelationByRemoteIdFunction implements Function1<SQLiteConnection, UserRelation> {
    // 0 binds the remote id as text directly; any other value binds NULL for a null remote id
    public final int variant;
    /**
     * Used only for its relation fetchers, which run on the same connection passed to `invoke`.
     */
    public final UserDao_Impl dao;
    public final String remoteId;

    public UserRelationByRemoteIdFunction(UserDao_Impl dao, String remoteId, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.remoteId = remoteId;
    }

    @Override
    public final UserRelation invoke(SQLiteConnection _connection) {
        // `SELECT *` gives no fixed column order, so each column is located by name below.
        final String _sql = "SELECT * FROM users WHERE remote_id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (variant == 0) {
                _stmt.bindText(_argIndex, remoteId);
            } else if (remoteId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, remoteId);
            }
            // A missing column throws here, before any row is read or any relation is fetched.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
            final int _columnIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
            final int _columnIndexOfIsPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_paid");
            final int _columnIndexOfRole = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role");
            final int _columnIndexOfDataSaleOptedOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_sale_opted_out");
            // Both maps are keyed by user `Id`; each value starts empty and is filled by the DAO's
            // fetchers.
            final LongSparseArray<ArrayList<SubscriptionEntity>> _collectionSubscriptions = new LongSparseArray<ArrayList<SubscriptionEntity>>();
            final LongSparseArray<ArrayList<IdentityEntity>> _collectionIdentities = new LongSparseArray<ArrayList<IdentityEntity>>();
            // First pass collects the user ids so their relations can be loaded before the row is read
            while (_stmt.step()) {
                final long _tmpKey;
                _tmpKey = _stmt.getLong(_columnIndexOfId);
                // The `containsKey` guards keep one list per id even if the same `Id` came up
                // twice, so relations are never fetched into two lists for one user.
                if (!_collectionSubscriptions.containsKey(_tmpKey)) {
                    _collectionSubscriptions.put(_tmpKey, new ArrayList<SubscriptionEntity>());
                }
                final long _tmpKey_1;
                _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
                if (!_collectionIdentities.containsKey(_tmpKey_1)) {
                    _collectionIdentities.put(_tmpKey_1, new ArrayList<IdentityEntity>());
                }
            }
            // Rewinds the statement so it can run again; SQLite keeps the bound remote id across a
            // reset, so the second pass needs no new bind.
            _stmt.reset();
            // The lists must be filled before the row is turned into a `UserRelation`, which takes
            // the lists as they are, so these calls come between the two passes.
            dao.__fetchRelationshipsubscriptionsAscomJalsanorAndroidMessagesDataDbEntitiesSubscriptionEntity(_connection, _collectionSubscriptions);
            dao.__fetchRelationshipidentitiesAscomJalsanorAndroidMessagesDataDbEntitiesIdentityEntity(_connection, _collectionIdentities);
            final UserRelation _result;
            // Only the first matching row becomes the result. With two users sharing a remote id,
            // both get their relations fetched, but only the first one returned is kept.
            if (_stmt.step()) {
                final ArrayList<SubscriptionEntity> _tmpSubscriptionsCollection;
                final UserEntity _tmpUser;
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOfId);
                final String _tmpRemoteId;
                if (_stmt.isNull(_columnIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId);
                }
                final String _tmpName;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                final String _tmpEmail;
                if (_stmt.isNull(_columnIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _stmt.getText(_columnIndexOfEmail);
                }
                final boolean _tmpIsPaid;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsPaid));
                // Stored as an integer; any nonzero value is true.
                _tmpIsPaid = _tmp != 0;
                final String _tmpRole;
                if (_stmt.isNull(_columnIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _stmt.getText(_columnIndexOfRole);
                }
                final boolean _tmpDataSaleOptedOut;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfDataSaleOptedOut));
                _tmpDataSaleOptedOut = _tmp_1 != 0;
                _tmpUser = new UserEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpEmail,_tmpIsPaid,_tmpRole,_tmpDataSaleOptedOut);
                final long _tmpKey_2;
                _tmpKey_2 = _stmt.getLong(_columnIndexOfId);
                // This is the list created for this `Id` in the first pass and filled by the
                // fetchers; it is handed to `UserRelation` without a copy.
                _tmpSubscriptionsCollection = _collectionSubscriptions.get(_tmpKey_2);
                final ArrayList<IdentityEntity> _tmpIdentitiesCollection;
                final long _tmpKey_3;
                _tmpKey_3 = _stmt.getLong(_columnIndexOfId);
                _tmpIdentitiesCollection = _collectionIdentities.get(_tmpKey_3);
                _result = new UserRelation(_tmpUser,_tmpSubscriptionsCollection,_tmpIdentitiesCollection);
            } else {
                // No user has this remote id: callers of `findById` and `LiveData` observers
                // receive null.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
