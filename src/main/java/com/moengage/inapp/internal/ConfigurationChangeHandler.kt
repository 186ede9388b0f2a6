package com.moengage.inapp.internal

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows the campaigns that were on screen again when their activity comes back with another
 * orientation. It remembers each activity's last orientation.
 */
internal class ConfigurationChangeHandler {

    private val tag = "InApp_11.2.0_ConfigurationChangeHandler"

    val cache = ConfigurationCache()

    /**
     * Shows the campaign on [activity] once its decor view is laid out for the activity's
     * orientation, so the campaign is sized for the new screen.
     */
    fun reRenderInAppWhenDecorSettled(activity: Activity, sdkInstance: SdkInstance, meta: InAppConfigMeta) {
        val decorView = activity.window.decorView
        val orientation = activity.resources.configuration.orientation
        if (isDecorSettledForOrientation(decorView, orientation)) {
            showInAppOnConfigurationChange(activity, sdkInstance, meta)
            return
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isDecorSettledForOrientation(decorView, orientation)) return
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showInAppOnConfigurationChange(activity, sdkInstance, meta)
            }
        })
    }

    private fun isDecorSettledForOrientation(decorView: View, orientation: Int): Boolean {
        Logger.v("$tag isDecorSettledForOrientation(): decor(${decorView.width}x${decorView.height})")
        if (decorView.width == 0 || decorView.height == 0) return false
        val isLandscape = decorView.width > decorView.height
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) isLandscape else !isLandscape
    }

    private fun showInAppOnConfigurationChange(activity: Activity, sdkInstance: SdkInstance, meta: InAppConfigMeta) {
        Logger.v("$tag showInAppOnConfigurationChange() : Will try to show in-app, $meta")
        activity.reRenderInApp(sdkInstance, meta)
    }

    /**
     * The last orientation of each activity, by activity name.
     */
    class ConfigurationCache {
        val orientationMap: MutableMap<String, Int> = ConcurrentHashMap()
    }

    companion object {
        @Volatile
        var instance: ConfigurationChangeHandler? = null
    }
}
