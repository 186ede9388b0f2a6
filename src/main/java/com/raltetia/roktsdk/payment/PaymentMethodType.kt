package com.raltetia.roktsdk.payment

/**
 * Supported payment methods. Declaration order sets the order of the methods
 * reported by [PaymentAttributeEnricher].
 */
public enum class PaymentMethodType(public val wireValue: String) {
    /**
     * Reordering entries changes the reported method order.
     */
    APPLE_PAY("apple_pay"),
    GOOGLE_PAY("google_pay"),
    CARD("card"),
    AFTERPAY_CLEARPAY("afterpay_clearpay"),
    PAYPAL("paypal"),
    ;

    public companion object {
        /**
         * Exact, case-sensitive match; unknown values give null.
         */
        @JvmStatic
        public fun fromWireValue(wireValue: String): PaymentMethodType? = entries.firstOrNull { it.wireValue == wireValue }
    }
}
