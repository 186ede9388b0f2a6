/*
 * Passes an init flow error to initComplete to report the failure.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RoktInternalImplementation.onInit4Error(
    collector: FlowCollector<Unit>,
    e: Throwable,
) {
    initComplete(e)
}
