package com.jalsanor.app.util.rokt

import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.TaskSuccessListener

/**
 * Success listener that clears the pending-ops counter on each mParticle identity task.
 */
class RoktHelperSuccessListener(
  private val helper: RoktHelper
) : TaskSuccessListener {
  /**
   * Balances the increment in submit; settle never lets the count drop below zero.
   */
  override fun onSuccess(result: IdentityApiResult) {
    helper.settle()
  }
}
