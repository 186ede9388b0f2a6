/*
 * Stored subscription states, turned into Subscription.Status by constant name in
 * SubscriptionsMappersKt.
 */
package com.jalsanor.android.messages.data.db.entities;

public enum SubscriptionEntity$StatusEntity {
    CREATED,
    PAID,
    IN_PROCESS,
    GIFTED,
    PAYMENT_FAILED,
    EXPIRED,
    ON_HOLD,
    UNKNOWN;
}
