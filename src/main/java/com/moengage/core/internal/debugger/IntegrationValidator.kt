/*
 * In debug builds, runs a validation and throws the given throwable from an executor task if it
 * fails.
 */
package com.moengage.core.internal.debugger

import com.moengage.core.internal.global.GlobalState
import com.moengage.platform.internal.resources.PlatformResources

internal fun validate(throwable: Throwable, validation: () -> Boolean) {
    // Because && short-circuits, the validation lambda is never invoked in non-debug builds.
    if (GlobalState.isDebugBuild && !validation.invoke()) {
        PlatformResources.getExecutor().execute { throw throwable }
    }
}
