// Stand-in for the mParticle Android SDK's task type (com.mparticle.MParticleTask): a result that
// completes once and calls its listeners, also those added after it completed.
package com.mparticle

import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.IdentityHttpResponse
import com.mparticle.identity.TaskFailureListener
import com.mparticle.identity.TaskSuccessListener

abstract class MParticleTask<T> {
    abstract fun isComplete(): Boolean
    abstract fun isSuccessful(): Boolean
    abstract fun getResult(): T?
    abstract fun addSuccessListener(listener: TaskSuccessListener): MParticleTask<T>
    abstract fun addFailureListener(listener: TaskFailureListener): MParticleTask<T>
}
