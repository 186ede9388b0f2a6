package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import com.raltetia.roktsdk.payment.PaymentExtension
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow

/**
 * The SDK's public entry. Every call is handed to the one [RoktInternalImplementation], which
 * owns the state; this object only chooses the overload and the defaults.
 */
@OptIn(ExperimentalRoktApi::class)
public object Rokt {

    internal val roktImplementation: RoktInternalImplementation = RoktInternalImplementation()

    /**
     * The server the SDK talks to. [Custom] points it at any base URL; an unset environment
     * behaves as [Prod].
     */
    public sealed class Environment {
        public object Prod : Environment()
        public object ProdDemo : Environment()
        public object Stage : Environment()
        public object Test : Environment()
        public data class Custom(val url: String) : Environment()
    }

    /** The framework of the app that embeds the SDK, sent with every request. */
    public enum class SdkFrameworkType {
        Android,
        ReactNative,
        Maui,
        Flutter,
        Cordova,
    }

    /** Starts the SDK from an Activity, which also becomes the current Activity. */
    @JvmOverloads
    public fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) {
        roktImplementation.init(roktTagId, appVersion, activity, fontPostScriptNames, fontFilePathMap)
    }

    /** Starts the SDK from the Application, as a kit does before any Activity exists. */
    @JvmOverloads
    public fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        mParticleSdkVersion: String? = null,
        mParticleKitVersion: String? = null,
    ) {
        roktImplementation.init(
            roktTagId,
            appVersion,
            application,
            fontPostScriptNames,
            fontFilePathMap,
            mParticleSdkVersion,
            mParticleKitVersion,
        )
    }

    /** Takes effect at the next init, which builds the network layer from it. */
    public fun setEnvironment(environment: Environment) {
        roktImplementation.environment = environment
    }

    public fun setFrameworkType(frameworkType: SdkFrameworkType) {
        roktImplementation.frameworkType = frameworkType
    }

    /**
     * Requests the placements of [viewName]. Embedded placements go into the [placeholders] by
     * their location names; overlays open on their own.
     */
    @JvmOverloads
    public fun execute(
        viewName: String,
        attributes: Map<String, String>,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
        placementOptions: PlacementOptions? = null,
    ) {
        roktImplementation.execute(
            viewName = viewName,
            attributes = attributes,
            placeholders = placeholders,
            fontTypefaces = fontTypefaces,
            config = config,
            placementOptions = placementOptions,
        )
    }

    /** The events of one view's placements, while collected. */
    public fun events(viewName: String): Flow<RoktEvent> = roktImplementation.events(viewName)

    /** The events that belong to no view, such as [RoktEvent.InitComplete]. */
    public fun globalEvents(): Flow<RoktEvent> = roktImplementation.events(isGlobal = true)

    /** Closes the overlay placements on screen. */
    public fun close() {
        roktImplementation.close()
    }

    public fun purchaseFinalized(identifier: String, catalogItemId: String, success: Boolean) {
        roktImplementation.purchaseFinalized(identifier, catalogItemId, success)
    }

    /** Returns false when the extension's config is rejected. */
    public fun registerPaymentExtension(paymentExtension: PaymentExtension, config: Map<String, String>): Boolean =
        roktImplementation.registerPaymentExtension(paymentExtension, config)

    /** Null until init; a blank id is ignored. */
    public fun getSessionId(): String? = roktImplementation.sessionId

    public fun setSessionId(sessionId: String) {
        roktImplementation.sessionId = sessionId
    }
}
