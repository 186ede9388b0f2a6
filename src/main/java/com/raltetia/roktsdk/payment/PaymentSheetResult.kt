/*
 * Models the final result of a payment sheet as an outcome plus fields that only some outcomes
 * use. The companion factories fill in the matching field for each outcome. Callers check
 * [outcome] first, then read transactionId on success, errorMessage and isRetryable on failure, or
 * catalogRuntimeData on pending confirmation.
 */
package com.raltetia.roktsdk.payment

/**
 * Final outcome returned from a payment sheet experience.
 *
 * The factory methods only set [transactionId] for [PaymentSheetOutcome.SUCCEEDED];
 * for other outcomes it is left null.
 */
public data class PaymentSheetResult(
    val outcome: PaymentSheetOutcome,
    val transactionId: String? = null,
    val errorMessage: String? = null,
    val isRetryable: Boolean = false,
    /**
     * SDK-owned runtime values from a [PaymentSheetOutcome.PENDING_CONFIRMATION] result.
     */
    val catalogRuntimeData: Map<String, String>? = null
) {
    public companion object {
        @JvmField
        public val canceled: PaymentSheetResult =
            PaymentSheetResult(outcome = PaymentSheetOutcome.CANCELED)

        @JvmStatic
        public fun succeeded(transactionId: String): PaymentSheetResult =
            PaymentSheetResult(
                outcome = PaymentSheetOutcome.SUCCEEDED,
                transactionId = transactionId
            )

        @JvmStatic
        public fun failed(errorMessage: String, isRetryable: Boolean = false): PaymentSheetResult =
            PaymentSheetResult(
                outcome = PaymentSheetOutcome.FAILED,
                errorMessage = errorMessage,
                isRetryable = isRetryable
            )

        @JvmStatic
        public fun pendingConfirmation(catalogRuntimeData: Map<String, String>): PaymentSheetResult =
            PaymentSheetResult(
                outcome = PaymentSheetOutcome.PENDING_CONFIRMATION,
                catalogRuntimeData = catalogRuntimeData
            )

        /**
         * Shorthand for failed with isRetryable forced to true, since plain failed defaults it to
         * false.
         */
        @JvmStatic
        public fun retryableFailure(errorMessage: String): PaymentSheetResult =
            failed(errorMessage = errorMessage, isRetryable = true)
    }
}
