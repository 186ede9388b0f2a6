/*
 * Builds log text about one campaign payload, picked by ordinal. The string, with its campaign id,
 * is assembled only when the caller invokes the function.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.CampaignPayload

internal class CampaignLogMessage(
  val controller: InAppController,
  val payload: CampaignPayload,
  val ordinal: Int
) : Function0<String> {
  /**
   * Ordinal 0 reports a shown in-app and 1 reports adding the campaign to the scheduled cache.
   * Every other ordinal, including negatives, gives the scheduling-failure text.
   */
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController onInAppShown() : ${this.payload.campaignId}"
    1 -> "InApp_11.2.0_InAppController scheduleInApp(): Add campaignId: ${this.payload.campaignId} to scheduled" +
        " in-app cache"
    else -> "InApp_11.2.0_InAppController scheduleInApp(): Unable to schedule an in-app campaign for campaignId:" +
        " ${this.payload.campaignId}"
  }
}
