@file:JvmName("BillingUtils")

package com.jalsanor.app.util

import com.android.billingclient.api.ProductDetails

// Kotlin call form of the BillingUtilsKt lookups: each reads the first offer's first pricing phase.

fun ProductDetails.billingPeriod(): String? = BillingUtilsKt.billingPeriod(this)

fun ProductDetails.priceAmountMicros(): Long = BillingUtilsKt.priceAmountMicros(this)

fun ProductDetails.priceCurrencyCode(): String = BillingUtilsKt.priceCurrencyCode(this)
