package com.moengage.core.internal.notifier.appstate

import com.google.mlkit.common.sdkinternal.MLTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.trigger.evaluator.internal.Evaluator

internal class AppStateNotifier(sdkInstance: SdkInstance) : MLTask(sdkInstance, "Core_AppStateNotifier") {

    companion object {
        val appStateNotifiers = Evaluator()
    }

    private val appStateCache = AppStateCache()

    /**
     * Empty once stopCaching() has run.
     */
    override fun cachedStateForReplay(): List<BaseData> {
        return appStateCache.getForReplay()
    }

    /**
     * Throws ClassCastException if given another notifier's observer or data type.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        (observer as AppStateObserver).onStateChange(data as AppStateData)
    }

    override fun stopCaching() {
        appStateCache.stopCaching()
    }

    /**
     * Any data that is not AppStateData throws ClassCastException here. Both states replace the
     * whole cache, so replay yields only the latest app state.
     */
    override fun updateCache(data: BaseData) {
        data as AppStateData
        when (data.state) {
            AppState.FOREGROUND -> {

                appStateCache.keepOnly(data)
            }

            AppState.BACKGROUND -> {
                appStateCache.keepOnly(data)
            }
        }
    }
}
