/*
 * Wraps notifyPlacementFailure of a bound RoktViewModel as a one-argument function that takes a
 * plugin id string.
 */
package com.raltetia.roktsdk

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("ktlint:standard:property-naming")
internal class NotifyPlacementFailureFunctionReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    RoktViewModel::class.java,
    "notifyPlacementFailure",
    "notifyPlacementFailure(Ljava/lang/String;)V",
    0,
),
    Function1<String, Any?> {
    /**
     * The receiver cast throws ClassCastException if the reference is bound to anything other than
     * a RoktViewModel.
     */
    override fun invoke(pluginId: String) {
        (this.receiver as RoktViewModel).notifyPlacementFailure(pluginId)
    }
}
