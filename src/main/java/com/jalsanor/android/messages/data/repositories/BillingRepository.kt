/*
 * Turns billing-client product-detail and purchase callbacks into app state. The init block
 * subscribes to two LiveData streams from JalsaNorBillingClient for the repository's whole
 * lifetime. Product details are cached in a map keyed by product id. Each completed purchase that
 * matches a locally recorded pending purchase goes through verification, a user sync, local
 * subscription storage, acknowledgement and a Singular revenue event. Progress is reported through
 * _subscriptionSkuEvent as InProgress, then Succeed or Failed.
 */
package com.jalsanor.android.messages.data.repositories

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl
import com.jalsanor.android.messages.data.db.entities.SubscriptionEntity
import com.jalsanor.android.messages.data.db.entities.`SubscriptionEntity$StatusEntity`
import com.jalsanor.android.messages.data.domain.mappers.toSubscription
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.managers.UserSyncManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.billingPeriod
import com.jalsanor.app.util.priceAmountMicros
import com.jalsanor.app.util.priceCurrencyCode
import com.singular.sdk.Singular
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state of its own beyond the three LiveData fields below. Everything else is reached
 * through the injected client, DAO, repositories and managers, and the observers in init start as
 * soon as an instance is built.
 */
class BillingRepository(
    val jalsaNorBillingClient: JalsaNorBillingClient,
    val billingDao: BillingDao_Impl,
    val userRepository: UserRepository,
    val userSyncManager: UserSyncManager,
    val subscriptionManager: SubscriptionManager,
    val analyticsHelper: AnalyticsHelper
) {

    companion object {
        /**
         * Normalized log tag used for the product-details trace in init.
         */
        val TAG = JJLog.getNormalizedTag("BillingRepository")
    }

    /**
     * Latest product details keyed by product id. It holds null until the client's first result
     * arrives, and an empty map after a failed fetch. getSkuDetailsBySku reads it directly.
     */
    val _skuDetailsObservable: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData()

    /**
     * The client's purchase-update stream, exposed as is; init observes it to drive the
     * verification chain.
     */
    val purchasesObservable = jalsaNorBillingClient._purchaseUpdate

    /**
     * Per-sku verification progress wrapped in Event. It is written with postValue, so it can be
     * set from whatever thread the Rx chain runs on, and observers see only the latest posted
     * value.
     */
    val _subscriptionSkuEvent: MutableLiveData<Event<SubscriptionVerificationProgress>> = MutableLiveData()

    /**
     * Both observers use observeForever and are never removed, so they live as long as the
     * client's LiveData does. observeForever must be called on the main thread.
     */
    init {
        // Mirrors the client's product-details result into _skuDetailsObservable, choosing the
        // value by the result's subtype.
        jalsaNorBillingClient._skusWithSkuDetails.observeForever { skuDetailsResult ->
            Timber.tag(TAG).d("Sku details result: $skuDetailsResult")
            when (skuDetailsResult) {
                is JalsaNorBillingClient.SkuDetailsResult.SkuDetailsFetched -> {
                    _skuDetailsObservable.value = skuDetailsResult.skusWithSkuDetails
                }
                is JalsaNorBillingClient.SkuDetailsResult.SkuDetailsFailed -> {
                    // A failed fetch clears the cache rather than keeping stale details, so later
                    // lookups return null and the revenue code falls back to the saved pending
                    // price.
                    _skuDetailsObservable.value = emptyMap()
                }
            }
        }
        // Handles purchase updates. Success runs per purchase, error or cancel wipes pending
        // state, and any other result type is ignored.
        purchasesObservable.observeForever { purchaseResult ->
            when (purchaseResult) {
                is JalsaNorBillingClient.PurchaseResult.PurchaseSuccessful -> {
                    // Null entries in the purchase list are dropped before processing.
                    for (purchase in purchaseResult.purchases.filterNotNull()) {
                        val isAcknowledged = purchase.isAcknowledged
                        // An already acknowledged purchase reports Succeed for each of its
                        // products without re-verifying. The break then ends the loop, so
                        // purchases after it in the same result are not visited.
                        if (isAcknowledged) {
                            for (productId in purchase.products) {
                                _subscriptionSkuEvent.postValue(Event(SubscriptionVerificationProgress.Succeed(productId)))
                            }
                            break
                        } else {
                            val purchaseState = purchase.purchaseState
                            // Only purchases that are not PENDING reach verification. A PENDING
                            // one hits the break below and ends the loop in the same way.
                            if (purchaseState != Purchase.PurchaseState.PENDING) {
                                for (productId in purchase.products) {
                                    // The local pending-purchase record for this product decides
                                    // whether anything happens. When findBySku returns null, the
                                    // product is skipped with no event posted.
                                    val pb = billingDao.findBySku(productId)
                                    if (pb != null) {
                                        // Single-item Rx chain: post InProgress, verify with the
                                        // subscription manager, sync the current user, apply local
                                        // updates and acknowledge, then report. Any error along
                                        // the way lands in the error callback at the end.
                                        Observable.just(Pair(purchase, pb))
                                            .doOnNext { pair ->
                                                _subscriptionSkuEvent.postValue(
                                                    Event(
                                                        SubscriptionVerificationProgress.InProgress(
                                                            pair.second.sku
                                                        )
                                                    )
                                                )
                                            }
                                            .flatMap { (purchase, pb) ->

                                                Observable.just(purchase)
                                                    .flatMap { pur ->
                                                        subscriptionManager.verifySubscription(
                                                            pur, pb
                                                        )
                                                    }
                                                    .map { sub ->
                                                        Pair(sub, purchase)
                                                    }
                                            }
                                            .flatMap { (sub, purchase) ->
                                                userSyncManager.syncCurrentUser().map {
                                                    // The sync result is discarded; only the verified
                                                    // subscription and the purchase move downstream.
                                                    Pair(sub, purchase)
                                                }
                                            }
                                            .doOnNext { (sub, purchase) ->
                                                run {
                                                    // Optimistically mark user as membered
                                                    val currentUser = userRepository.findCurrent()
                                                    // With no current user, the optimistic isPaid update
                                                    // is skipped without error.
                                                    if (currentUser != null) {
                                                        userRepository.update(
                                                            currentUser.copy(
                                                                isPaid = true
                                                            )
                                                        )
                                                    }
                                                    // Deleting the pending record here means a repeated
                                                    // update for the same product finds nothing in
                                                    // findBySku and is not verified twice.
                                                    billingDao.delete(pb)

                                                    // Store the verified subscription for the current user
                                                    val userId = subscriptionManager.userRepository.findCurrent()!!.id
                                                    val subscriptionRepository = subscriptionManager.subscriptionRepository
                                                    val subscriptionDao = subscriptionRepository.subscriptionDao
                                                    // The verified subscription is matched to a local
                                                    // row by its remote id, which decides between insert
                                                    // and update.
                                                    val existing = subscriptionDao.findByRemoteId(sub.remoteId)
                                                        ?.toSubscription()
                                                    if (existing == null) {
                                                        subscriptionRepository.insert(sub, userId)
                                                    } else {
                                                        // The update keeps the local id and existing endAt,
                                                        // and takes status, active flag and payment provider
                                                        // from the verified subscription. valueOf maps the
                                                        // status by enum name and throws if StatusEntity has
                                                        // no constant with that name.
                                                        subscriptionDao.update(
                                                            SubscriptionEntity(
                                                                existing.id,
                                                                sub.remoteId,
                                                                `SubscriptionEntity$StatusEntity`.valueOf(sub.status.name),
                                                                sub.isActive,
                                                                sub.paymentProvider,
                                                                existing.endAt,
                                                                userId
                                                            )
                                                        )
                                                    }

                                                    val isAcknowledged = purchase.isAcknowledged
                                                    // Only unacknowledged purchases are acknowledged.
                                                    // The callback is empty, so the acknowledgement's
                                                    // result is not observed and does not affect the
                                                    // chain.
                                                    if (!isAcknowledged) {
                                                        val billingRequestToken = purchase.purchaseToken

                                                        // Acknowledge purchase
                                                        val acknowledgePurchaseParams =
                                                            AcknowledgePurchaseParams.newBuilder()
                                                                .setPurchaseToken(
                                                                    billingRequestToken
                                                                )
                                                                .build()
                                                        jalsaNorBillingClient.billingClient.acknowledgePurchase(
                                                            acknowledgePurchaseParams
                                                        ) { }
                                                    }
                                                }
                                            }
                                            .subscribe({ (sub, purchase) ->
                                                run {
                                                    // Cached product details for this sku. They are null
                                                    // if details were never fetched, the fetch failed or
                                                    // the sku is absent.
                                                    val details = getSkuDetailsBySku(pb.sku)

                                                    // contentType/contentId/discovery come from the context saved
                                                    // when the purchase flow started, if it belongs to this sku.
                                                    val pendingJson = analyticsHelper.preferences.prefs
                                                        .getString("PREFS_PENDING_SUBSCRIPTION", null)
                                                    // The saved purchase-flow context is used only when
                                                    // its productId equals this sku. A missing
                                                    // billingPeriod, contentType or discovery, or an
                                                    // empty string for one, becomes null. A missing
                                                    // contentId becomes "settings". amount and currency
                                                    // are required, so their absence throws
                                                    // JSONException.
                                                    val pending = if (pendingJson != null) {
                                                        try {
                                                            JSONObject(pendingJson)
                                                                .takeIf { it.optString("productId") == pb.sku }
                                                                ?.let { json ->
                                                                    AnalyticsHelper.PendingSubscription(
                                                                        json.getDouble("amount"),
                                                                        json.getString("currency"),
                                                                        json.optString("billingPeriod")
                                                                            .takeIf { it.isNotEmpty() },
                                                                        json.optString("contentType")
                                                                            .takeIf { it.isNotEmpty() },
                                                                        json.optString("contentId", "settings"),
                                                                        json.optString("discovery")
                                                                            .takeIf { it.isNotEmpty() }
                                                                    )
                                                                }
                                                        } catch (e: JSONException) {
                                                            // An unreadable saved context is logged and treated
                                                            // as absent, so pricing falls back to product
                                                            // details.
                                                            Timber.tag(AnalyticsHelper.TAG)
                                                                .e(e, "pending subscription unreadable")
                                                            null
                                                        }
                                                    } else {
                                                        null
                                                    }
                                                    // Price comes from the saved at-purchase price; fall back to
                                                    // the product details when there is none.
                                                    val amount = pending?.amount
                                                        ?: details?.let { it.priceAmountMicros() / 1_000_000.0 }
                                                    // Currency follows the same order as amount: the
                                                    // saved context first, then the product details.
                                                    val currency = pending?.currency
                                                        ?: details?.let { it.priceCurrencyCode() }
                                                    // The revenue event needs both values. For example,
                                                    // with no saved context and priceAmountMicros of
                                                    // 4_990_000, amount is 4_990_000 / 1_000_000.0 =
                                                    // 4.99. If details are also null, both values stay
                                                    // null and the else branch logs instead.
                                                    if (amount != null && currency != null) {
                                                        val period =
                                                            pending?.billingPeriod ?: details?.let { it.billingPeriod() }
                                                        // The ISO 8601 period is mapped to a label: "P1Y"
                                                        // gives "annual" and "P1M" gives "monthly". Any
                                                        // other value, such as "P1W" or null, gives null,
                                                        // and that attribute is then left out of the event.
                                                        val billingPeriod = when (period) {
                                                            "P1Y" -> "annual"
                                                            "P1M" -> "monthly"
                                                            else -> null
                                                        }
                                                        // The order id is reported as the transaction id.
                                                        val transactionId = purchase.orderId
                                                        // purchaseTime is epoch-millis
                                                        val transactionDate = SimpleDateFormat(
                                                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                                            Locale.US
                                                        ).apply {
                                                            // The time is formatted in UTC to match the literal
                                                            // Z in the pattern. For example, purchaseTime 0
                                                            // becomes "1970-01-01T00:00:00Z".
                                                            timeZone = TimeZone.getTimeZone("UTC")
                                                        }.format(Date(purchase.purchaseTime))

                                                        val singularContentType = pending?.contentType
                                                        // Content id comes first from the saved context,
                                                        // then from the pending record's templateSlug, then
                                                        // "settings". Because the parser already defaults a
                                                        // missing contentId to "settings", templateSlug is
                                                        // used only when there is no matching saved context.
                                                        val singularContentId = pending?.contentId
                                                            ?: pb.templateSlug ?: "settings"
                                                        val singularDiscovery = pending?.discovery

                                                        try {
                                                            // Locale.US keeps the uppercasing independent of the
                                                            // device locale.
                                                            val currencyCode = currency.uppercase(Locale.US)
                                                            // Pairs whose value is null are dropped by
                                                            // mapNotNull, so the attribute map holds only keys
                                                            // that were resolved.
                                                            val attributes = listOf(
                                                                "sng_attr_subscription_id" to pb.sku,
                                                                "billing_period" to billingPeriod,
                                                                "transaction_id" to transactionId,
                                                                "transaction_date" to transactionDate,
                                                                "sng_attr_content_type" to singularContentType,
                                                                "sng_attr_content_id" to singularContentId,
                                                                "discovery" to singularDiscovery,
                                                            ).mapNotNull { (key, v) -> v?.let { key to it } }.toMap()
                                                            // The SDK call sits in its own try so an exception
                                                            // here is only logged. It then cannot stop the
                                                            // preference cleanup and the Succeed emission below,
                                                            // or turn this success into Failed.
                                                            Singular.customRevenue(
                                                                "sng_subscribe",
                                                                currencyCode,
                                                                amount,
                                                                attributes
                                                            )
                                                            // Debug trace of exactly what was sent.
                                                            Timber.tag("Singular").d(
                                                                "sng_subscribe $amount $currencyCode $attributes"
                                                            )
                                                        } catch (e: Exception) {
                                                            // A failed send is logged under the Singular tag;
                                                            // the preference is still cleared below.
                                                            Timber.tag("Singular")
                                                                .e(e, "sng_subscribe failed")
                                                        }
                                                        // The saved context is cleared once consumed, so it
                                                        // cannot be reused for a later purchase.
                                                        analyticsHelper.preferences.prefs.edit()
                                                            .remove("PREFS_PENDING_SUBSCRIPTION").apply()
                                                    } else {
                                                        // No revenue event is sent when neither the saved
                                                        // context nor product details provide both a price
                                                        // and a currency.
                                                        Timber.tag(AnalyticsHelper.TAG)
                                                            .e(
                                                                null as Throwable?, "sng_subscribe not sent for ${pb.sku}: no " +
                                                                        "saved price and no product details"
                                                            )
                                                        // Still clear the saved purchase-flow context.
                                                        analyticsHelper.preferences.prefs.edit()
                                                            .remove("PREFS_PENDING_SUBSCRIPTION").apply()
                                                    }

                                                    // Emit as the last step, with the resolved sku.
                                                    _subscriptionSkuEvent.postValue(
                                                        Event(
                                                            SubscriptionVerificationProgress.Succeed(
                                                                pb.sku
                                                            )
                                                        )
                                                    )
                                                }
                                            }, { throwable ->
                                                Timber.e(
                                                    throwable
                                                )
                                                // Any failure in verification, user sync, the local
                                                // updates or acknowledgement posts Failed with the
                                                // throwable. Succeed is not posted for that product.
                                                _subscriptionSkuEvent.postValue(
                                                    Event(
                                                        SubscriptionVerificationProgress.Failed(
                                                            throwable
                                                        )
                                                    )
                                                )
                                            })
                                    }
                                }
                            } else {
                                /**
                                 * A purchase in the PENDING state can't be granted entitlement
                                 * until payment is received.
                                 */
                                break
                            }
                        }
                    }
                }
                is JalsaNorBillingClient.PurchaseResult.PurchaseError,
                is JalsaNorBillingClient.PurchaseResult.PurchaseCancelled -> {
                    /**
                     * Clear all pending purchases and the saved purchase-flow context.
                     */
                    billingDao.clear()
                    // The saved purchase-flow context is removed together with every pending
                    // purchase row, so a later flow starts without stale attribution.
                    analyticsHelper.preferences.prefs.edit().remove("PREFS_PENDING_SUBSCRIPTION").apply()
                }
                else -> {}
            }
        }
    }

    /**
     * Reads the current cache synchronously. It returns null before the first product-details
     * result, after a failed fetch, or when the id is not in the map.
     */
    fun getSkuDetailsBySku(productId: String): ProductDetails? {
        return _skuDetailsObservable.value?.get(productId)
    }

    /**
     * Progress states posted through _subscriptionSkuEvent; InProgress and Succeed carry the sku,
     * and Failed carries the error.
     */
    sealed class SubscriptionVerificationProgress {
        /**
         * Posted from the chain's error callback.
         */
        data class Failed(val th: Throwable) : SubscriptionVerificationProgress()
        /**
         * Posted once the pending record is found and before verification starts.
         */
        data class InProgress(val sku: String) : SubscriptionVerificationProgress()
        /**
         * Posted for an already acknowledged purchase, or as the last step after a successful
         * verification.
         */
        data class Succeed(val sku: String) : SubscriptionVerificationProgress()
    }
}
