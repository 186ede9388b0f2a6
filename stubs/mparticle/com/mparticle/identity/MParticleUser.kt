// Stand-in for the mParticle Android SDK's user: an id and the identities it was made from.
package com.mparticle.identity

import com.mparticle.MParticle

class MParticleUser(private val id: Long, private val identities: Map<MParticle.IdentityType, String>) {
    fun getId(): Long = id
    fun getUserIdentities(): Map<MParticle.IdentityType, String> = identities
    fun isLoggedIn(): Boolean = identities.isNotEmpty()
}
