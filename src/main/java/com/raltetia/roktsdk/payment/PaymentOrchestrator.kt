package com.raltetia.roktsdk.payment

import com.raltetia.roktux.event.DevicePayResult
import com.raltetia.roktux.event.RoktUxEvent
import java.math.BigDecimal
import kotlin.math.max

internal fun RoktUxEvent.CartItemDevicePay.paymentAmount(): BigDecimal {
    val totalAmount = BigDecimal(totalPrice.toString())
    if (totalAmount.compareTo(BigDecimal.ZERO) > 0) {
        return totalAmount
    }

    // Total price not positive — fall back to unitPrice × quantity
    val quantity = BigDecimal.valueOf(max(1, quantity).toLong())
    // Quantity below 1 counts as 1, so unit price 4.50 with quantity 0 gives 4.50.
    val unitAmount = BigDecimal(unitPrice.toString())
    return if (unitAmount.compareTo(BigDecimal.ZERO) > 0) {
        unitAmount.multiply(quantity)
    } else {
        BigDecimal.ZERO
    }
}

/**
 * A missing or whitespace-only email yields an empty string, never null.
 */
internal fun resolveContextEmail(partnerAttributes: Map<String, String>): String =
    partnerAttributes["email"]?.trim()?.takeIf { it.isNotEmpty() }.orEmpty()

internal fun PaymentSheetResult.toDevicePayResult(): DevicePayResult =
    when (outcome) {
        PaymentSheetOutcome.SUCCEEDED -> DevicePayResult.Success
        // Only failures marked retryable become Retry; cancellation is always Failure.
        PaymentSheetOutcome.FAILED -> if (isRetryable) DevicePayResult.Retry else DevicePayResult.Failure
        PaymentSheetOutcome.CANCELED -> DevicePayResult.Failure
        PaymentSheetOutcome.PENDING_CONFIRMATION ->
            DevicePayResult.PendingConfirmation(catalogRuntimeData.orEmpty())
    }
