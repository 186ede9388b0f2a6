package com.jalsanor.app.util.rokt

import com.jalsanor.android.messages.data.domain.User
import com.mparticle.MParticle
import com.mparticle.MParticleTask
import com.mparticle.identity.IdentityApi
import com.mparticle.identity.IdentityApiRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Thin wrapper around mParticle's Identity API for Rokt. Null-checks mParticle and tracks
 * in-flight mParticle identity tasks so callers can `awaitIdentitySettled()` before going on.
 */
class RoktHelper {

  /** Count of mParticle identity calls currently in flight. */
  val pendingIdentityOps = MutableStateFlow(0)

  /**
   * Suspends until there are no pending mParticle identity operations, or until [timeoutMs]
   * elapses. Returns true if settled (or no ops in flight), false on timeout.
   */
  suspend fun awaitIdentitySettled(timeoutMs: Long): Boolean {
    // withTimeoutOrNull yields null only on timeout; otherwise first returns 0, so non-null means
    // settled.
    val settled = withTimeoutOrNull(timeoutMs) {
      pendingIdentityOps.first { it == 0 }
    } != null
    if (!settled) {
      Timber.tag(TAG).w("Rokt identity still in flight after ${timeoutMs}ms")
    }
    return settled
  }

  fun settle() {
    // Clamped at zero so an unmatched settle cannot go negative, which would make the wait for 0
    // hang until timeout.
    pendingIdentityOps.update { (it - 1).coerceAtLeast(0) }
  }

  /**
   * Single identity-dispatch helper. Returns silently when there is nothing to identify
   * or when the SDK has not been started yet.
   */
  fun submit(
    description: String,
    user: User,
    taskFor: (IdentityApi, IdentityApiRequest) -> MParticleTask<*>
  ) {
    val request = buildIdentityRequest(user)
      ?: return
    val api = identityApi(description) ?: return
    // Counted only after both early returns, so skipped calls never leave an op pending; success
    // or failure then settles it.
    pendingIdentityOps.update { it + 1 }
    taskFor(api, request)
      .addSuccessListener(RoktHelperSuccessListener(this))
      .addFailureListener {
        settle()
        warnFailure(description)
      }
  }

  companion object {
    private const val TAG = "RoktHelper"

    /**
     * Builds the request once. Returns null if the user has neither a usable email nor a
     * remote id; the email of an anonymous user is never sent.
     */
    private fun buildIdentityRequest(user: User): IdentityApiRequest? {
      // An anonymous user's email is dropped, and blank values count as absent.
      val email = if (user.isAnonymous) null else user.email.takeUnless { it.isNullOrBlank() }
      val remoteId = user.remoteId.takeUnless { it.isNullOrBlank() }
      // With neither identifier there is nothing to identify, so no request is made.
      if (email == null && remoteId == null) return null
      val builder = IdentityApiRequest.withEmptyUser()
      email?.let { builder.email(it) }
      remoteId?.let { builder.customerId(it) }
      return builder.build()
    }

    fun identityApi(description: String): IdentityApi? {
      val api = MParticle.getInstance()?.Identity()
      return api ?: run {
        Timber.tag(TAG).w("mParticle not started; skipping Rokt $description")
        null
      }
    }

    fun warnFailure(description: String) {
      Timber.tag(TAG).w("Rokt $description failed")
    }
  }
}
