// Stand-in for the mParticle Android SDK's identity result: the user now current, and the one before.
package com.mparticle.identity

class IdentityApiResult(private val user: MParticleUser, private val previousUser: MParticleUser?) {
    fun getUser(): MParticleUser = user
    fun getPreviousUser(): MParticleUser? = previousUser
}
