package com.raltetia.roktsdk.payment

/**
 * Outcome of a forwarded payment, reported back to the Rokt SDK.
 */
public sealed interface ForwardPaymentResult {
    /**
     * Indicates that the forwarded payment completed successfully.
     */
    public data object Success : ForwardPaymentResult

    /**
     * Indicates that the forwarded payment could not be completed.
     *
     * @param reason Reason for the failure.
     * @param retryable Whether the payment can be retried later. Defaults to false.
     */
    public data class Failure(
        val reason: String,
        val retryable: Boolean = false
    ) : ForwardPaymentResult
}
