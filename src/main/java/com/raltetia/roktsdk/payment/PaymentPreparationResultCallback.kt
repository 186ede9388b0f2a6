/*
 * Callback taking a nullable PaymentPreparation and a nullable Throwable; being a fun interface, a
 * lambda can implement it.
 */
package com.raltetia.roktsdk.payment

fun interface PaymentPreparationResultCallback {
    fun onResult(preparation: PaymentPreparation?, error: Throwable?)
}
