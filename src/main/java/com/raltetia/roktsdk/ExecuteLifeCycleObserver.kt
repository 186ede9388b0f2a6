/*
 * Removes the partner's event listener from the repository when the chosen lifecycle is destroyed.
 * If no lifecycle is passed, it watches the process lifecycle.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class ExecuteLifeCycleObserver(
    val context: Context,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val processLifecycle: Lifecycle,
    val lifecycle: Lifecycle?,
) : DefaultLifecycleObserver {
    fun observe() {
        val handler = Handler(context.mainLooper)
        handler.post {
            // Only one lifecycle is observed: the passed lifecycle if it is non-null, otherwise
            // the process lifecycle.
            lifecycle?.addObserver(this) ?: processLifecycle.addObserver(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        // A null timeStampedViewName falls back to "", so only a listener stored under the empty
        // key would be removed.
        applicationStateRepository.removeEventListeners(
            partnerInfo.timeStampedViewName ?: "",
        )
    }
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
}
