// Stand-in for the mParticle Android SDK's start options (com.mparticle.MParticleOptions and its builder).
package com.mparticle

import android.content.Context
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.TaskSuccessListener

class MParticleOptions private constructor(builder: Builder) {
    val context: Context = builder.context
    val apiKey: String? = builder.apiKey
    val apiSecret: String? = builder.apiSecret
    val identifyRequest: IdentityApiRequest? = builder.identifyRequest
    val identifyTask: TaskSuccessListener? = builder.identifyTask

    class Builder(context: Context) {
        internal val context: Context = context.applicationContext ?: context
        internal var apiKey: String? = null
        internal var apiSecret: String? = null
        internal var identifyRequest: IdentityApiRequest? = null
        internal var identifyTask: TaskSuccessListener? = null

        fun credentials(apiKey: String, apiSecret: String): Builder = apply {
            this.apiKey = apiKey
            this.apiSecret = apiSecret
        }

        fun identify(request: IdentityApiRequest): Builder = apply { identifyRequest = request }

        /**
         * MParticle.start adds this success listener to the task its identify call returns;
         * mParticle's own builder takes a BaseIdentityTask here instead of a listener.
         */
        fun identifyTask(listener: TaskSuccessListener): Builder = apply { identifyTask = listener }

        fun build(): MParticleOptions = MParticleOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
