/*
 * Connects to Google Play Billing on construction and publishes subscription data through two
 * LiveData fields. Once setup succeeds and SUBSCRIPTIONS_UPDATE is supported, it requests details
 * for the yearly and monthly subscription products named in ApplicationPreferences, and requests
 * the user's existing subscription purchases. Product details come back through
 * onProductDetailsResponse into _skusWithSkuDetails, while purchases from both queries and
 * purchase flows go to _purchaseUpdate. A BILLING_UNAVAILABLE setup result schedules another
 * connection attempt after a growing delay, and a service disconnect posts SkuDetailsFailed.
 * Results are delivered with postValue, so callbacks may come from any thread while observers see
 * them on the main thread.
 */
package com.jalsanor.android.messages.features.membership.join

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.DEVELOPER_ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_NOT_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The class is its own setup, product-details and purchase-update listener, so every callback
 * registered below comes back to this one instance.
 */
class JalsaNorBillingClient(val app: Application, val applicationPreferences: ApplicationPreferences) :
    BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener {

    /**
     * Assigned in init before the connection starts, so it is set before any method or callback
     * can use it.
     */
    lateinit var billingClient: BillingClient

    companion object{
        /**
         * Also used by BillingCallbackHandler6 and BillingCallbackHandler7 as the tag for their
         * billing log lines.
         */
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("JalsaNorBillingClient")
    }

    /**
     * Details of the yearly and monthly subscription products, keyed by product id.
     */
    val _skusWithSkuDetails = MutableLiveData<SkuDetailsResult>()

    /**
     * Delay in milliseconds before retrying the billing setup; grows on each retry.
     */
    var billingSetupDelay = 0L
    /**
     * Result of querying the product details.
     */
    sealed class SkuDetailsResult{
        object SkuDetailsFailed : SkuDetailsResult()
        data class SkuDetailsFetched(val skusWithSkuDetails: Map<String, ProductDetails>) : SkuDetailsResult()
    }

    /**
     * Result of a purchase flow or of a purchase query.
     */
    sealed class PurchaseResult{
        object PurchaseCancelled : PurchaseResult()
        /**
         * Used both for purchase-flow results and for query results, including the empty list
         * posted when an OK flow returns null.
         */
        data class PurchaseSuccessful(val purchases: List<Purchase?>) : PurchaseResult()
        object PurchaseError : PurchaseResult()
        object PurchaseInProgress : PurchaseResult()
    }

    /**
     * Receives purchase-flow outcomes and purchase-query results alike, so the value alone does
     * not show which of the two produced it.
     */
    val _purchaseUpdate = MutableLiveData<PurchaseResult>()

    init {
        // The client reports purchase flows to onPurchasesUpdated and its setup to
        // onBillingSetupFinished, which then queries the products and the purchases.
        billingClient = BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // startConnection is asynchronous; the queries wait for onBillingSetupFinished instead of
        // being issued here.
        billingClient.startConnection(this)
    }

    /**
     * Posts SkuDetailsFailed so observers of product details stop waiting; this method makes no
     * reconnect attempt.
     */
    override fun onBillingServiceDisconnected() {
        Timber.tag(TAG).d("onBillingServiceDisconnected")
        _skusWithSkuDetails.postValue(SkuDetailsResult.SkuDetailsFailed)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.tag(TAG).d("onBillingSetupFinished ${billingResult.responseCode}; ${billingResult.debugMessage}")
        if (billingResult.responseCode == OK) {
            // Both queries need setup OK and SUBSCRIPTIONS_UPDATE support; if the feature check
            // fails, setup neither queries nor posts anything.
            if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE).responseCode == OK) {
                querySkuDetails()
                queryPurchases()
            }
        }
        if (billingResult.responseCode == BILLING_UNAVAILABLE) {
            // Retry the connection after a delay that grows by two seconds on each attempt
            billingSetupDelay += 2000
            // The timer runs on the computation scheduler and the reconnect happens on the main
            // thread. The empty subscribe handlers ignore both the emission and any error.
            Observable.just(true)
                .delay(billingSetupDelay, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Reconnecting with this instance as listener sends the next result back to
                    // onBillingSetupFinished, which closes the retry loop.
                    billingClient.startConnection(this)
                }
                .subscribe({}, {})
        }
    }

    /**
     * Product ids come from the stored yearly and monthly price values, and both are queried as
     * SUBS. The answer arrives later in onProductDetailsResponse.
     */
    fun querySkuDetails() {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(applicationPreferences.getYearlyPriceValue().sku)
                .setProductType(ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(applicationPreferences.getMonthlyPriceValue().sku)
                .setProductType(ProductType.SUBS)
                .build(),
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, skuDetailsList: List<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val productDetailsList = skuDetailsList
        // Response codes outside the listed ones post nothing, so observers keep the value they
        // last received.
        when (responseCode) {
            OK -> {
                Timber.tag(TAG).d("onProductDetailsResponse: $responseCode; $debugMessage; skus: $productDetailsList")
                // An OK response with no products still counts as fetched and posts an empty map
                // rather than SkuDetailsFailed.
                if (productDetailsList.isNullOrEmpty()) {
                    _skusWithSkuDetails.postValue(SkuDetailsResult.SkuDetailsFetched(emptyMap()))
                } else {
                    // Keys are product ids; if two details share an id, the later one replaces the
                    // earlier.
                    val map: HashMap<String, ProductDetails> = HashMap()
                    for (details in productDetailsList) {
                        map[details.productId] = details
                    }
                    _skusWithSkuDetails.postValue(SkuDetailsResult.SkuDetailsFetched(map))
                }
            }
            // Both error branches log the code, record it as a Crashlytics custom key under TAG
            // and post SkuDetailsFailed; they differ only in which codes they match.
            SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR -> {
                Timber.tag(TAG).e("onProductDetailsResponse: $responseCode $debugMessage")
                FirebaseCrashlytics.getInstance().setCustomKey(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
                _skusWithSkuDetails.postValue(SkuDetailsResult.SkuDetailsFailed)
            }
            FEATURE_NOT_SUPPORTED, USER_CANCELED, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED -> {
                Timber.tag(TAG).e("onProductDetailsResponse: $responseCode $debugMessage")
                FirebaseCrashlytics.getInstance().setCustomKey(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
                _skusWithSkuDetails.postValue(SkuDetailsResult.SkuDetailsFailed)
            }
            else -> {
            }
        }
    }

    /**
     * Called when a purchase flow finishes; posts the outcome to [_purchaseUpdate].
     *
     * @param billingResult the [BillingResult] of the purchase flow
     * @param purchases     the [Purchase]s updated, or null when none were returned
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only OK, DEVELOPER_ERROR and USER_CANCELED post a result. ITEM_ALREADY_OWNED only logs,
        // and any other code does nothing, so the previous value stays in place.
        when (billingResult.responseCode) {
            OK -> {
                if (purchases == null) {
                    Timber.tag(TAG).d("onPurchasesUpdated: null purchase list")
                    // Turning a null list into an empty one means observers never receive null
                    // purchases on success.
                    _purchaseUpdate.postValue(PurchaseResult.PurchaseSuccessful(emptyList()))
                    //Here we handle the cases where null is returned and there is no error and no purchases
                } else {
                    Timber.tag(TAG).d("onPurchasesUpdated: purchases list: $purchases")
                    _purchaseUpdate.postValue(PurchaseResult.PurchaseSuccessful(purchases))
                }
            }
            ITEM_ALREADY_OWNED -> {
                Timber.tag(TAG).d("onPurchasesUpdated: The user already owns this item")
            }
            DEVELOPER_ERROR -> {
                // Handle an error caused by a developer not following the BillingClient API properly.
                Timber.tag(TAG).e("Developer error ${billingResult.debugMessage}")
                _purchaseUpdate.postValue(PurchaseResult.PurchaseError)
            }
            USER_CANCELED -> {
                // Handle an error caused by a user cancelling the purchase flow.
                Timber.tag(TAG).d("onPurchasesUpdated: User canceled the purchase")
                _purchaseUpdate.postValue(PurchaseResult.PurchaseCancelled)
            }
            else -> {
                // Handle any other error codes.
            }
        }
    }

    /**
     * Asks for active subscription purchases and posts them as PurchaseSuccessful. The readiness
     * check only logs, and the query is sent either way.
     */
    fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
        }
        Log.d(TAG, "queryPurchases: SUBS")
        // The callback ignores its BillingResult, so the list is posted as PurchaseSuccessful
        // whatever the response code.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
        ) { _, purchases ->
            Timber.tag(TAG).i("queryPurchases: purchase list $purchases")
            _purchaseUpdate.postValue(PurchaseResult.PurchaseSuccessful(purchases))
        }
    }

}
