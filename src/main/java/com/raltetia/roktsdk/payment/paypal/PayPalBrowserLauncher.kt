/*
 * Opens the PayPal approval URL in a Custom Tab and calls onDismissed once the user is back in the
 * activity. A resume only counts after a pause, and the observer removes itself first, so each
 * launch calls back at most once.
 */
package com.raltetia.roktsdk.payment.paypal

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Launches PayPal's hosted approval page.
 *
 * The default implementation uses [androidx.browser.customtabs.CustomTabsIntent] and
 * reports when the user returns to the activity after it was paused.
 */
internal fun interface PayPalBrowserLauncher {
    fun launch(activity: ComponentActivity, approvalUrl: String, onDismissed: () -> Unit)

    companion object {
        val DEFAULT = PayPalBrowserLauncher { activity, approvalUrl, onDismissed ->
            CustomTabsIntent.Builder().build().launchUrl(
                activity,
                Uri.parse(approvalUrl)
            )
            val lifecycle = activity.lifecycle
            // A newly added lifecycle observer is replayed events up to the current state, so an
            // activity that is still resumed gets an immediate onResume. The paused flag turns
            // that replay into a no-op.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                private var paused = false

                override fun onPause(owner: LifecycleOwner) {
                    paused = true
                }

                override fun onResume(owner: LifecycleOwner) {
                    if (!paused) return
                    owner.lifecycle.removeObserver(this)
                    onDismissed()
                }
            })
        }
    }
}
