/*
 * Consumer whose accept behavior is picked by $r8$classId, fixed at construction, with zza holding
 * the object that behavior needs. One case forwards a billing result to a listener, together with
 * a product-details wrapper over a new empty list. Two cases deliver font-loading results: one to
 * a single callback, one to every reply waiting on a request key. The remaining case hands an
 * activity Intent to an SDK instance as a background job.
 */
package com.android.billingclient.api

import android.content.Intent
import androidx.cardview.widget.`CardView$1`
import androidx.core.provider.FontRequestWorker
import androidx.core.util.Consumer
import coil3.memory.MemoryCacheService
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient
import com.moengage.core.internal.lifecycle.`ActivityIntentConsumer$$ExternalSyntheticLambda0`
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.task.`MoETaskController$$ExternalSyntheticLambda0`
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.thread.executor.Job

class zzcn : Consumer<Any?> {
    // Selects how accept handles its value.
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val zza: Any?

    constructor(value: Any?, classId: Int) {
        `$r8$classId` = classId
        zza = value
    }

    override fun accept(value: Any?) {
        when (`$r8$classId`) {
            0 -> {
                val result = value as BillingResult
                val list = ArrayList<Any?>()
                ArrayList<Any?>()
                val details = MemoryCacheService(list, 14)
                (zza as JalsaNorBillingClient).onProductDetailsResponse(result, details)
                return
            }
            1 -> {
                val typefaceResult = value as FontRequestWorker.TypefaceResult?
                val delivered = typefaceResult ?: FontRequestWorker.TypefaceResult(-3)
                (zza as `CardView$1`).onTypefaceResult(delivered)
                return
            }
            2 -> {
                val typefaceResult = value as FontRequestWorker.TypefaceResult?
                val replies = synchronized(FontRequestWorker.LOCK) {
                    val pending = FontRequestWorker.PENDING_REPLIES
                    val callbacks = pending.get(zza as String) ?: return
                    pending.remove(zza as String)
                    callbacks
                }
                // Replies run after the lock is released, and each receives the same result, null
                // included.
                var i = 0
                while (i < replies.size) {
                    replies[i].accept(typefaceResult)
                    i++
                }
                return
            }
            else -> {
                val intent = value as Intent
                val sdkInstance = zza as SdkInstance
                // Logging and job submission inside the try are caught and logged, so errors there
                // do not reach the caller; the casts above sit outside it.
                try {
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 0, null, null,
                        `ActivityIntentConsumer$$ExternalSyntheticLambda0`(this, 0), 7
                    )
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 0, null, null,
                        `ActivityIntentConsumer$$ExternalSyntheticLambda0`(this, 2), 7
                    )
                    val taskHandler = sdkInstance.taskHandler
                    val handler = `MoETaskController$$ExternalSyntheticLambda0`(28, intent, this)
                    taskHandler.submit(Job("HANDLE_ACTIVITY_INTENT", false, handler))
                } catch (e: Throwable) {
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 1, e, null,
                        `ActivityIntentConsumer$$ExternalSyntheticLambda0`(this, 1), 4
                    )
                }
                return
            }
        }
    }

    /**
     * Sets id 3, so accept takes the intent-handling branch.
     */
    constructor(sdkInstance: SdkInstance) {
        `$r8$classId` = 3
        zza = sdkInstance
    }
}
