package com.raltetia.roktsdk

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktsdk.payment.PaymentOrchestrator

/**
 * Validates that a Shoppable Ads request has every runtime prerequisite met before it proceeds.
 */
class ShoppableAdsPrerequisiteValidator(
    private val roktSdkConfig: RoktSdkConfig,
    private val paymentOrchestrator: PaymentOrchestrator
) {

    /**
     * Shoppable Ads is enabled only when both the post-purchase and minimum-post-purchase feature flags
     * are on.
     */
    private fun isShoppableAdsEnabled(): Boolean =
        roktSdkConfig.isFeatureFlagEnabled("is-post-purchase-enabled") &&
            roktSdkConfig.isFeatureFlagEnabled("minimum-post-purchase-schema")

    /**
     * Exact, case-sensitive match on "shoppable"; null attributes or a missing key mean a
     * non-shoppable request.
     */
    private fun isShoppableAdsRequest(attributes: Map<String, String>?): Boolean =
        attributes?.get("adsExperience") == "shoppable"

    /**
     * Runs the Shoppable Ads prerequisite check for [viewName].
     *
     * - When the request is not a shoppable-ads request, returns `true` without any checks.
     * - On a failure it invokes [notifyFailure] with [viewName] and returns `false`; the first
     *   failing check short-circuits.
     * - The check order is: flags → payment methods → extension warning. A missing extension only
     *   logs a warning and still returns `true`.
     */
    fun validate(viewName: String, attributes: Map<String, String>?, notifyFailure: (viewName: String) -> Unit): Boolean {
        if (!isShoppableAdsRequest(attributes)) return true

        if (!isShoppableAdsEnabled()) {
            // The handler is called only when the configured level's priority is at or below
            // VERBOSE.
            if (RoktLogger.logLevel.priority <= RoktLogLevel.VERBOSE.priority) {
                RoktLogger.handler(
                    RoktLogLevel.VERBOSE,
                    "Rokt",
                    "Rokt: Shoppable Ads feature flags are disabled for this account.",
                    null
                )
            }
            // notifyFailure runs before false is returned, so the caller is told which view
            // failed.
            notifyFailure(viewName)
            return false
        }

        // An empty payment method list is fatal, while a missing extension alone only warns.
        val availablePaymentMethods = paymentOrchestrator.availablePaymentMethods()
        if (availablePaymentMethods.isEmpty()) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                RoktLogger.handler(
                    RoktLogLevel.ERROR,
                    "Rokt",
                    "Rokt: No payment method available. Register a PaymentExtension " +
                        "via Rokt.registerPaymentExtension() before requesting Shoppable Ads.",
                    null
                )
            }
            notifyFailure(viewName)
            return false
        }

        // PayPal is still offered without an extension, so this path only logs and the request
        // proceeds.
        if (!paymentOrchestrator.hasRegisteredExtension) {
            if (RoktLogger.logLevel.priority <= RoktLogLevel.WARNING.priority) {
                RoktLogger.handler(
                    RoktLogLevel.WARNING,
                    "Rokt",
                    "Rokt: No PaymentExtension registered; only built-in payment methods (PayPal) are " +
                        "available. Extension-backed methods (e.g. Google Pay) will not be offered for " +
                        "this experience.",
                    null
                )
            }
        }

        return true
    }
}
