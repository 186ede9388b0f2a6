package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance

/**
 * A module the SDK loads by its class name; set up for each SDK instance when it is initialised.
 */
internal interface BaseModuleHandler {

    val moduleInfo: List<ModuleInfo>

    fun setup(context: Context, sdkInstance: SdkInstance)
}
