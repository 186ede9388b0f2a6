/*
 * Produces the two log lines around cancelling a delayed in-app task. The campaign id is read
 * through data.payload each time the function is invoked.
 */
package com.moengage.inapp.internal

internal class DelayedCampaignLogMessage(
  val controller: InAppController,
  val data: DelayedInAppData,
  val ordinal: Int
) : Function0<String> {
  /**
   * Ordinal 0 gives the attempt message; every other ordinal, not only 1, gives the success
   * message.
   */
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController cancelScheduledCampaign(): Will try to cancel delayed in-app task for campaignId:" +
        " ${this.data.payload.campaignId}"
    else -> "InApp_11.2.0_InAppController cancelScheduledCampaign(): Successfully cancelled delayed in-app task" +
        " for campaignId: ${this.data.payload.campaignId}"
  }
}
