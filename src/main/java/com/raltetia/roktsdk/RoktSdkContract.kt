package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.lang.ref.WeakReference

/**
 * What the placement screens send to the SDK's view model, what it asks them to do, and the state
 * they draw.
 */
internal interface RoktSdkContract {
    sealed class Event {
        /** A placement hosted in a view or activity asks for its layout. */
        object XmlInitialLoad : Event()

        /** A placement hosted in a composable asks for its layout. */
        object ComposableInitialLoad : Event()

        data class ParentActivityNotFound(val pluginId: String) : Event()

        data class UxEventSelected(val uxEvent: RoktUxEvent) : Event()

        data class PlatformEventSelected(val events: List<RoktPlatformEvent>) : Event()

        data class ViewStateChanged(val viewState: RoktViewState) : Event()
    }

    sealed class Effect {
        data class OpenUrlExternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        data class OpenUrlInternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        data class StartModalActivity(
            val activity: WeakReference<Activity>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()

        object CloseLayout : Effect()
    }

    /** The experience to draw, as its JSON, and the state the user left it in, if any. */
    data class SdkViewState(
        val experienceResponse: String,
        val viewState: RoktViewState?,
    )
}
