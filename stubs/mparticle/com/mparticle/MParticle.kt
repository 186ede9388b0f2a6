// Stand-in for the mParticle Android SDK's entry class (com.mparticle.MParticle), which no registry serves:
// start() makes the one instance from the options, getInstance() returns it, Identity() gives its identity API.
package com.mparticle

import android.content.Context
import com.mparticle.identity.IdentityApi

class MParticle private constructor(val options: MParticleOptions) {

    private val identityApi = IdentityApi()

    val context: Context get() = options.context

    fun Identity(): IdentityApi = identityApi

    /** The kinds of user identity a request may carry. */
    enum class IdentityType {
        CustomerId,
        Email,
    }

    companion object {
        @Volatile
        private var instance: MParticle? = null

        /** Starts the SDK once; later calls keep the first instance. The identify request of the options runs at once. */
        @JvmStatic
        fun start(options: MParticleOptions) {
            synchronized(this) {
                if (instance != null) return
                val started = MParticle(options)
                instance = started
                options.identifyRequest?.let { request ->
                    val task = started.identityApi.identify(request)
                    options.identifyTask?.let { listener -> task.addSuccessListener(listener) }
                }
            }
        }

        /** Null until [start] has run. */
        @JvmStatic
        fun getInstance(): MParticle? = instance
    }
}
