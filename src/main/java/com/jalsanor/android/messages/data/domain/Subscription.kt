package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A subscription of the signed-in user. Status constants share their names with
 * SubscriptionEntity$StatusEntity and SubscriptionResponse.Status, which map by name.
 */
@Parcelize
data class Subscription(
    @JvmField val id: Long = 0,
    @JvmField val remoteId: String,
    @JvmField val status: Status,
    @JvmField val isActive: Boolean,
    @JvmField val paymentProvider: String?,
    @JvmField val endAt: Date?
) : Parcelable {

    enum class Status {
        CREATED,
        PAID,
        IN_PROCESS,
        GIFTED,
        PAYMENT_FAILED,
        EXPIRED,
        ON_HOLD,
        UNKNOWN
    }
}
