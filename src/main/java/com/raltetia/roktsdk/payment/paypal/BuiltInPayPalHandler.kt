/*
 * Runs the first half of a built-in PayPal checkout for one cart item. initiate posts an
 * initialize-purchase request, checks the server's approval URL and saves a pending state that
 * later code can read back with loadPendingState. A stored completion record for the same session,
 * cart item and catalog item makes initiate report success before any network call, so a finished
 * item is not ordered twice. Both records are kept in preferences as JSON, live 30 minutes and are
 * deleted when read after expiry. bindCartApi has to run before initiate, or initiate reports a
 * failure.
 */
package com.raltetia.roktsdk.payment.paypal

import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.network.api.CartApi
import com.raltetia.network.model.cart.FulfillmentDetails
import com.raltetia.network.model.cart.InitializePurchaseRequest
import com.raltetia.network.model.cart.InitializePurchaseResponse
import com.raltetia.network.model.cart.UpsellItem
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktsdk.payment.PaymentItem
import com.raltetia.roktsdk.payment.PaymentSheetResult
import com.raltetia.roktsdk.payment.isRetryableNetworkFailure
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Built-in PayPal flow.
 *
 * [initiate] requests initialize-purchase for the cart item, validates the returned
 * approval URL with [PayPalUrlValidator], persists a [PayPalPendingState] and reports
 * [PaymentSheetResult.pendingConfirmation] together with formatted price data.
 *
 * Completed orders are stored as a [PayPalCompletionRecord] so that the same item is
 * not purchased twice within one session.
 */
internal class BuiltInPayPalHandler(
    private val preferenceUtil: PreferenceUtil,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {
    // Written by bindCartApi() and read from coroutine threads.
    @Volatile
    private var cartApi: CartApi? = null
    /**
     * Can be called again to replace the api; an initiate that has already read the field keeps
     * using the old instance.
     */
    fun bindCartApi(cartApi: CartApi) {
        this.cartApi = cartApi
    }

    /**
     * Set while one initiate coroutine is running and cleared in its finally block, so at most one
     * initialize-purchase request is in flight per handler.
     */
    private val isInitiating = AtomicBoolean(false)

    fun initiate(
        item: PaymentItem,
        totalUpsellPrice: java.math.BigDecimal,
        cartItemId: String,
        quantity: Int,
        sessionId: String?,
        returnUrl: String,
        cancelUrl: String,
        fulfillmentDetails: FulfillmentDetails? = null,
        onResult: (PaymentSheetResult) -> Unit,
    ) {
        // A call made while another is still running returns here without launching and without
        // ever calling onResult, so callers must not wait on a result for it.
        if (!isInitiating.compareAndSet(false, true)) return
        coroutineScope.launch {
            try {
                // Replay guard — if this item was already completed in this session,
                // report success without placing another order.
                val completed = loadCompletion()
                // A null sessionId is compared as "", the same substitution used when the pending
                // state is built, so a record saved with session "" matches a later call with a
                // null session.
                if (completed != null &&
                    completed.sessionId == (sessionId ?: "") &&
                    completed.cartItemId == cartItemId &&
                    completed.catalogItemId == item.id
                ) {
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.INFO,
                            TAG,
                            "Rokt: Built-in PayPal item already purchased this session; skipping duplicate order.",
                            null,
                        )
                    }
                    // Reports the earlier order id and leaves any pending state in preferences
                    // untouched.
                    onResult(PaymentSheetResult.succeeded(completed.orderId))
                    return@launch
                }

                // Read once into a local so that the null check and the request below use the same
                // instance even if bindCartApi runs in between.
                val api = cartApi
                if (api == null) {
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.ERROR,
                            TAG,
                            "Rokt: PayPal initiate called before CartApi is bound",
                            null,
                        )
                    }
                    onResult(PaymentSheetResult.failed("Built-in PayPal: CartApi is not initialized"))
                    return@launch
                }
                // The request runs on ioDispatcher; any exception it throws, such as a network
                // error, is handled by the catch below rather than by these checks.
                val response =
                    withContext(ioDispatcher) {
                        api.initializePurchase(
                            sessionId,
                            buildInitPurchaseRequest(
                                item = item,
                                totalUpsellPrice = totalUpsellPrice,
                                cartItemId = cartItemId,
                                quantity = quantity,
                                returnUrl = returnUrl,
                                cancelUrl = cancelUrl,
                                fulfillmentDetails = fulfillmentDetails,
                            ),
                        )
                    }
                // Checks run in this order: server success flag, presence of paypalData, then the
                // approval URL; the first one that fails ends the attempt with its own failure
                // message.
                if (!response.success) {
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.ERROR,
                            TAG,
                            "Rokt: PayPal initializePurchase rejected by server",
                            null,
                        )
                    }
                    onResult(PaymentSheetResult.failed("Built-in PayPal: initialize-purchase rejected by server"))
                    return@launch
                }
                val paypalData = response.paypalData
                if (paypalData == null) {
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.ERROR,
                            TAG,
                            "Rokt: PayPal initializePurchase returned no paypalData",
                            null,
                        )
                    }
                    onResult(PaymentSheetResult.failed("Built-in PayPal: initialize-purchase returned no paypalData"))
                    return@launch
                }
                // Only an approval URL that passes PayPalUrlValidator is saved, so
                // loadPendingState never returns one that failed this check.
                if (!PayPalUrlValidator.isValid(paypalData.approvalUrl)) {
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.ERROR,
                            TAG,
                            "Rokt: PayPal approval URL failed validation: host not in allowlist or scheme not https",
                            null,
                        )
                    }
                    onResult(PaymentSheetResult.failed("Built-in PayPal: approval URL failed validation"))
                    return@launch
                }
                // Expiry is counted from now: a state saved at time T is still returned by
                // loadPendingState at T + 1,800,000 ms and dropped one millisecond later.
                val pending =
                    PayPalPendingState(
                        orderId = paypalData.orderId,
                        approvalUrl = paypalData.approvalUrl,
                        sessionId = sessionId ?: "",
                        expiresAt = System.currentTimeMillis() + STATE_TTL_MS,
                        catalogItemId = item.id,
                        cartItemId = cartItemId,
                    )
                // savePendingState logs and swallows its own errors, so pendingConfirmation is
                // reported even when the state could not be stored.
                savePendingState(pending)
                // The subtotal is the caller's totalUpsellPrice, while tax, shipping and total
                // come from the server's paymentDetails.
                onResult(PaymentSheetResult.pendingConfirmation(buildCatalogRuntimeData(totalUpsellPrice, item.currency, response)))
            } catch (e: Exception) {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                    RoktLogger.handler(RoktLogLevel.ERROR, TAG, "Rokt: PayPal initializePurchase failed", e)
                }
                // The retryable flag is taken from the exception itself, letting the caller tell
                // network failures from other errors.
                onResult(PaymentSheetResult.failed("Built-in PayPal: initialize-purchase failed", e.isRetryableNetworkFailure()))
            } finally {
                // Runs on every path, including the early returns above, so the next initiate is
                // not blocked forever.
                isInitiating.set(false)
            }
        }
    }

    /**
     * Builds a request with a single upsell line. The quantity is raised to at least 1, so 0 or -2
     * are sent as 1. unitPrice is item.amount as given, and both the line total and the request
     * total are totalUpsellPrice, not unitPrice times quantity.
     */
    fun buildInitPurchaseRequest(
        item: PaymentItem,
        totalUpsellPrice: java.math.BigDecimal,
        cartItemId: String,
        quantity: Int,
        returnUrl: String,
        cancelUrl: String,
        fulfillmentDetails: FulfillmentDetails?,
    ): InitializePurchaseRequest {
        return InitializePurchaseRequest(
            totalUpsellPrice = totalUpsellPrice,
            currency = item.currency,
            upsellItems =
                listOf(
                    UpsellItem(
                        cartItemId = cartItemId,
                        catalogItemId = item.id,
                        quantity = quantity.coerceAtLeast(1),
                        // Line-item unit price.
                        unitPrice = item.amount,
                        totalPrice = totalUpsellPrice,
                        currency = item.currency,
                    ),
                ),
            fulfillmentDetails = fulfillmentDetails,
            returnUrl = returnUrl,
            cancelUrl = cancelUrl,
            paymentMethod = "PAYPAL",
            paymentProvider = "PayPal",
        )
    }

    private fun buildCatalogRuntimeData(
        totalPrice: java.math.BigDecimal,
        currencyCode: String,
        response: InitializePurchaseResponse,
    ): Map<String, String> {
        // The code is trimmed and upper-cased before lookup, so " eur " becomes "EUR"; a blank
        // code falls back to "USD".
        val formatter = buildCurrencyFormatter(currencyCode.trim().uppercase().ifBlank { "USD" })
        return mapOf(
            "subtotal" to formatter(totalPrice),
            "tax" to formatter(response.paymentDetails.tax),
            "shipping" to formatter(response.paymentDetails.shippingCost),
            "total" to formatter(response.paymentDetails.totalAmount),
        )
    }

    /**
     * Returns a formatter that prices amounts in the given currency using the device's default
     * locale for symbol placement and grouping.
     */
    private fun buildCurrencyFormatter(currencyCode: String): (java.math.BigDecimal) -> String {
        val formatter =
            try {
                NumberFormat.getCurrencyInstance().also { format ->
                    format.currency = Currency.getInstance(currencyCode)
                }
            } catch (_: Exception) {
                // Currency.getInstance throws for a code it does not know; the null formatter then
                // makes every amount fall back to plain digits.
                null
            }
        // Without a formatter, an amount of 12.50 is shown as "12.50", with no symbol and no
        // exponent notation.
        return { amount -> formatter?.format(amount) ?: amount.toPlainString() }
    }

    /**
     * Returns null in three cases: nothing stored; the state has expired, in which case it is also
     * deleted; or the JSON cannot be read, which is logged but not deleted.
     */
    fun loadPendingState(): PayPalPendingState? =
        try {
            val raw = preferenceUtil.getString(PREF_KEY_PENDING_STATE)
            if (raw == null) {
                null
            } else {
                val state = Json.decodeFromString(PayPalPendingState.serializer(), raw)
                // The comparison is strict, so a state read at exactly expiresAt is still
                // returned.
                if (System.currentTimeMillis() > state.expiresAt) {
                    clearPendingState()
                    null
                } else {
                    state
                }
            }
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to load PayPal pending state", e)
            }
            null
        }

    /**
     * Overwrites any earlier pending state, so only the most recent initiate can be resumed.
     */
    private fun savePendingState(state: PayPalPendingState) {
        try {
            preferenceUtil.saveString(PREF_KEY_PENDING_STATE, Json.encodeToString(PayPalPendingState.serializer(), state))
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to save PayPal pending state", e)
            }
        }
    }

    /**
     * Errors while removing the key are logged at warning level and not rethrown, so callers
     * cannot tell whether the key was actually removed.
     */
    fun clearPendingState() {
        try {
            preferenceUtil.removeKey(PREF_KEY_PENDING_STATE)
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to clear PayPal pending state", e)
            }
        }
    }

    /**
     * Follows the same rules as loadPendingState: null when the record is missing, expired (and
     * then deleted) or unreadable.
     */
    fun loadCompletion(): PayPalCompletionRecord? =
        try {
            val raw = preferenceUtil.getString(PREF_KEY_COMPLETION)
            if (raw == null) {
                null
            } else {
                val record = Json.decodeFromString(PayPalCompletionRecord.serializer(), raw)
                if (System.currentTimeMillis() > record.expiresAt) {
                    clearCompletion()
                    null
                } else {
                    record
                }
            }
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to load PayPal completion", e)
            }
            null
        }

    /**
     * Stores a single record under one key, so recording a new completion replaces the previous
     * one and only the latest item is protected from a repeat order. Its 30-minute window starts
     * when this method runs, not when the pending state was created.
     */
    fun recordCompletion(
        orderId: String,
        sessionId: String,
        cartItemId: String,
        catalogItemId: String,
    ) {
        try {
            val record =
                PayPalCompletionRecord(
                    orderId = orderId,
                    sessionId = sessionId,
                    catalogItemId = catalogItemId,
                    cartItemId = cartItemId,
                    expiresAt = System.currentTimeMillis() + STATE_TTL_MS,
                )
            preferenceUtil.saveString(PREF_KEY_COMPLETION, Json.encodeToString(PayPalCompletionRecord.serializer(), record))
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to record PayPal completion", e)
            }
        }
    }

    /**
     * Deleting the record lets the next matching initiate place a new order instead of replaying
     * the stored order id.
     */
    fun clearCompletion() {
        try {
            preferenceUtil.removeKey(PREF_KEY_COMPLETION)
        } catch (e: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(RoktLogLevel.WARNING, TAG, "Rokt: Failed to clear PayPal completion", e)
            }
        }
    }

    /**
     * The two preference keys hold separate records, so clearing the pending state never removes
     * the completion record, and the reverse.
     */
    private companion object {
        const val TAG = "Rokt"
        const val PREF_KEY_PENDING_STATE = "rokt_paypal_pending_state"
        const val PREF_KEY_COMPLETION = "rokt_paypal_completion_record"

        // 30 minutes.
        const val STATE_TTL_MS = 1_800_000L
    }
}
