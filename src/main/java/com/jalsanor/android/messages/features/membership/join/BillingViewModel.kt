/*
 * Drives subscription purchases: it passes the repository's purchase, product and subscription
 * event streams to the UI and starts Play Billing purchase flows for the monthly or yearly
 * product. The product ids come from ApplicationPreferences, and their details are looked up in
 * BillingRepository. When no details are cached, the start methods only ask the billing client to
 * query them, so the caller must try again after skuDetails emits. launchBillingFlow marks the
 * flow as started and records the product and content id in the database and a
 * pending-subscription JSON in shared preferences. It then opens the Play purchase sheet, but only
 * when the client is ready and the product has an offer token.
 */
package com.jalsanor.android.messages.features.membership.join

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.map
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.entities.BillingEntity
import com.jalsanor.android.messages.data.repositories.BillingRepository
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.billingPeriod
import com.jalsanor.app.util.priceAmountMicros
import com.jalsanor.app.util.priceCurrencyCode
import org.json.JSONObject

class BillingViewModel(
    application: Application,
    private val billingRepository: BillingRepository,
    private val preferences: ApplicationPreferences,
) : AndroidViewModel(application) {

    val billingFlowProgress = billingRepository.purchasesObservable
    /**
     * Recomputed on each emission of the product list. The details are looked up again by the
     * configured monthly and yearly ids instead of being read from the emitted list, so
     * isSuccessful can be true while either product is null.
     */
    val skuDetails = billingRepository._skuDetailsObservable.map { products ->
        val monthlySku = billingRepository.getSkuDetailsBySku(preferences.monthlyPriceValue.sku)
        val annualSku = billingRepository.getSkuDetailsBySku(preferences.yearlyPriceValue.sku)
        SkuDetailsResult(!products.isNullOrEmpty(), monthlySku, annualSku)
    }
    val subscriptionResultEvent = billingRepository._subscriptionSkuEvent

    /** Set once this screen launches a purchase: only then is a verification its own. */
    var purchaseFlowStarted = false

    /**
     * None of these side effects depend on the client being ready: the flag, the database row and
     * the preference are written even when no purchase sheet opens.
     */
    fun launchBillingFlow(context: Activity, skuDetails: ProductDetails, contentId: String?) {
        purchaseFlowStarted = true
        // The row ties the product id to the content the purchase came from, and contentId may be
        // null here.
        billingRepository.billingDao.insert(BillingEntity(skuDetails.productId, contentId))

        // Remember the purchase being started so it can be reported once it completes
        val analyticsHelper = billingRepository.analyticsHelper
        val pendingSubscription = JSONObject()
        pendingSubscription.put("productId", skuDetails.productId)
        // Prices are given in micros, so 4,990,000 becomes 4.99.
        pendingSubscription.put("amount", skuDetails.priceAmountMicros() / 1E6)
        pendingSubscription.put("currency", skuDetails.priceCurrencyCode())
        pendingSubscription.put("billingPeriod", skuDetails.billingPeriod())
        pendingSubscription.put("contentType", analyticsHelper.paygateContentType)
        // A null contentId is recorded as settings.
        pendingSubscription.put("contentId", contentId ?: "settings")
        pendingSubscription.put("discovery", analyticsHelper.discovery)
        // apply writes asynchronously, so the value is visible in memory at once but may reach
        // disk later.
        preferences.prefs.edit()
            .putString("PREFS_PENDING_SUBSCRIPTION", pendingSubscription.toString())
            .apply()

        val jalsaNorBillingClient = billingRepository.jalsaNorBillingClient
        if (jalsaNorBillingClient.billingClient.isReady) {
            // postValue hands the value to the main thread, so observers receive
            // PurchaseInProgress after this call returns, not during it.
            jalsaNorBillingClient._purchaseUpdate.postValue(JalsaNorBillingClient.PurchaseResult.PurchaseInProgress)
            // Only the first offer is used; a product without subscription offer details gives
            // null here, and then no purchase sheet is launched.
            val offerToken = skuDetails.subscriptionOfferDetails?.first()?.offerToken
            if (offerToken != null) {
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetails)
                    .setOfferToken(offerToken)
                    .build()
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()
                jalsaNorBillingClient.billingClient.launchBillingFlow(context, billingFlowParams)
            }
        }
    }

    /**
     * With cached details the purchase starts at once. Otherwise a query is issued only when the
     * client is ready, and this call launches nothing, so the user has to tap again after the
     * details arrive.
     */
    fun startMonthlySubscriptionFlow(context: Activity, contentId: String?) {
        val sku = preferences.monthlyPriceValue.sku
        val skuDetails = billingRepository.getSkuDetailsBySku(sku)
        if (null != skuDetails) {
            launchBillingFlow(context, skuDetails, contentId)
        } else {
            val jalsaNorBillingClient = billingRepository.jalsaNorBillingClient
            if (jalsaNorBillingClient.billingClient.isReady) {
                jalsaNorBillingClient.querySkuDetails()
            }
        }
    }

    /**
     * Works the same way as the monthly flow, but with the yearly product id from preferences.
     */
    fun startAnnualSubscriptionFlow(context: Activity, contentId: String?) {
        val sku = preferences.yearlyPriceValue.sku
        val skuDetails = billingRepository.getSkuDetailsBySku(sku)
        if (null != skuDetails) {
            launchBillingFlow(context, skuDetails, contentId)
        } else {
            val jalsaNorBillingClient = billingRepository.jalsaNorBillingClient
            if (jalsaNorBillingClient.billingClient.isReady) {
                jalsaNorBillingClient.querySkuDetails()
            }
        }
    }

    /**
     * isSuccessful is true when the product list was non-empty, and each details field is null
     * when that product was not found.
     */
    data class SkuDetailsResult(
        val isSuccessful: Boolean,
        val monthlySku: ProductDetails?,
        val annualSku: ProductDetails?,
    )

    companion object {

        private val TAG = JJLog.getNormalizedTag("BillingViewModel")
    }
}
