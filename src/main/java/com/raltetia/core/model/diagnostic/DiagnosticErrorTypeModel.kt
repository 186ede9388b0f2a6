/*
 * Lists diagnostic error categories, from event and setup failures to web content, layout, caching
 * and payment.
 */
package com.raltetia.core.model.diagnostic

enum class DiagnosticErrorTypeModel {
    EVENT,
    EXECUTE,
    INIT,
    FONT,
    VALIDATION,
    WEBVIEW,
    URL,
    LINK,
    VIEW,
    ERROR,
    LAYOUT_CUTOFF,
    LAYOUT_HIDDEN,
    LAYOUT_MISSIZED,
    NOT_INITIALIZED,
    CACHE_HIT,
    INITIALIZE_PURCHASE,
    FORWARD_PAYMENT,
    DEVICE_PAY,
}
