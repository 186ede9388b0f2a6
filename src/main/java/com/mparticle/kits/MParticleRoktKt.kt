package com.mparticle.kits

import com.mparticle.MParticle

/**
 * Each call builds a new Rokt around this instance's kit manager.
 */
internal fun createRokt(mParticle: MParticle): Rokt = Rokt(mParticle.Internal().kitManager)

/**
 * Retrieve an instance of the mParticle Rokt SDK
 * @return An instance of the sdk
 */
val MParticle.rokt: Rokt
    get() = MParticleRokt.roktFor(this)
