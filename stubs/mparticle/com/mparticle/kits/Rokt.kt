// Stand-in for the mParticle Rokt kit's entry (com.mparticle.kits.Rokt), which no registry serves: it hands
// the app's placement calls to the offers SDK (com.raltetia.roktsdk.Rokt), with the identities of the
// current mParticle user added to the placement attributes.
package com.mparticle.kits

import androidx.fragment.app.Fragment
import com.mparticle.MParticle
import com.raltetia.roktsdk.RoktConfig
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import com.raltetia.roktsdk.Rokt as RoktSdk

class Rokt internal constructor(private val mParticle: MParticle) {

    /**
     * Requests the placements of [identifier]; embedded ones are drawn into [embeddedViews] by
     * location name. Starts the offers SDK first if nothing has started it yet.
     */
    @JvmOverloads
    fun selectPlacements(
        identifier: String,
        attributes: Map<String, String>,
        embeddedViews: Map<String, WeakReference<RoktEmbeddedView>>? = null,
        config: RoktConfig? = null,
    ) {
        MParticleRokt.startIfNeeded(mParticle)
        val placeholders = embeddedViews
            ?.mapNotNull { (location, view) -> view.get()?.let { location to WeakReference<Widget>(it.widget) } }
            ?.toMap()
        RoktSdk.execute(
            viewName = identifier,
            attributes = MParticleRokt.userAttributes(mParticle) + attributes,
            placeholders = placeholders,
            config = config,
        )
    }

    /**
     * The events of the placements of [identifier] (ready, closed, completed, failed...). A start of
     * the SDK under way is awaited first: the SDK hands a listener added during its start to none of
     * its placements.
     */
    fun events(identifier: String): Flow<RoktEvent> = flow {
        MParticleRokt.awaitStart()
        emitAll(RoktSdk.events(identifier))
    }

    /**
     * Starts the offers SDK with the fragment's activity (overlays open over it) and returns once
     * its start has finished; [onInitComplete] hears whether it succeeded.
     */
    suspend fun activateWithRoktImplementation(fragment: Fragment, onInitComplete: ((Boolean) -> Unit)?) {
        val success = MParticleRokt.start(mParticle, fragment.activity)
        onInitComplete?.invoke(success)
    }
}

/** The kit of an mParticle instance. */
fun MParticle.getRokt(): Rokt = MParticleRokt.roktFor(this)
