/*
 * The superclass arguments record the target: one parameter, owner class RoktViewModel, its name
 * and its JVM signature.
 */
package com.raltetia.roktsdk

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference that forwards each RoktEvent to dispatchPartnerEvent on the RoktViewModel
 * receiver.
 */
@Suppress("ktlint:standard:property-naming")
internal class DispatchPartnerEventFunctionReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    RoktViewModel::class.java,
    "dispatchPartnerEvent",
    "dispatchPartnerEvent(Lcom/raltetia/roktsdk/RoktEvent;)V",
    0,
),
    Function1<RoktEvent, Any?> {
    /**
     * The receiver is cast on each call, so a receiver that is not a RoktViewModel throws here.
     */
    override fun invoke(event: RoktEvent) {
        (this.receiver as RoktViewModel).dispatchPartnerEvent(event)
    }
}
