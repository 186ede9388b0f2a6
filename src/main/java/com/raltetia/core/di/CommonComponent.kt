package com.raltetia.core.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.RoktLifeCycleObserverImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The bottom of the SDK's components: what every layer shares. The dispatchers are qualified
 * "MAIN" and "IO"; diagnostics run in their own scope, qualified "DIAGNOSTIC", so a failing
 * placement cannot cancel them. The lifecycle observer follows the whole process.
 */
internal class CommonComponent(context: Context) : Component(
    modules = listOf(CommonModule(context)),
)

private class CommonModule(context: Context) : Module() {
    init {
        provideModuleScoped<Context> { context }
        provideModuleScoped<CoroutineDispatcher>("MAIN") { Dispatchers.Main }
        provideModuleScoped<CoroutineDispatcher>("IO") { Dispatchers.IO }
        provideModuleScoped<CoroutineScope>("DIAGNOSTIC") { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        provideModuleScoped<RoktSdkConfig> { RoktSdkConfig() }
        provideModuleScoped<AssetUtil> { AssetUtil(context) }
        provideModuleScoped<FontFamilyStore> { FontFamilyStoreImpl() }
        provideModuleScoped<RoktLifeCycleObserver> {
            RoktLifeCycleObserverImpl(context, ProcessLifecycleOwner.get().lifecycle)
        }
    }
}
