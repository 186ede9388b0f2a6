/*
 * Immutable stored form of a user's subscription. SubscriptionsMappersKt turns it into a
 * Subscription, replacing a null remoteId with an empty string and leaving userId behind.
 */
package com.jalsanor.android.messages.data.db.entities;

import java.util.Date;

public final class SubscriptionEntity {

    public final long id;
    public final String remoteId;
    /**
     * Converted by constant name, so each constant here needs a same-named Subscription.Status
     * constant or the mapping throws.
     */
    public final SubscriptionEntity$StatusEntity status;
    public final boolean isActive;
    public final String paymentProvider;
    public final Date endAt;
    public final long userId;

    public SubscriptionEntity(long id,
                              String remoteId,
                              SubscriptionEntity$StatusEntity status,
                              boolean isActive,
                              String paymentProvider,
                              Date endAt,
                              long userId) {
        this.id = id;
        this.remoteId = remoteId;
        this.status = status;
        this.isActive = isActive;
        this.paymentProvider = paymentProvider;
        this.endAt = endAt;
        this.userId = userId;
    }
}
