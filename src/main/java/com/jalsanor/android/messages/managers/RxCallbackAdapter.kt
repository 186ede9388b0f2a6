/*
 * Wraps an arbitrary target so it can be passed wherever RxJava or AndroidX expects a function,
 * action, consumer or insets listener. Each caller relies on one interface, and the target's
 * runtime type must suit the method that gets called. apply and accept cast the target to a Kotlin
 * function and forward the value to it. onApplyWindowInsets treats the target as
 * PromoTrailerActivity. run dispatches on callbackId; AccountManager.logout, for example, passes
 * itself with id 0 as the completion action for the token revocation.
 */
package com.jalsanor.android.messages.managers

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.jalsanor.android.messages.features.profile.ui.AddFacesDetectionFragment
import com.jalsanor.android.messages.features.profile.viewmodels.DeleteHeadFromProfileResult
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileDeleteHeadViewModel
import com.jalsanor.android.messages.features.promo.PromoTrailerActivity
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.moengage.core.analytics.MoEAnalyticsHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a stored callback to the RxJava and window-inset interfaces, selected by callbackId
class RxCallbackAdapter(
    val target: Any,
    val callbackId: Int
) : Function<Any, Any>, Action, Consumer<Any?>, OnApplyWindowInsetsListener {

    /**
     * callbackId plays no part here; the target must be a one-argument Kotlin function, or the
     * cast fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any {
        return (target as (Any) -> Any).invoke(o)
    }

    /**
     * The bottom system inset becomes the scroll container's bottom margin and the top inset
     * becomes the toolbar's top margin. The insets object is returned as received.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as PromoTrailerActivity
        val scrollableContainer = activity.binding.scrollableContainer
        JJLog.setMarginBottom(compat.systemWindowInsetBottom, scrollableContainer)
        val toolbar = activity.binding.appBarTransparent.toolbar
        JJLog.setMarginTop(compat.systemWindowInsetTop, toolbar)
        return compat
    }

    /**
     * Id 0 runs only after the revocation in logout completes, so a failed revocation skips the
     * MoEngage logout.
     */
    override fun run() {
        when (callbackId) {
            0 -> {
                // Log the user out of MoEngage on the SDK's task handler
                val appCtx = (target as AccountManager).moEngageHelper.appCtx
                MoEAnalyticsHelper.logoutUser(appCtx)
            }
            // Id 7 marks face detection as no longer running on the fragment.
            7 -> (target as AddFacesDetectionFragment).mFaceDetectionRunning = false
            else -> {
                // Any id other than 0 and 7 expects a ProfileDeleteHeadViewModel.
                val model = target as ProfileDeleteHeadViewModel
                val analyticsHelper = model.analyticsHelper
                // An unset preference falls back to an empty source string.
                val string = model.applicationPreferences.prefs.getString("PREF_REMOVED_SOURCE", "")!!
                analyticsHelper.logFaceRemoved(string)
                model.moEngageHelper.setUserEvents("faceRemoved", "Face")
                // Success is published only after the analytics and MoEngage face-removal events
                // have been sent.
                model._deleteHeadFromProfileResult.postValue(Event(DeleteHeadFromProfileResult.Succeeded))
            }
        }
    }

    /**
     * Like apply, accept ignores callbackId and forwards the value, null included, to the target
     * function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }
}
