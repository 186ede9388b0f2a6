/*
 * Coordinates checkout for cart items across three routes: a built-in PayPal browser flow, payment
 * extensions registered by id, and a forward-payment service. A device-pay event is turned into a
 * validated PaymentItem and a PaymentContext, then processPayment either hands PayPal to the bound
 * handler or asks the cart API to initialize a purchase and passes the checked preparation to the
 * extension's payment sheet. PayPal approvals return through handlePayPalRedirect, which matches
 * the redirect token against the stored pending state and resolves the single waiting callback
 * held in activePayPalForwardCallback. bindCartApi and bindDiagnostics must run before payments;
 * until then preparation fails and diagnostics are dropped.
 */
package com.raltetia.roktsdk.payment

import androidx.activity.ComponentActivity
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.network.api.CartApi
import com.raltetia.network.model.cart.FulfillmentDetails
import com.raltetia.network.model.cart.InitializePurchaseRequest
import com.raltetia.network.model.cart.InitializePurchaseResponse
import com.raltetia.network.model.cart.ShippingAttributes
import com.raltetia.network.model.cart.UpsellItem
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktsdk.parseProviderData
import com.raltetia.roktsdk.payment.paypal.BuiltInPayPalHandler
import com.raltetia.roktsdk.payment.paypal.BuiltInPayPalRedirectUris
import com.raltetia.roktsdk.payment.paypal.PayPalBrowserLauncher
import com.raltetia.roktux.event.DevicePayResult
import com.raltetia.roktux.event.RoktUxEvent
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Prefers the event's total price and only falls back to unit price times quantity when the total
 * is zero or negative. Example: total 0, unit 4.50, quantity 0 gives 4.50, because quantity is
 * raised to at least 1.
 */
internal fun RoktUxEvent.CartItemDevicePay.paymentAmount(): BigDecimal {
    // Going through toString builds the BigDecimal from the printed digits of the price rather
    // than from the raw numeric value.
    val totalAmount = BigDecimal(totalPrice.toString())
    if (totalAmount.compareTo(BigDecimal.ZERO) > 0) {
        return totalAmount
    }

    // Total price not positive — fall back to unitPrice × quantity
    val quantity = BigDecimal.valueOf(max(1, quantity).toLong())
    val unitAmount = BigDecimal(unitPrice.toString())
    return if (unitAmount.compareTo(BigDecimal.ZERO) > 0) {
        unitAmount.multiply(quantity)
    } else {
        // Zero here makes PaymentItem.create reject the item, so processDevicePayCheckout reports
        // Failure.
        BigDecimal.ZERO
    }
}

/**
 * Trims the partner's email attribute; a missing or whitespace-only value yields an empty string
 * instead of null.
 */
internal fun resolveContextEmail(partnerAttributes: Map<String, String>): String =
    partnerAttributes["email"]?.trim()?.takeIf { it.isNotEmpty() }.orEmpty()

/**
 * Maps the payment sheet outcome onto the UX result. Only FAILED can become Retry, and only when
 * the result is marked retryable; a user cancel is reported as Failure.
 */
internal fun PaymentSheetResult.toDevicePayResult(): DevicePayResult =
    when (outcome) {
        PaymentSheetOutcome.SUCCEEDED -> DevicePayResult.Success
        PaymentSheetOutcome.FAILED -> if (isRetryable) DevicePayResult.Retry else DevicePayResult.Failure
        PaymentSheetOutcome.CANCELED -> DevicePayResult.Failure
        PaymentSheetOutcome.PENDING_CONFIRMATION ->
            DevicePayResult.PendingConfirmation(catalogRuntimeData.orEmpty())
    }

/**
 * The default scope pairs a SupervisorJob with Dispatchers.IO, so one failed network or diagnostic
 * coroutine does not cancel the others, and work launched here runs off the main thread.
 */
public class PaymentOrchestrator(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    /**
     * Keyed by extension id. mutableMapOf keeps insertion order, and a re-registered id keeps its
     * old position, so extensionFor picks the earliest-registered extension supporting a method.
     */
    private val extensions = mutableMapOf<String, PaymentExtension>()
    /**
     * Receives the same cart API and diagnostics repository through bindCartApi and
     * bindDiagnostics, so both paths talk to one backend.
     */
    internal val forwardPaymentService = ForwardPaymentService()

    @Volatile
    private var cartApi: CartApi? = null

    @Volatile
    private var diagnosticRepository: RoktDiagnosticRepository? = null

    @Volatile
    private var payPalHandler: BuiltInPayPalHandler? = null

    @Volatile
    internal var payPalBrowserLauncher: PayPalBrowserLauncher = PayPalBrowserLauncher.DEFAULT

    // Single in-flight callback waiting on an externally-driven PayPal approval event. It is
    // claimed at most once through getAndSet.
    private val activePayPalForwardCallback = AtomicReference<((DevicePayResult) -> Unit)?>(null)
    /**
     * Counts only registered extensions; a bound PayPal handler alone leaves this false even
     * though availablePaymentMethods includes PAYPAL.
     */
    public val hasRegisteredExtension: Boolean get() = extensions.isNotEmpty()

    public fun availablePaymentMethods(): Set<PaymentMethodType> =
        buildSet {
            // Methods claimed by several extensions appear once, since the result is a set.
            extensions.values.forEach { extension ->
                addAll(extension.supportedMethods)
            }

            if (payPalHandler != null) {
                add(PaymentMethodType.PAYPAL)
            }
        }

    public fun bindCartApi(cartApi: CartApi) {
        this.cartApi = cartApi
        forwardPaymentService.bindApi(cartApi)
    }

    public fun bindDiagnostics(repository: RoktDiagnosticRepository) {
        diagnosticRepository = repository
        forwardPaymentService.bindDiagnostics(repository)
    }

    internal fun bindBuiltInPayPalHandler(handler: BuiltInPayPalHandler) {
        payPalHandler = handler
    }

    public fun handlePayPalRedirect(
        host: String,
        token: String?,
    ): Boolean {
        // Only the return and cancel hosts are handled; anything else is logged and reported as
        // not handled.
        if (host != "rokt-paypal-return" && host != "rokt-paypal-cancel") {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: Built-in PayPal redirect received an unexpected host: $host",
                    null,
                )
            }
            return false
        }

        val handler = payPalHandler
        // With no handler bound, pending and expectedToken are null, so the check below rejects
        // every redirect.
        val pending = handler?.loadPendingState()
        val expectedToken = pending?.approvalUrl?.let(::tokenFromApprovalUrl)
        // The token must equal the token query parameter of the stored approval URL, so a redirect
        // from a different or stale checkout changes no state.
        if (expectedToken == null || token.isNullOrBlank() || token != expectedToken) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: Ignoring PayPal redirect; token does not match the pending checkout.",
                    null,
                )
            }
            return false
        }

        when (host) {
            "rokt-paypal-return" -> {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
                    RoktLogger.handler(RoktLogLevel.INFO, "Rokt", "Rokt: Built-in PayPal approved by user.", null)
                }
                // Pending state is cleared before the completion is recorded, so a later forward
                // payment for this item cannot reopen the approval page, and
                // consumeCompletedDevicePayCartItemIds can report the item.
                payPalHandler?.clearPendingState()
                pending?.let {
                    payPalHandler?.recordCompletion(
                        orderId = it.orderId,
                        sessionId = it.sessionId,
                        cartItemId = it.cartItemId,
                        catalogItemId = it.catalogItemId,
                    )
                }
                // getAndSet(null) claims the callback so it runs at most once; if no callback is
                // waiting, the completion is still recorded above.
                activePayPalForwardCallback.getAndSet(null)?.invoke(
                    DevicePayResult.Success,
                )
            }
            "rokt-paypal-cancel" -> {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
                    RoktLogger.handler(
                        RoktLogLevel.INFO,
                        "Rokt",
                        "Rokt: Built-in PayPal approval cancelled by user.",
                        null,
                    )
                }
                // Unlike the return branch, this leaves the pending state stored, so
                // presentPendingBuiltInPayPalForForwardPayment can still match it and reopen the
                // approval page.
                activePayPalForwardCallback.getAndSet(null)?.invoke(
                    DevicePayResult.Retry,
                )
            }
        }
        return true
    }

    /**
     * If a built-in PayPal checkout was initiated for this exact cartItem, reopen the browser at
     * its approval URL and wire [onResult] into the callback store so the eventual PayPal callback
     * (return or cancel) drives it. Returns true if the pending state matched; false otherwise
     * (caller should fall through to the standard forward-payment path).
     */
    public fun presentPendingBuiltInPayPalForForwardPayment(
        activity: ComponentActivity?,
        cartItemId: String,
        catalogItemId: String,
        sessionId: String?,
        onResult: (DevicePayResult) -> Unit,
    ): Boolean {
        // With no handler or no stored checkout, false tells the caller to use the standard
        // forward-payment path.
        val handler = payPalHandler ?: return false
        val pending = handler.loadPendingState() ?: return false

        // A null sessionId is compared as an empty string, so it matches a pending checkout whose
        // sessionId is empty. All three ids must match.
        if (pending.cartItemId != cartItemId ||
            pending.catalogItemId != catalogItemId ||
            pending.sessionId != (sessionId ?: "")) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: Pending built-in PayPal checkout does not match the forward-payment request; " +
                        "falling through to the standard forward-payment path.",
                    null,
                )
            }
            return false
        }
        // True is returned even though the page cannot open, so the caller reports Failure instead
        // of falling through to the forward-payment service.
        if (activity == null) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                RoktLogger.handler(
                    RoktLogLevel.ERROR,
                    "Rokt",
                    "Rokt: No ComponentActivity available to open the PayPal approval page.",
                    null,
                )
            }
            onResult(DevicePayResult.Failure)
            return true
        }

        // Supersede any prior in-flight callback before installing the new one.
        activePayPalForwardCallback.getAndSet(onResult)?.invoke(DevicePayResult.Retry)
        runCatching {
            // The lambda given to the launcher resolves whatever callback is still waiting as
            // Retry; if a redirect has already claimed it, getAndSet returns null and nothing
            // runs.
            payPalBrowserLauncher.launch(activity, pending.approvalUrl) {
                // Resolve any waiting callback as a retry.
                activePayPalForwardCallback.getAndSet(null)?.invoke(DevicePayResult.Retry)
            }
        }.onFailure { error ->
            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                RoktLogger.handler(
                    RoktLogLevel.ERROR,
                    "Rokt",
                    "Rokt: Failed to open the PayPal approval page (no browser available?).",
                    error,
                )
            }
            // A launch that throws resolves the just-installed onResult as Retry; the method still
            // returns true.
            activePayPalForwardCallback.getAndSet(null)?.invoke(DevicePayResult.Retry)
        }
        return true
    }

    /**
     * Returns the cartItemId of the recorded PayPal completion, if any, and clears that record.
     */
    public fun consumeCompletedDevicePayCartItemIds(): Set<String> {
        // At most one completion is stored, so the result holds zero or one id. The record is
        // cleared, so a second call returns an empty set.
        val handler = payPalHandler ?: return emptySet()
        val record = handler.loadCompletion() ?: return emptySet()
        handler.clearCompletion()
        return setOf(record.cartItemId)
    }

    public fun processForwardPaymentCheckout(
        event: RoktUxEvent.CartItemForwardPayment,
        activity: ComponentActivity?,
        sessionId: String?,
        onEvent: (RoktEvent) -> Unit,
        onResult: (DevicePayResult) -> Unit,
    ) {
        // If a built-in PayPal checkout was started for the exact same cartItem on a prior iteration,
        // reopen its browser page and route the callback to this onResult.
        val resumed = presentPendingBuiltInPayPalForForwardPayment(
            activity = activity,
            cartItemId = event.cartItemId,
            catalogItemId = event.catalogItemId,
            sessionId = sessionId,
            onResult = onResult,
        )

        // A resumed checkout emits only the instant-purchase event, without the loading-indicator
        // events the forward-payment path sends.
        if (resumed) {
            // Report the instant purchase for the resumed checkout.
            onEvent(event.toCartItemInstantPurchase())
            return
        }

        // The first lambda emits the instant purchase followed by ShowLoadingIndicator; the second
        // emits HideLoadingIndicator. When each runs is decided by forwardPaymentService.handle.
        forwardPaymentService.handle(
            event,
            sessionId,
            {
                onEvent(event.toCartItemInstantPurchase())
                onEvent(RoktEvent.ShowLoadingIndicator)
            },
            { onEvent(RoktEvent.HideLoadingIndicator) },
            onResult,
        )
    }

    public fun processDevicePayCheckout(
        event: RoktUxEvent.CartItemDevicePay,
        partnerAttributes: Map<String, String>,
        activity: ComponentActivity,
        sessionId: String?,
        onEvent: (RoktEvent) -> Unit,
        onResult: (DevicePayResult) -> Unit,
    ) {
        // An unknown provider fails before any event is emitted.
        val paymentMethod =
            event.paymentProvider.toPaymentMethodType() ?: run {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                    RoktLogger.handler(
                        RoktLogLevel.WARNING,
                        "Rokt",
                        "Rokt: Unsupported payment provider for device pay: ${event.paymentProvider}",
                        null,
                    )
                }
                onResult(DevicePayResult.Failure)
                return
            }

        // Emitted before the item is validated, so a later validation failure still follows an
        // instant-purchase event.
        onEvent(event.toCartItemInstantPurchase())

        val paymentAmount = event.paymentAmount()
        // Name falls back to description, then to catalogItemId; if all are blank,
        // PaymentItem.create rejects the item.
        var itemName = event.name
        if (itemName.isBlank()) itemName = event.description
        if (itemName.isBlank()) itemName = event.catalogItemId

        val itemResult =
            PaymentItem.create(
                id = event.catalogItemId,
                name = itemName,
                amount = paymentAmount,
                currency = event.currency,
                metadata = parseProviderData(event.providerData),
            )

        // getOrElse receives the IllegalArgumentException from PaymentItem.create, such as an
        // amount of zero, and reports Failure.
        val item = itemResult.getOrElse { error ->
            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                RoktLogger.handler(RoktLogLevel.ERROR, "Rokt", "Rokt: Invalid PaymentItem for device pay", error)
            }
            onResult(DevicePayResult.Failure)
            return
        }

        val email = resolveContextEmail(partnerAttributes)
        // Addresses from the event's transaction data win; partner attributes are used when that
        // yields null, and the result can still be null.
        val billingAddress =
            buildContactAddress(event.transactionData?.billingAddress, partnerAttributes)
                ?: buildContactAddressFromAttributes(partnerAttributes)
        val shippingAddress =
            buildContactAddress(event.transactionData?.shippingAddress, partnerAttributes)
                ?: buildContactAddressFromAttributes(partnerAttributes)

        // totalUpsellPrice is the same amount used for the item, and the provider's cart wire
        // value is sent so the cart request names it explicitly.
        processPayment(
            item = item,
            method = paymentMethod,
            context =
                PaymentContext(
                    email = email,
                    billingAddress = billingAddress,
                    shippingAddress = shippingAddress,
                ),
            activity = activity,
            cartItemId = event.cartItemId,
            totalUpsellPrice = paymentAmount,
            quantity = event.quantity,
            paymentProvider = event.paymentProvider.cartPaymentProviderWireValue(),
            sessionId = sessionId,
            onResult = { result -> onResult(result.toDevicePayResult()) },
        )
    }

    @Suppress("LongParameterList")
    public fun processPayment(
        item: PaymentItem,
        method: PaymentMethodType,
        context: PaymentContext,
        activity: ComponentActivity,
        cartItemId: String = item.id,
        totalUpsellPrice: BigDecimal = item.amount,
        quantity: Int = 1,
        paymentProvider: String? = null,
        sessionId: String? = null,
        onResult: (PaymentSheetResult) -> Unit,
    ) {
        // PAYPAL always goes to the built-in handler, even if an extension lists PAYPAL, and
        // paymentProvider is not used on that route.
        if (method == PaymentMethodType.PAYPAL) {
            processBuiltInPayPalCheckout(
                item = item,
                context = context,
                activity = activity,
                cartItemId = cartItemId,
                totalUpsellPrice = totalUpsellPrice,
                quantity = quantity,
                sessionId = sessionId,
                onResult = onResult,
            )
            return
        }

        val extension =
            extensionFor(method) ?: run {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                    RoktLogger.handler(
                        RoktLogLevel.ERROR,
                        "Rokt",
                        "Rokt: No payment extension supports method: ${method.wireValue}",
                        null,
                    )
                }
                onResult(PaymentSheetResult.failed("No payment extension supports method: ${method.wireValue}"))
                return
            }

        // The same closure serves the first preparation below and is later handed to the extension
        // as dataProvider, so each call sends a fresh initialize-purchase request with the given
        // address.
        val preparePayment =
            PaymentPreparationCallback { address, completion ->
                val api =
                    cartApi ?: run {
                        // A missing cart API fails synchronously, before any coroutine starts.
                        completion.onResult(null, IllegalStateException("Cart API is not initialized"))
                        return@PaymentPreparationCallback
                    }
                // With the default scope, the completion, and so onResult, runs on an IO worker
                // thread rather than the caller's thread.
                scope.launch {
                    val result =
                        runCatching {
                            val request =
                                buildInitializePurchaseRequest(
                                    item = item,
                                    method = method,
                                    context = context,
                                    fallbackAddress = address,
                                    cartItemId = cartItemId,
                                    totalUpsellPrice = totalUpsellPrice,
                                    quantity = quantity,
                                    paymentProvider = paymentProvider,
                                )
                            api.initializePurchase(sessionId, request)
                        }
                    result
                        .onSuccess { response ->
                            deliverPreparation(
                                method = method,
                                response = response,
                                sessionId = sessionId,
                                completion = completion,
                            )
                        }.onFailure { error ->
                            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                                RoktLogger.handler(
                                    RoktLogLevel.ERROR,
                                    "Rokt",
                                    "Rokt: Cart initialize-purchase failed",
                                    error,
                                )
                            }
                            // Both diagnostics carry the same message text; the first is posted at
                            // ERROR severity and the second, at WARNING, carries the message as
                            // additionalInfo.
                            val errorMessage = error.localizedMessage ?: error.toString()
                            postDiagnostic(
                                message = DiagnosticErrorTypeModel.INITIALIZE_PURCHASE,
                                callStack = "error: $errorMessage",
                                severity = SeverityModel.ERROR,
                                sessionId = sessionId,
                            )
                            postDiagnostic(
                                message = DiagnosticErrorTypeModel.DEVICE_PAY,
                                callStack = PAYMENT_PREPARATION_FAILED_ERROR,
                                severity = SeverityModel.WARNING,
                                sessionId = sessionId,
                                additionalInfo = mapOf("error" to errorMessage),
                            )
                            completion.onResult(null, error)
                        }
                }
            }

        // Billing is preferred; with neither address the payment fails before any network call.
        val preparationAddress = context.billingAddress ?: context.shippingAddress
        if (preparationAddress == null) {
            onResult(PaymentSheetResult.failed("Payment requires a billing or shipping address. Provide at least one in PaymentContext."))
            return
        }
        preparePayment.preparePayment(
            preparationAddress,
            PaymentPreparationResultCallback { prep, error ->
                if (error != null) {
                    // Errors from the closure, including a missing cart API or a rejected
                    // response, arrive here; retryability is whatever isRetryableNetworkFailure
                    // reports for the error.
                    onResult(
                        PaymentSheetResult.failed(
                            errorMessage = error.localizedMessage ?: "Payment failed",
                            isRetryable = error.isRetryableNetworkFailure(),
                        ),
                    )
                    return@PaymentPreparationResultCallback
                }
                if (prep == null) {
                    onResult(PaymentSheetResult.failed("Payment preparation returned no result"))
                    return@PaymentPreparationResultCallback
                }
                // Checks run in a fixed order: error, missing preparation, non-positive total,
                // blank account id, blank client secret. The first failing check decides the
                // message.
                if (prep.totalAmount <= BigDecimal.ZERO) {
                    onResult(PaymentSheetResult.failed("Payment preparation returned an invalid totalAmount"))
                    return@PaymentPreparationResultCallback
                }
                // deliverPreparation turns a missing merchant account id into an empty string, so
                // that case is rejected here.
                if (prep.stripeAccountId.isBlank()) {
                    postDiagnostic(
                        message = DiagnosticErrorTypeModel.DEVICE_PAY,
                        callStack = PAYMENT_PREPARATION_RESPONSE_VALIDATION_ERROR,
                        severity = SeverityModel.WARNING,
                        sessionId = sessionId,
                        additionalInfo = mapOf("merchantIdPresent" to "false"),
                    )
                    onResult(PaymentSheetResult.failed("Payment preparation returned an empty stripeAccountId"))
                    return@PaymentPreparationResultCallback
                }
                val clientSecret = prep.clientSecret
                if (clientSecret.isNullOrBlank()) {
                    postDiagnostic(
                        message = DiagnosticErrorTypeModel.DEVICE_PAY,
                        callStack = PAYMENT_PREPARATION_RESPONSE_VALIDATION_ERROR,
                        severity = SeverityModel.WARNING,
                        sessionId = sessionId,
                        additionalInfo = mapOf("clientSecretPresent" to "false"),
                    )
                    onResult(PaymentSheetResult.failed("Payment preparation returned an empty clientSecret"))
                    return@PaymentPreparationResultCallback
                }

                extension.presentPaymentSheet(
                    item =
                        PaymentPreparationItem(
                            id = item.id,
                            name = item.name,
                            currency = item.currency,
                            subtotal =
                                totalUpsellPrice
                                    .setScale(2, RoundingMode.HALF_UP),
                            shipping = prep.shippingCost,
                            tax = prep.tax,
                            totalAmount = prep.totalAmount,
                            clientSecret = clientSecret,
                            stripeAccountId = prep.stripeAccountId,
                        ),
                    method = method,
                    context = context,
                    activity = activity,
                    dataProvider = preparePayment,
                    completion =
                        PaymentResultCallback { result ->
                            if (result.outcome == PaymentSheetOutcome.FAILED) {
                                // Only FAILED outcomes post a diagnostic; a null or blank error
                                // message is replaced by the fixed text so the call stack is never
                                // empty.
                                postDiagnostic(
                                    message = DiagnosticErrorTypeModel.DEVICE_PAY,
                                    callStack = result.errorMessage?.ifBlank { PAYMENT_EXTENSION_FAILED_WITHOUT_MESSAGE }
                                        ?: PAYMENT_EXTENSION_FAILED_WITHOUT_MESSAGE,
                                    severity = SeverityModel.WARNING,
                                    sessionId = sessionId,
                                    additionalInfo =
                                        mapOf(
                                            "paymentMethod" to method.wireValue,
                                            "cartItemId" to cartItemId,
                                            "catalogItemId" to item.id,
                                        ),
                                )
                            }

                            onResult(result)
                        },
                )
            },
        )
    }

    public fun register(
        paymentExtension: PaymentExtension,
        config: Map<String, String>,
    ): Boolean {
        // An extension that throws or returns false is not stored and earlier registrations stay
        // as they were; both cases post the same diagnostic.
        val accepted =
            try {
                paymentExtension.onRegister(config)
            } catch (error: Exception) {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                    RoktLogger.handler(
                        RoktLogLevel.WARNING,
                        "Rokt",
                        "Rokt: PaymentExtension '${paymentExtension.id}' failed during registration.",
                        error,
                    )
                }
                postDiagnostic(
                    message = DiagnosticErrorTypeModel.DEVICE_PAY,
                    callStack = "Failed to register payment extension: ${paymentExtension.id}",
                    severity = SeverityModel.WARNING,
                )
                return false
            }
        if (!accepted) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: PaymentExtension '${paymentExtension.id}' rejected its registration configuration.",
                    null,
                )
            }
            postDiagnostic(
                message = DiagnosticErrorTypeModel.DEVICE_PAY,
                callStack = "Failed to register payment extension: ${paymentExtension.id}",
                severity = SeverityModel.WARNING,
            )
            return false
        }
        // A new instance with an existing id replaces the old one, whose onUnregister is called;
        // registering the same instance again skips that call. Cleanup errors are logged and the
        // registration still succeeds.
        val previous = extensions.put(paymentExtension.id, paymentExtension)
        if (previous != null && previous !== paymentExtension) {
            try {
                previous.onUnregister()
            } catch (error: Exception) {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                    RoktLogger.handler(
                        RoktLogLevel.WARNING,
                        "Rokt",
                        "Rokt: PaymentExtension '${previous.id}' failed during replacement cleanup.",
                        error,
                    )
                }
            }
        }

        return true
    }

    public fun extensionFor(method: PaymentMethodType): PaymentExtension? = extensions.values.firstOrNull { method in it.supportedMethods }

    public fun extensionById(id: String): PaymentExtension? = extensions[id]

    public fun registeredExtensionIds(): List<String> = extensions.keys.toList()

    /**
     * Builds the single-item cart request sent by the preparation closure in processPayment.
     */
    private fun buildInitializePurchaseRequest(
        item: PaymentItem,
        method: PaymentMethodType,
        context: PaymentContext,
        fallbackAddress: ContactAddress,
        cartItemId: String,
        totalUpsellPrice: BigDecimal,
        quantity: Int,
        paymentProvider: String?,
    ): InitializePurchaseRequest {
        val unitPrice = item.amount
         val currency= item.currency
        // Quantity is raised to at least 1, so 0 or a negative count is sent as 1.
        val upsellItem =
            UpsellItem(
                cartItemId = cartItemId,
                catalogItemId = item.id,
                quantity = quantity.coerceAtLeast(1),
                unitPrice = unitPrice,
                totalPrice = totalUpsellPrice,
                currency = currency
            )
        // Shipping details are used when all required fields are present; otherwise the address
        // given to the closure is tried, and fulfillmentDetails may end up null.
        val fulfillmentAddress =
            context.shippingAddress?.toFulfillmentDetails() ?: fallbackAddress.toFulfillmentDetails()
        return InitializePurchaseRequest(
            totalUpsellPrice = totalUpsellPrice,
            currency = currency,
            upsellItems = listOf(upsellItem),
            fulfillmentDetails = fulfillmentAddress,
            returnUrl = context.returnUrl,
            cancelUrl = context.cancelUrl,
            paymentMethod = method.cartPaymentMethodWireValue(),
            paymentProvider = paymentProvider.nonBlank() ?: method.builtInCartPaymentProviderWireValue(),
        )
    }

    /**
     * Checks the server response and reports either a PaymentPreparation or an error through the
     * completion, never both.
     */
    private fun deliverPreparation(
        method: PaymentMethodType,
        response: InitializePurchaseResponse,
        sessionId: String?,
        completion: PaymentPreparationResultCallback,
    ) {
        if (!response.success) {
            completion.onResult(null, IllegalStateException("Cart initialize-purchase rejected by server"))
            return
        }

        val clientSecret = response.paymentDetails.clientSecret;
        val approvalUrl = response.paypalData?.approvalUrl

        // PayPal responses need an approval URL; every other method needs a client secret, and its
        // absence posts a diagnostic noting whether a merchant id was present.
        if (method == PaymentMethodType.PAYPAL){
            if (approvalUrl.isNullOrBlank()) {
                completion.onResult(null, IllegalStateException("Cart initialize-purchase missing PayPal approvalUrl"))
                return
            }
        } else {
            if (clientSecret.isNullOrBlank()) {
                val merchantAccountId = response.paymentDetails.merchantAccountId
                postDiagnostic(
                    message = DiagnosticErrorTypeModel.DEVICE_PAY,
                    callStack = PAYMENT_PREPARATION_RESPONSE_VALIDATION_ERROR,
                    severity = SeverityModel.WARNING,
                    sessionId = sessionId,
                    additionalInfo =
                        mapOf(
                            "clientSecretPresent" to "false",
                            "merchantIdPresent" to (!merchantAccountId.isNullOrBlank()).toString(),
                        ),
                )
                completion.onResult(null, IllegalStateException("Cart initialize-purchase missing clientSecret"))
                return
            }
        }


        // A missing merchantAccountId becomes an empty string, which processPayment then rejects
        // as a blank stripeAccountId.
        completion.onResult(
            PaymentPreparation(
                clientSecret = clientSecret,
                stripeAccountId = response.paymentDetails.merchantAccountId ?: "",
                totalAmount = response.paymentDetails.totalAmount,
                shippingCost = response.paymentDetails.shippingCost,
                tax = response.paymentDetails.tax,
                approvalUrl = approvalUrl
            ),
            null,
        )
    }

    /**
     * Example: " visa " becomes "visa", while null or "   " becomes null.
     */
    private fun String?.nonBlank(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    private fun processBuiltInPayPalCheckout(
        item: PaymentItem,
        context: PaymentContext,
        activity: ComponentActivity,
        cartItemId: String,
        totalUpsellPrice: BigDecimal,
        quantity: Int,
        sessionId: String?,
        onResult: (PaymentSheetResult) -> Unit,
    ) {
        // Without a bound handler PayPal fails immediately; availablePaymentMethods omits PAYPAL
        // in that case.
        val handler = payPalHandler
        if (handler == null) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                RoktLogger.handler(RoktLogLevel.ERROR, "Rokt", "Rokt: Built-in PayPal handler is not bound", null)
            }
            onResult(PaymentSheetResult.failed("Built-in PayPal is not available"))
            return
        }

        // Unlike the extension path, shipping is tried before billing, and null is passed on when
        // neither has all required fields.
        val fulfillmentAddress =
            context.shippingAddress?.toFulfillmentDetails()
                ?: context.billingAddress?.toFulfillmentDetails()
        // Return and cancel URLs are derived from the activity's package name.
        val redirectUris = BuiltInPayPalRedirectUris.forPackage(activity.packageName)

        handler.initiate(
            item = item,
            totalUpsellPrice = totalUpsellPrice,
            cartItemId = cartItemId,
            quantity = quantity,
            sessionId = sessionId,
            returnUrl = redirectUris.returnUrl,
            cancelUrl = redirectUris.cancelUrl,
            fulfillmentDetails = fulfillmentAddress,
            onResult = onResult,
        )
    }

    private fun ContactAddress.toFulfillmentDetails(): FulfillmentDetails? {
        val addressLine1 = this.addressLine1 ?: return null
        val city = this.city ?: return null
        val state = this.state ?: return null
        val postalCode = this.postalCode ?: return null
        val country = this.country ?: return null
        // The name is split at its first space into first and last name.
        val firstName = name.substringBefore(' ', "").takeIf { it.isNotBlank() }
        val lastName = name.substringAfter(' ', "").takeIf { it.isNotBlank() }
        return FulfillmentDetails(
            ShippingAttributes(
                addressLine1,
                city,
                state,
                postalCode,
                country,
                this.addressLine2,
                firstName,
                lastName,
            ),
        )
    }

    internal fun getCartApi(): CartApi? = cartApi

    /**
     * Extracts the `token` query parameter from a PayPal approval URL.
     *
     * Used to match inbound `rokt-paypal-return` / `rokt-paypal-cancel` redirects against the
     * [com.raltetia.roktsdk.payment.paypal.PayPalPendingState] that was persisted when the approval URL was opened.
     */
    private fun tokenFromApprovalUrl(approvalUrl: String): String? =
        try {
            // URI.query is the decoded query, so the token is compared in decoded form; a
            // malformed URL throws and is caught below, yielding null.
            val query = URI(approvalUrl).query ?: return null
            // Only a parameter starting exactly with "token=" counts, and the first such one wins.
            // Example: query "a=1&token=EC7&b=2" gives "EC7".
            val tokenParam =
                query.split("&")
                    .firstOrNull { it.startsWith("token=") }
                    ?: return null
            val rawValue = tokenParam.substringAfter("token=", tokenParam)
            if (rawValue.isBlank()) null else rawValue
        } catch (error: Exception) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: Failed to parse token from PayPal approval URL.",
                    error,
                )
            }
            null
        }

    /**
     * Fire-and-forget: without a bound repository the diagnostic is silently dropped; otherwise it
     * is posted in a coroutine on the orchestrator's scope.
     */
    private fun postDiagnostic(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String? = null,
        additionalInfo: Map<String, String>? = null,
    ) {
        val repository = diagnosticRepository ?: return
        scope.launch {
            repository.postDiagnostics(
                message = message,
                callStack = callStack,
                severity = severity,
                sessionId = sessionId,
                additionalInfo = additionalInfo,
            )
        }
    }

    /**
     * Fixed call-stack texts used by diagnostics, so reports of the same failure share one string.
     */
    private companion object {
        const val PAYMENT_EXTENSION_FAILED_WITHOUT_MESSAGE = "Payment extension failed without an error message"
        const val PAYMENT_PREPARATION_FAILED_ERROR = "Payment preparation failed"
        const val PAYMENT_PREPARATION_RESPONSE_VALIDATION_ERROR = "Payment preparation response missing required fields"
    }
}
