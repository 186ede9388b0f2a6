/*
 * A callable that, when invoked, makes the shared global state cache hold only this data.
 */
package com.moengage.core.internal.notifier.appstate

internal class AppStateCacher(private val data: AppStateData) : () -> Unit {
    override fun invoke() {
        GlobalAppStateNotifier.stateCache.keepOnly(data)
    }
}
