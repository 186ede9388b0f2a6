package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.DataAccessor
import com.moengage.core.internal.user.registration.UserRegistrationHandler

/**
 * Hands out the core objects of each SDK instance, one of each per instance id.
 */
internal object CoreInstanceProvider {

    internal fun getControllerForInstance(sdkInstance: SdkInstance): CoreController =
        CoreController.getInstance(sdkInstance)

    private val repositories = InstanceCache<DataAccessor>()

    /**
     * The instance's stored state; every core class of the instance shares the one object.
     */
    internal fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): DataAccessor =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { DataAccessor(context, sdkInstance) }

    /**
     * The user registration handler of each instance whose user is registered, by instance id.
     */
    internal val userRegistrationHandlerProvider: MutableMap<String, UserRegistrationHandler> =
        mutableMapOf()
}
