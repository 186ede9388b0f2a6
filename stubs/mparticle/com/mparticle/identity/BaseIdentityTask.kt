// Stand-in for the mParticle Android SDK's identity task (com.mparticle.identity.BaseIdentityTask).
package com.mparticle.identity

import com.mparticle.MParticleTask

open class BaseIdentityTask : MParticleTask<IdentityApiResult>() {
    private val successListeners = mutableListOf<TaskSuccessListener>()
    private val failureListeners = mutableListOf<TaskFailureListener>()
    private var result: IdentityApiResult? = null
    private var failure: IdentityHttpResponse? = null
    private var complete = false

    override fun isComplete(): Boolean = synchronized(this) { complete }
    override fun isSuccessful(): Boolean = synchronized(this) { complete && result != null }
    override fun getResult(): IdentityApiResult? = synchronized(this) { result }

    override fun addSuccessListener(listener: TaskSuccessListener): BaseIdentityTask {
        val done = synchronized(this) {
            if (!complete) successListeners.add(listener)
            result
        }
        done?.let { listener.onSuccess(it) }
        return this
    }

    override fun addFailureListener(listener: TaskFailureListener): BaseIdentityTask {
        val failed = synchronized(this) {
            if (!complete) failureListeners.add(listener)
            complete && result == null
        }
        if (failed) listener.onFailure(failure)
        return this
    }

    fun setSuccessful(result: IdentityApiResult) {
        val listeners = synchronized(this) {
            if (complete) return
            this.result = result
            complete = true
            successListeners.toList().also { successListeners.clear(); failureListeners.clear() }
        }
        listeners.forEach { it.onSuccess(result) }
    }

    fun setFailed(response: IdentityHttpResponse?) {
        val listeners = synchronized(this) {
            if (complete) return
            failure = response
            complete = true
            failureListeners.toList().also { successListeners.clear(); failureListeners.clear() }
        }
        listeners.forEach { it.onFailure(response) }
    }
}
