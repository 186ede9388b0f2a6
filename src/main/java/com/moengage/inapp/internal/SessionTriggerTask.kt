/*
 * A Runnable that branches on its ordinal. Ordinal 0 queues a test in-app event sync on the SDK
 * task handler; any other ordinal asks the controller to show session-triggered in-apps for the
 * stored context.
 */
package com.moengage.inapp.internal

import android.content.Context

import com.google.android.gms.dynamite.zzk
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.thread.executor.Job

internal class SessionTriggerTask(
  private val controller: InAppController,
  private val context: Context,
  private val ordinal: Int
) : Runnable {
  override fun run() {
    when(ordinal){
      // Submission is wrapped in a try. A throwable from reading sdkInstance or from execute is
      // handed to zzk with SessionLogMessage 14 instead of escaping run().
      0 -> try {
        zzk.`print$default`(0, null, SessionLogMessage(controller, 13), 7)
        val sdkInstance: SdkInstance = controller.sdkInstance
        // The job captures sdkInstance and context and calls syncTestInAppEvents when the handler
        // runs it, not at submission time.
        sdkInstance.taskHandler.execute(Job(
          "TEST_IN_APP_EVENT_SYNC_TASK",
          false,
          { syncTestInAppEvents(sdkInstance, context) }
        ))
      } catch (e: Throwable) {
        zzk.`print$default`(1, e, SessionLogMessage(controller, 14), 4)
      }
      else -> controller.showSessionTriggeredInAppIfPossible(this.context)
    }
  }
}
