// Stand-in for the mParticle Rokt kit's integration (com.mparticle.kits.MParticleRokt): one kit per mParticle
// instance, and the start of the offers SDK (com.raltetia.roktsdk.Rokt) with the account of the mParticle
// options. The SDK's server is the one its environment setting names (Rokt.setEnvironment).
package com.mparticle.kits

import android.app.Activity
import android.app.Application
import com.mparticle.MParticle
import com.raltetia.roktsdk.RoktEvent
import java.util.WeakHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.raltetia.roktsdk.Rokt as RoktSdk

object MParticleRokt {

    private const val KIT_VERSION = "1.0.0"
    private const val MPARTICLE_SDK_VERSION = "5.0.0"

    private val kits = WeakHashMap<MParticle, Rokt>()
    private var started: CompletableDeferred<Boolean>? = null

    fun roktFor(mParticle: MParticle): Rokt = synchronized(kits) { kits.getOrPut(mParticle) { Rokt(mParticle) } }

    /** The identities of the current user, under the attribute names the offers SDK reads. */
    internal fun userAttributes(mParticle: MParticle): Map<String, String> =
        mParticle.Identity().getCurrentUser()?.getUserIdentities().orEmpty()
            .mapKeys { (type, _) ->
                when (type) {
                    MParticle.IdentityType.Email -> "email"
                    MParticle.IdentityType.CustomerId -> "customerid"
                }
            }

    internal fun startIfNeeded(mParticle: MParticle) {
        if (started == null) start(mParticle, null, CoroutineScope(Dispatchers.Main))
    }

    /** Returns once a start under way has finished (at once when none was begun). */
    internal suspend fun awaitStart() {
        synchronized(this) { started }?.await()
    }

    /** Starts the SDK once (from the activity when there is one); true once it started well. */
    internal suspend fun start(mParticle: MParticle, activity: Activity?): Boolean {
        val deferred = synchronized(this) { started } ?: start(mParticle, activity, CoroutineScope(Dispatchers.Main))
        return deferred.await()
    }

    private fun start(mParticle: MParticle, activity: Activity?, scope: CoroutineScope): CompletableDeferred<Boolean> =
        synchronized(this) {
            started ?: CompletableDeferred<Boolean>().also { deferred ->
                started = deferred
                // The app may have started the SDK itself; the kit then uses it as it is.
                if (RoktSdk.roktImplementation.isSdkInitialised) {
                    deferred.complete(true)
                    return@also
                }
                val context = activity ?: mParticle.context
                val appVersion = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                }.getOrNull().orEmpty()
                val tagId = mParticle.options.apiKey.orEmpty()
                // The listener is in place before init runs, so its completion is not missed.
                scope.launch {
                    deferred.complete(RoktSdk.globalEvents().filterIsInstance<RoktEvent.InitComplete>().first().success)
                }
                // Started at once, so a placement requested right after waits for this start.
                if (activity != null) {
                    RoktSdk.init(tagId, appVersion, activity)
                } else {
                    RoktSdk.init(
                        tagId,
                        appVersion,
                        context.applicationContext as Application,
                        mParticleSdkVersion = MPARTICLE_SDK_VERSION,
                        mParticleKitVersion = KIT_VERSION,
                    )
                }
            }
        }
}
