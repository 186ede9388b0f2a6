/*
 * Converts network responses and stored entities into Subscription domain objects. The response
 * path replaces every missing value with a default, so its result carries no nulls. The entity
 * path copies fields straight through and only defaults the remote id.
 */
package com.jalsanor.android.messages.data.domain.mappers;

import com.jalsanor.android.messages.api.model.user.SubscriptionResponse;
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity;
import com.jalsanor.android.messages.data.domain.Subscription;

import java.util.Date;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public abstract class SubscriptionsMappersKt {

    public static final Subscription toSubscription(SubscriptionResponse response) {
        String remoteId = response.getRemoteId();
        if (remoteId == null) remoteId = "";

        // A missing status becomes UNKNOWN. A name with no Subscription.Status constant still
        // throws IllegalArgumentException.
        Subscription.Status status = response.getStatus() != null && response.getStatus()
                                             .name() != null ? Subscription.Status.valueOf(response.getStatus()
                                                                                                   .name())
                : Subscription.Status.UNKNOWN;

        // getActive returns a boxed Boolean. The null check runs first, so unboxing cannot fail
        // and a missing value counts as inactive.
        boolean isActive = response.getActive() != null && response.getActive();

        String paymentProvider = response.getPaymentProvider();
        if (paymentProvider == null) paymentProvider = "";

        // A missing end date becomes the epoch (millisecond 0), which SubscriptionEndAtComparator
        // sorts ahead of any later date.
        Date endDate = response.getEndAt() != null ? response.getEndAt() : new Date(0);

        // A response carries no local id, so the id is set to 0.
        return new Subscription(0,
                                remoteId,
                                status,
                                isActive,
                                paymentProvider,
                                endDate);
    }

    public static final Subscription toSubscription(SubscriptionEntity entity) {

        String remoteId = entity.remoteId != null ? entity.remoteId : "";

        // Status maps by constant name, so valueOf throws IllegalArgumentException when
        // Subscription.Status lacks a matching constant.
        Subscription.Status status = Subscription.Status.valueOf(entity.status.name());

        return new Subscription(entity.id,
                                remoteId,
                                status,
                                entity.isActive,
                                entity.paymentProvider,
                                entity.endAt);
    }
}
