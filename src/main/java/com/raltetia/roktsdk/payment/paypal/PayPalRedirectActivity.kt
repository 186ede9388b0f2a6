package com.raltetia.roktsdk.payment.paypal

import android.app.Activity
import android.os.Bundle
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity

/**
 * Receives the PayPal redirect return intent.
 * Parses the token from the intent, notifies the orchestrator and finishes.
 */
class PayPalRedirectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        // Without an intent URI the host is empty and the token null, so the redirect is rejected.
        val shouldBringToForeground = Rokt.roktImplementation.paymentOrchestrator.handlePayPalRedirect(
            host = data?.host.orEmpty(),
            token = data?.getQueryParameter("token")
        )
        if (shouldBringToForeground) {
            RoktModalActivity.bringToForeground(this)
        }
        // Finishes on every outcome, so this activity does not stay on the back stack.
        finish()
    }
}
