package com.raltetia.roktsdk.payment

import java.math.BigDecimal

/**
 * Immutable representation of a payment item.
 */
class PaymentItem private constructor(
    val id: String,
    val name: String,
    val amount: BigDecimal,
    val currency: String,
    val metadata: Map<String, String>,
) {
    companion object {
        /**
         * Creates a PaymentItem with validation.
         *
         * @param id Unique identifier for the payment item
         * @param name Display name for the payment item
         * @param amount Payment amount (must be positive)
         * @param currency Currency code
         * @param metadata Optional metadata key-value pairs
         * @return Result containing PaymentItem if valid, or error if validation fails
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            id: String,
            name: String,
            amount: BigDecimal,
            currency: String,
            metadata: Map<String, String> = emptyMap(),
        ): Result<PaymentItem> {
            // Rules are checked in this order and only the first failing one is reported.
            val error =
                when {
                    id.isBlank() -> "Payment item id cannot be empty"
                    name.isBlank() -> "Payment item name cannot be empty"
                    // Compared by value, so zero at any scale, such as 0.00, is rejected.
                    amount <= BigDecimal.ZERO -> "Payment item amount must be greater than zero"
                    currency.isBlank() -> "Payment item currency cannot be empty"
                    else -> null
                }

            return if (error != null) {
                // Invalid input comes back as a failed Result rather than being thrown.
                Result.failure(IllegalArgumentException(error))
            } else {
                // The metadata is copied, so later changes to the caller's map do not reach the
                // item.
                Result.success(
                    PaymentItem(
                        id = id,
                        name = name,
                        amount = amount,
                        currency = currency,
                        metadata = metadata.toMap(),
                    ),
                )
            }
        }
    }
}
