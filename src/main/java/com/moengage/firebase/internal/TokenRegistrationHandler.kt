/*
 * Fetches the Firebase push token asynchronously and passes it to the core controller of each SDK
 * instance. registerForPush asks Firebase for the token. Its completion listener either hands a
 * non-blank token to processPushToken or calls scheduleRetry, which queues another registerForPush
 * on the shared scheduler. scheduleRetry creates that scheduler lazily and creates a new one if
 * the old one has been shut down, so retries can resume after a shutdown.
 */
package com.moengage.firebase.internal

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Asks Firebase for the push token and hands it to every SDK instance; a failed request is tried
 * again after a delay until the app goes to the background.
 */
internal object TokenRegistrationHandler {

    private const val TAG = "IntegrationFCM_11.2.0_TokenRegistrationHandler"

    private const val RETRY_DELAY_SECONDS = 20L

    /**
     * Runs the retries; shut down when the app goes to the background.
     */
    @Volatile
    var scheduler: ScheduledExecutorService? = null

    fun registerForPush(context: Context) {
        Logger.print { "$TAG registerForPush() : " }
        // The listener and any delayed retry keep the application context rather than the caller's
        // context.
        val appContext = context.applicationContext
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            try {
                // A failed task and a successful task with a null or blank token both lead to a
                // retry. In the second case task.exception is null.
                val token = if (task.isSuccessful) task.result else null
                if (token.isNullOrBlank()) {
                    Logger.print(PlatformLogLevel.ERROR, task.exception) { "$TAG registerForPush() : no token, will retry" }
                    scheduleRetry(appContext)
                    return@addOnCompleteListener
                }
                processPushToken(appContext, token)
            } catch (t: Throwable) {
                Logger.print(PlatformLogLevel.ERROR, t) { "$TAG registerForPush() : " }
            }
        }
    }

    fun processPushToken(context: Context, token: String) {
        Logger.print { "$TAG processPushToken() : " }
        // Every instance gets the same token, and nothing happens when no instance is registered.
        for (instance in SdkInstanceManager.getAllInstances().values) {
            CoreController.getInstance(instance).onPushTokenReceived(context, token)
        }
    }

    private fun scheduleRetry(context: Context) {
        // The lock stops two failures that arrive at once from each creating an executor.
        synchronized(this) {
            val current = scheduler
            val executor = if (current == null || current.isShutdown) {
                Executors.newSingleThreadScheduledExecutor().also { scheduler = it }
            } else {
                current
            }
            // Each failure queues its own retry, so failures that overlap can leave several
            // retries pending.
            executor.schedule({ registerForPush(context) }, RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
        }
    }
}
