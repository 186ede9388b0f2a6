// Stand-in for the mParticle Android SDK's identity API. Users are kept on the device: a request with
// identities becomes the current user (the same identities give the same user), logout returns to an
// anonymous user. Each call completes its task at once.
package com.mparticle.identity

import com.mparticle.MParticle

class IdentityApi internal constructor() {
    private val knownUsers = mutableMapOf<Map<MParticle.IdentityType, String>, MParticleUser>()
    private var nextId = 1L
    private var currentUser: MParticleUser = userFor(emptyMap())

    fun getCurrentUser(): MParticleUser? = synchronized(this) { currentUser }

    fun identify(request: IdentityApiRequest): BaseIdentityTask = switchTo(request.userIdentities)

    fun login(request: IdentityApiRequest): BaseIdentityTask = switchTo(request.userIdentities)

    fun logout(): BaseIdentityTask = switchTo(emptyMap())

    private fun switchTo(identities: Map<MParticle.IdentityType, String>): BaseIdentityTask {
        val result = synchronized(this) {
            val previous = currentUser
            currentUser = userFor(identities)
            IdentityApiResult(currentUser, previous)
        }
        return BaseIdentityTask().also { it.setSuccessful(result) }
    }

    private fun userFor(identities: Map<MParticle.IdentityType, String>): MParticleUser =
        knownUsers.getOrPut(identities) { MParticleUser(nextId++, identities) }
}
