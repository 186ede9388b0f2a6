/*
 * Forwards an init flow error to initComplete, which reports the failure.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RoktInternalImplementation.onInit2Error(
    collector: FlowCollector<Unit>,
    e: Throwable,
) {
    initComplete(e)
}
