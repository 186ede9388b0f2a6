// Stand-in for the mParticle Android SDK's identity failure callback.
package com.mparticle.identity

fun interface TaskFailureListener {
    fun onFailure(response: IdentityHttpResponse?)
}
