// Stand-in for the mParticle Android SDK's identity success callback.
package com.mparticle.identity

fun interface TaskSuccessListener {
    fun onSuccess(result: IdentityApiResult)
}
