/*
 * Turns a cart forward-payment UI event into a purchase request, sends it through the bound cart
 * API on the service's coroutine scope, and reports the outcome through caller callbacks. bindApi
 * must run before handle, because without an api handle reports Failure at once and never calls
 * onStart. Once a request is sent, onStart runs first, and onFinish then onResult run after the
 * network call ends. Thrown errors become Failure or Retry and are also posted as a diagnostic
 * when a repository is bound. Both prices must be positive, or no request is built.
 */
package com.raltetia.roktsdk.payment

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.modelmapper.uimodel.Address
import com.raltetia.network.api.CartApi
import com.raltetia.network.model.cart.FulfillmentDetails
import com.raltetia.network.model.cart.PurchasePaymentDetails
import com.raltetia.network.model.cart.PurchaseRequest
import com.raltetia.network.model.cart.ShippingAttributes
import com.raltetia.network.model.cart.UpsellItem
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktux.event.DevicePayResult
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.math.BigDecimal

/**
 * SDK-level handler for [RoktUxEvent.CartItemForwardPayment].
 *
 * On receipt of a [RoktUxEvent.CartItemForwardPayment], call [handle] with the event and the
 * callbacks. The service launches its own coroutine on its scope so the caller is not blocked
 * on the network request.
 */
internal class ForwardPaymentService(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    /**
     * Volatile so that a binding made on one thread is visible to handle on another; bindApi is
     * the only setter outside initialisation.
     */
    @Volatile
    internal var cartApi: CartApi? = null
        private set

    @Volatile
    private var diagnosticRepository: RoktDiagnosticRepository? = null

    /**
     * Wires the SDK's [CartApi] into the service.
     */
    fun bindApi(cartApi: CartApi) {
        this.cartApi = cartApi
    }

    /**
     * Wires the SDK's [RoktDiagnosticRepository] into the service.
     */
    fun bindDiagnostics(repository: RoktDiagnosticRepository) {
        diagnosticRepository = repository
    }

    fun handle(
        event: RoktUxEvent.CartItemForwardPayment,
        sessionId: String?,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onResult: (DevicePayResult) -> Unit,
    ) {
        // A null request means a price was zero or negative, so Failure is reported without
        // calling onStart or onFinish.
        val request = event.toForwardPaymentRequest() ?: run {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: CartItemForwardPayment missing valid price details.",
                    null,
                )
            }
            onResult(DevicePayResult.Failure)
            return
        }
        // Read once into a local so a rebind cannot change the api between the null check and the
        // launched call.
        val api = cartApi
        if (api == null) {
            onResult(DevicePayResult.Failure)
            return
        }
        onStart()
        scope.launch {
            // Any exception thrown by purchase, including HttpException for an HTTP error status,
            // is routed to onFailure instead of escaping the coroutine.
            val result = runCatching { api.purchase(sessionId, request) }
            val rokResult: ForwardPaymentResult = result.fold(
                onSuccess = { response ->
                    if (response.success) {
                        ForwardPaymentResult.Success
                    } else {
                        // A server decline keeps the server's reason, or the fixed fallback text
                        // when the response gives none.
                        ForwardPaymentResult.Failure(
                            reason = response.reason ?: UNKNOWN_FORWARD_PAYMENT_FAILURE_REASON,
                        )
                    }
                },
                onFailure = { error ->
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        // The diagnostic text carries the HTTP status, or null for non-HTTP
                        // errors, e.g. "statusCode: 503, error: ..."; retryability comes from
                        // isRetryableNetworkFailure.
                        RoktLogger.handler(RoktLogLevel.ERROR, "Rokt", "Rokt: Cart purchase failed", error)
                    }
                    val statusCode = (error as? HttpException)?.code()
                    val postReason = "statusCode: $statusCode, error: ${error.localizedMessage ?: error}"
                    postDiagnostic(callStack = postReason, sessionId = sessionId)

                    ForwardPaymentResult.Failure(
                        reason = error.localizedMessage ?: UNKNOWN_FORWARD_PAYMENT_FAILURE_REASON,
                        retryable = error.isRetryableNetworkFailure(),
                    )
                },
            )
            // Callback failures must not crash the service scope.
            runCatching {
                // onFinish always precedes onResult, and both share one runCatching, so if
                // onFinish throws then onResult is not called.
                onFinish()
                onResult(rokResult.toDevicePayResult())
            }
        }
    }

    private fun postDiagnostic(callStack: String, sessionId: String?) {
        // Diagnostics are dropped when no repository is bound; posting runs in its own coroutine
        // so the purchase result is not held up by it.
        val repository = diagnosticRepository ?: return
        scope.launch {
            repository.postDiagnostics(
                DiagnosticErrorTypeModel.FORWARD_PAYMENT,
                callStack,
                SeverityModel.ERROR,
                sessionId,
            )
        }
    }

    private fun ForwardPaymentResult.toDevicePayResult(): DevicePayResult = when (this) {
        is ForwardPaymentResult.Success -> DevicePayResult.Success
        is ForwardPaymentResult.Failure -> {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: Forward payment failed - $reason, retryable=$retryable",
                    null,
                )
            }
            // Failures marked retryable map to Retry and all others map to Failure, after a
            // warning log when that level is enabled.
            if (retryable) DevicePayResult.Retry else DevicePayResult.Failure
        }
    }
}

/**
 * Builds a single-item purchase where the order total and the item total are both the event's
 * totalPrice. Quantity is raised to at least 1, so 0 becomes 1. Fulfillment details are included
 * only when transactionData has a shipping address.
 */
private fun RoktUxEvent.CartItemForwardPayment.toForwardPaymentRequest(): PurchaseRequest? {
    val (unitPriceValue, totalValueValue) = resolveForwardPaymentPrices(
        unitPrice = unitPrice,
        totalPrice = totalPrice,
    ) ?: return null

    return PurchaseRequest(
        totalValueValue,
        currency,
        listOf(
            UpsellItem(
                cartItemId,
                catalogItemId,
                quantity.coerceAtLeast(1),
                unitPriceValue,
                totalValueValue,
                currency,
            ),
        ),
        PurchasePaymentDetails(
            null,
            transactionData?.partnerPaymentReference,
        ),
        transactionData?.shippingAddress?.toForwardPaymentShippingAttributes()?.let {
            FulfillmentDetails(it)
        },
    )
}

/**
 * Each field is trimmed, and the state and country codes take priority over the full names.
 * Required fields fall back to empty strings, while address2 and the name parts fall back to null.
 * The name splits at the first space, so "Ana Maria Lopez" gives "Ana" and "Maria Lopez", and a
 * single-word name gives null for both parts.
 */
private fun Address.toForwardPaymentShippingAttributes(): ShippingAttributes {
    return ShippingAttributes(
        address1.nonBlank().orEmpty(),
        this.city.nonBlank().orEmpty(),
        stateCode.nonBlank() ?: state.nonBlank().orEmpty(),
        zip.nonBlank().orEmpty(),
        countryCode.nonBlank() ?: country.nonBlank().orEmpty(),
        address2.nonBlank(),
        name.substringBefore(' ', "").nonBlank(),
        name.substringAfter(' ', "").nonBlank(),
    )
}

/**
 * Blank input becomes null and other input is trimmed, e.g. "  " → null, " NY " → "NY".
 */
private fun String?.nonBlank(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

private fun resolveForwardPaymentPrices(unitPrice: Double, totalPrice: Double): Pair<BigDecimal, BigDecimal>? {
    // Going through toString keeps the Double's short decimal form, so 19.99 becomes exactly 19.99
    // rather than its binary expansion; a value of zero or below yields null and rejects the
    // request.
    val unit = BigDecimal(unitPrice.toString()).takeIf { it > BigDecimal.ZERO }
    val totalValue = BigDecimal(totalPrice.toString()).takeIf { it > BigDecimal.ZERO }
    return if (unit == null || totalValue == null) {
        null
    } else {
        unit to totalValue
    }
}

private const val UNKNOWN_FORWARD_PAYMENT_FAILURE_REASON = "Unknown failure reason"
