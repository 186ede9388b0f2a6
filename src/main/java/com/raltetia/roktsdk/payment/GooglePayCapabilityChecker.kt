/*
 * Resolves the device's Google Pay readiness and records it in a shared store. start marks the
 * status UNRESOLVED, builds a client through the factory, and stores WALLET_UNAVAILABLE if no
 * client is made. Otherwise a coroutine on the given dispatcher runs up to two readiness probes
 * under one timeout and stores the outcome.
 */
package com.raltetia.roktsdk.payment

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class GooglePayCapabilityChecker(
    private val store: GooglePayCapabilityStore,
    private val clientFactory: GooglePayCapabilityClientFactory = GooglePayCapabilityClientFactory(),
    private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS,
) {
    fun start(context: Context, scope: CoroutineScope, dispatcher: CoroutineDispatcher) {
        // Set first so readers see UNRESOLVED until the launched probe writes its result.
        store.status = GooglePayCapabilityStatus.UNRESOLVED

        val client = createClient(context)
        if (client == null) {
            store.status = GooglePayCapabilityStatus.WALLET_UNAVAILABLE
            return
        }

        scope.launch(dispatcher) {
            val status = resolveStatus(client)
            store.status = status
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun createClient(context: Context): GooglePayCapabilityClient? = try {
        // Any creation failure, including linkage errors, yields null rather than propagating out
        // of start.
        clientFactory.create(context.applicationContext ?: context)
    } catch (@Suppress("SwallowedException") error: LinkageError) {
        null
    } catch (@Suppress("SwallowedException") exception: Exception) {
        null
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun resolveStatus(client: GooglePayCapabilityClient): GooglePayCapabilityStatus = try {
        withTimeout(timeoutMillis) {
            // The second probe runs only after the basic check passes, so a device that is not
            // ready at all stops here.
            if (!client.isReadyToPay(existingPaymentMethodRequired = false)) {
                GooglePayCapabilityStatus.NOT_READY
            } else {
                client.isReadyToPay(existingPaymentMethodRequired = true).let { existingPaymentMethodReady ->
                    if (existingPaymentMethodReady) {
                        GooglePayCapabilityStatus.EXISTING_PAYMENT_METHOD_PRESENT
                    } else {
                        GooglePayCapabilityStatus.CAPABLE
                    }
                }
            }
        }
    } catch (@Suppress("SwallowedException") error: TimeoutCancellationException) {
        // This is caught before the generic handler, which would otherwise rethrow it as a
        // cancellation. Running past the shared timeout (3000 ms by default) for both probes means
        // NOT_READY.
        GooglePayCapabilityStatus.NOT_READY
    } catch (@Suppress("SwallowedException") error: LinkageError) {
        GooglePayCapabilityStatus.WALLET_UNAVAILABLE
    } catch (exception: Exception) {
        // Cancellation of the launching scope is rethrown so the coroutine stops; other failures
        // become NOT_READY.
        if (exception is CancellationException) {
            throw exception
        }
        GooglePayCapabilityStatus.NOT_READY
    }

    private companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 3_000L
    }
}
