/*
 * Stores a user's subscriptions in the local Room database through SubscriptionDao_Impl. insert
 * converts a domain Subscription into a SubscriptionEntity carrying the user id and runs a DAO
 * operation synchronously on the calling thread. insertAll calls insert once per item in list
 * order.
 */
package com.jalsanor.android.messages.data.repositories;

import androidx.room.util.DBUtil;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl$Operation;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity$StatusEntity;
import com.jalsanor.android.messages.data.domain.Subscription;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class SubscriptionRepository {
    public final SubscriptionDao_Impl subscriptionDao;

    public SubscriptionRepository(SubscriptionDao_Impl subscriptionDao, ApiService apiService) {
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.subscriptionDao = subscriptionDao;
    }

    public final long insert(Subscription subscription, long userId) {
        Intrinsics.checkNotNullParameter(subscription, "<this>");
        // Debug log under the IdentityRepository tag, built from the subscription's toString.
        Timber.tag(IdentityRepository.TAG).d("insert " + subscription + " for user: " + userId, new Object[0]);
        SubscriptionDao_Impl dao = this.subscriptionDao;
        // Status is mapped by enum constant name; a status with no same-named StatusEntity
        // constant makes valueOf throw IllegalArgumentException before anything is written.
        SubscriptionEntity entity = new SubscriptionEntity(subscription.id, subscription.remoteId, SubscriptionEntity$StatusEntity.valueOf(subscription.status.name()), subscription.isActive, subscription.paymentProvider, subscription.endAt, userId);
        // performBlocking runs the operation as a write (not read-only) inside a transaction and
        // waits for it; the Number it returns is converted to a long.
        return ((Number) DBUtil.performBlocking(dao.__db, false, true, new SubscriptionDao_Impl$Operation(dao, entity, 1))).longValue();
    }

    public final void insertAll(long userId, List<Subscription> subscriptions) {
        Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
        ArrayList<Long> ids = new ArrayList<>(subscriptions.size());
        // Each insert runs in its own transaction, so if one throws, the earlier ones stay stored
        // and the later ones are never attempted.
        for (Subscription subscription : subscriptions) {
            ids.add(Long.valueOf(insert(subscription, userId)));
        }
    }
}
