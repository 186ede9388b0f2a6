/*
 * Handles a failed mParticle logout task by lowering RoktHelper's pending-identity count, so
 * awaitIdentitySettled stops waiting on it, then logging a warning.
 */
package com.jalsanor.app.util.rokt

import com.mparticle.identity.IdentityHttpResponse
import com.mparticle.identity.TaskFailureListener

/**
 * Failure listener on the mParticle `logout()` task.
 */
class RoktLogoutFailureListener(private val helper: RoktHelper) : TaskFailureListener {
  override fun onFailure(response: IdentityHttpResponse?) {
    helper.settle()
    RoktHelper.warnFailure("logout")
  }
}
