package com.jalsanor.android.messages.analytics

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalsanor.android.messages.utilities.JJLog
import org.json.JSONObject
import timber.log.Timber

/**
 * Provide integration point for analytics calls from WebViews
 */
@Keep class AnalyticsBridge(private val firebaseAnalytics: FirebaseAnalytics) {
    /**
     * Log custom events with an allowlist
     *
     * @param eventName - only paymentSuccess is supported
     * @param jsonParams - JSON encoded with custom event parameters
     */
    @JavascriptInterface
    fun logEvent(eventName: String, jsonParams: String?) {
        // Names that are blank, longer than 40 characters or start with "firebase_" are dropped,
        // as are blank params.
        if (eventName.isBlank() || eventName.length > 40 || eventName.startsWith("firebase_") || jsonParams.isNullOrBlank()) return

        // only paymentSuccess is supported
        if (eventName == "paymentSuccess") {
            val bundle = purchaseBundle(jsonParams)
            // paygateType is missing only when parsing failed, so a bad payload logs nothing.
            val name = bundle.getString("paygateType") ?: return

            firebaseAnalytics.logEvent(name, purchaseBundle(jsonParams))
        }
    }

    /**
     * Parse sets the measurement values from the JSON sent by the WebView
     *
     * @param jsonParams - JSON encoded with event parameters
     */
    fun purchaseBundle(jsonParams: String): Bundle {
        // Keys outside 1..40 characters are skipped. Ints are widened to Long and Booleans are
        // stored as strings.
        val bundle = Bundle()
        try {
            val json = JSONObject(jsonParams)
            json.keys().forEach { key ->
                if (key.length in 1..40) {
                    // E.g. "payment_method" becomes "paymentMethod", which is then stored as
                    // "productId".
                    var name = key.toCamelCase()
                    if (name == "paymentMethod") name = "productId"
                    when (val value = json[key]) {
                        is Int -> bundle.putLong(name, value.toLong())
                        is Long -> bundle.putLong(name, value)
                        is Double -> bundle.putDouble(name, value)
                        is Float -> bundle.putDouble(name, value.toDouble())
                        is Boolean -> bundle.putString(name, value.toString())

                        // this truncates the string to 100 characters
                        else -> bundle.putString(name, value.toString().take(100))
                    }
                }
            }

            // the event name can only be one of two values
            bundle.putString("paygateType", if (bundle.getString("templateShortName") != null) "paygatePurchaseFromVideo" else "paygatePurchaseFromAccount")

            // copy revenue param to "af_revenue"
            @Suppress("DEPRECATION")
            bundle.putString("af_revenue", bundle.get("revenue")?.toString())
            // mark the purchase as coming from the web view
            bundle.putString("af_origin", "webViewActivity")
        } catch (e: Exception) {
            // On a parse error the bundle holds only the keys added before the failure.
            Timber.tag(TAG).e(e.toString())
        }
        return bundle
    }

    /**
     * Set the user id for measurement
     *
     * @param jtpId - user id, truncated to 256 characters
     *
     */
    @JavascriptInterface
    fun setUserId(jtpId: String?) {
        // A null id is passed through and clears the user id.
        firebaseAnalytics.setUserId(jtpId?.take(256))
    }

    /**
     * Set a user property for Firebase purposes
     *
     * @param name - name of the property
     * @param value - value of the property
     */
    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        // Names over 24 characters are ignored, and values are cut to 36 characters.
        if (name.isBlank() || name.length > 24) return
        firebaseAnalytics.setUserProperty(name, value?.take(36))
    }

    // converts dash or underscore separated words to camelCase
    fun String.toCamelCase(): String {
        // Only the first word is fully lowercased. Later words get their first letter uppercased
        // and keep the rest, e.g. "a_bC" gives "aBC".
        return this.split("-", "_")
            .mapIndexed { index, word ->
                if (index == 0) word.lowercase()
                else word.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase() else char.toString()
                }
            }
            .joinToString("")
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("AnalyticsBridge")
    }
}
