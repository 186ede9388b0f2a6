/*
 * Asks Google Play services whether Google Pay can be used, turning the task-based PaymentsClient
 * callback into a suspend call. The request JSON comes from GooglePayReadyToPayRequestFactory, and
 * the secondary constructor targets the production wallet environment.
 */
package com.raltetia.roktsdk.payment

import android.content.Context

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Default [GooglePayCapabilityClient] backed by Google Play services.
 */
internal class PlayServicesGooglePayCapabilityClient(
    private val paymentsClient: PaymentsClient
) : GooglePayCapabilityClient {
    /**
     * Prefers the application context so the client does not hold on to an Activity. It falls back
     * to the given context if applicationContext is null.
     */
    constructor(context: Context) : this(
        paymentsClient = Wallet.getPaymentsClient(
            context.applicationContext ?: context,
            Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        )
    )

    override suspend fun isReadyToPay(existingPaymentMethodRequired: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                val request = IsReadyToPayRequest.fromJson(
                    GooglePayReadyToPayRequestFactory.build(existingPaymentMethodRequired)
                )
                // A task that fails, or one that succeeds without a true result, resumes with
                // false rather than throwing. Only errors raised while building or submitting the
                // request reach the caller as exceptions.
                paymentsClient.isReadyToPay(request)
                    .addOnCompleteListener { task ->
                        if (!continuation.isActive) return@addOnCompleteListener
                        continuation.resume(
                            task.isSuccessful && task.result == true
                        )
                    }
            } catch (error: LinkageError) {
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            } catch (error: Exception) {
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            }
        }
}
