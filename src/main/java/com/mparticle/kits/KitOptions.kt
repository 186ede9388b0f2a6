/*
 * Collects kit-id-to-class registrations, possibly through an initializer lambda run at
 * construction, then hands itself to the KitManagerImpl it configures when applied.
 */
package com.mparticle.kits

import com.mparticle.Configuration

open class KitOptions(initializer: KitOptions.() -> Unit = {}): Configuration<KitManagerImpl> {
    private val mutableKits = mutableMapOf<Int, Class<out KitIntegration>>()
    // Returns the backing mutable map itself, so callers can change registrations.
    val kits
        get() = mutableKits

    init {
        initializer()
    }

    open fun addKit(kitId: Int, type: Class<out KitIntegration>): KitOptions {
        // Adding the same id again replaces the earlier class.
        mutableKits[kitId] = type
        return this
    }

    override fun configures(): Class<KitManagerImpl> = KitManagerImpl::class.java

    override fun apply(kitManager: KitManagerImpl) {
        kitManager.setKitOptions(this)
    }
}
