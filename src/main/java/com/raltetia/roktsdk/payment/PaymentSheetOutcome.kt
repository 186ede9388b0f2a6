/*
 * Four fixed outcome values, with PENDING_CONFIRMATION kept separate from SUCCEEDED and FAILED.
 */
package com.raltetia.roktsdk.payment

enum class PaymentSheetOutcome { SUCCEEDED, FAILED, CANCELED, PENDING_CONFIRMATION }
