/*
 * Delivers app state changes to observers, with one notifier per SDK instance. Its cache keeps
 * only the latest app state, so a replay returns at most one entry. After stopCaching, the cache
 * stays empty.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.cache.InstanceCache

internal class AppStateNotifier(sdkInstance: SdkInstance) : BaseNotifier<BaseObserver, BaseData>(sdkInstance, "Core_AppStateNotifier") {

    companion object {
        /**
         * Notifiers are keyed by instance id; the first lookup creates the notifier and later
         * lookups return that same one.
         */
        val appStateNotifiers = InstanceCache<AppStateNotifier>()

        fun getAppStateNotifier(sdkInstance: SdkInstance): AppStateNotifier =
            appStateNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) { AppStateNotifier(sdkInstance) }
    }

    private val appStateCache = AppStateCache()

    override fun cachedStateForReplay(): List<BaseData> {
        return appStateCache.getForReplay()
    }

    /**
     * Both casts throw ClassCastException if an observer or data of another kind reaches this
     * notifier.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as AppStateObserver).onStateChange(data as AppStateData)
    }

    override fun stopCaching() {
        appStateCache.stopCaching()
    }

    override fun updateCache(data: BaseData) {
        data as AppStateData
        // Foreground and background both replace the cache, so a background state arriving after a
        // foreground one leaves only the background entry.
        when (data.state) {
            AppState.APP_FOREGROUND -> {

                appStateCache.keepOnly(data)
            }

            AppState.APP_BACKGROUND -> {
                appStateCache.keepOnly(data)
            }
        }
    }
}
