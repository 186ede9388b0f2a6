/*
 * Multipurpose task object: $r8$classId, fixed in each constructor, picks which job call() runs on
 * the single stored value zza_2, while apply() ignores its argument and returns zza_2 unchanged.
 * The jobs are a billing-service connection handshake with retries and version probing (0),
 * background work for a loader task (1), disk-cache trimming (2), a compressed snapshot of a view
 * (3), library version lookups (4 to 6) and running a sync task (9). Ids without a case also
 * return zza_2. The no-argument constructor sets id 7 and leaves zza_2 null, so zza_2 must be
 * assigned before call().
 */
package com.android.billingclient.api

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.loader.content.AsyncTaskLoader
import com.bumptech.glide.disklrucache.DiskLruCache
import com.google.android.gms.common.internal.LibraryVersion
import com.google.android.gms.internal.measurement.zzk
import com.google.android.gms.internal.mlkit_common.zzsh
import com.google.android.gms.internal.mlkit_vision_common.zzkx
import com.google.android.gms.internal.mlkit_vision_face.zzoc
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzhg
import com.google.android.gms.measurement.internal.zzhw
import com.google.android.gms.measurement.internal.zzia
import com.google.android.gms.measurement.internal.zznv
import com.google.firebase.messaging.SyncTask
import io.ktor.http.cio.MultipartEvent
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class zzbx : Callable<Any?>, Function<Any?, Any?> {
    // Selects which task call() runs on zza_2.
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    var zza_2: Any? = null

    constructor() {
        `$r8$classId` = 7
    }

    override fun apply(value: Any?): Any? {
        return zza_2
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (`$r8$classId`) {
            0 -> {
                val task = zza_2 as zzbz
                val client = task.zza
                // Reads the client's state under its lock zza_2. State 3 ends the call with
                // nothing reported, and connecting records whether the state is 1; that flag is
                // handed to every later callback on task.
                val connecting = synchronized(client.zza_2) {
                    if (client.zzb == 3) {
                        return null
                    }
                    client.zzb == 1
                }
                // Used only on the failure path at the end. It becomes 9 when no subscription
                // version is accepted and 36 when no in-app version of at least 3 is; the later
                // value wins when both apply.
                var failureReason = 1
                val bundle: Bundle?
                if (!TextUtils.isEmpty(null)) {
                    bundle = Bundle()
                    bundle.putString("accountName", null)
                    zzc.zzc(bundle, client.zzd, client.zzM)
                } else {
                    bundle = null
                }
                // The service reference is taken under the same lock as the state check. With none
                // bound, the call runs zzbs(0), then reports zzdh.zzj through zzbr with 107 and
                // through task.zzk.
                val service = synchronized(client.zza_2) {
                    client.zzi
                }
                if (service == null) {
                    client.zzbs(0)
                    val result = zzdh.zzj
                    client.zzbr(107, result)
                    task.zzk(result)
                } else {
                    val packageName = client.zzg.packageName
                    val billingService: zzap
                    val inAppResponse: Int
                    // The first probe asks for in-app support at version 25; any failure here goes
                    // to task.zzm and ends the call without the fallback probing below.
                    try {
                        billingService = service as zzap
                        inAppResponse = billingService.zzb(25, packageName, "inapp")
                    } catch (e: Exception) {
                        task.zzm(e, connecting)
                        return null
                    }
                    // A zero answer takes the retry path, which hands the request bundle and a
                    // zzcg callback to zzq and returns as soon as that call does not throw.
                    if (inAppResponse == 0) {
                        synchronized(MultipartEvent::class.java) {}
                        synchronized(MultipartEvent::class.java) {}
                        synchronized(MultipartEvent::class.java) {}
                        synchronized(MultipartEvent::class.java) {}
                        var delayMs = 100L
                        var lastError: Exception? = null
                        var attempt = 0
                        // Up to four attempts, doubling the delay after each transient error.
                        while (attempt <= 3) {
                            try {
                                val requestBundle = Bundle()
                                requestBundle.putString("callingPackage", client.zzg.packageName)
                                zzc.zzc(requestBundle, client.zzd, client.zzM)
                                if (client.zzG != null) {
                                    requestBundle.putBoolean("enablePendingPurchases", true)
                                }
                                billingService.zzq(
                                    client.zzg.packageName,
                                    requestBundle,
                                    zzcg(client, task, connecting, attempt)
                                )
                                return null
                            } catch (e: SecurityException) {
                                task.zzl(e, connecting, attempt)
                                return null
                            } catch (e: Exception) {
                                lastError = e
                                // The fourth failure leaves the loop without sleeping, so the
                                // waits are 100, 200 and 400 ms, and task.zzl then gets the last
                                // error with attempt 3.
                                if (attempt == 3) {
                                    break
                                }
                                zzc.zzo(
                                    "BillingClient",
                                    "Transient error during initialize(), retrying in ${delayMs}ms",
                                    e
                                )
                                try {
                                    Thread.sleep(delayMs)
                                } catch (interrupted: InterruptedException) {
                                    // Restores the interrupt flag that sleep cleared so the caller
                                    // can still see it, then reports and stops retrying.
                                    Thread.currentThread().interrupt()
                                    task.zzl(interrupted, connecting, attempt)
                                    return null
                                }
                                // Doubles the wait, capped at 60000 ms; the cap is not reached
                                // within these four attempts.
                                delayMs = Math.min(delayMs * 2.0, 60000.0).toLong()
                                attempt++
                            }
                        }
                        task.zzl(lastError, connecting, attempt)
                        return null
                    }
                    // Any other first answer falls back to probing each version from 29 down to 3,
                    // subscriptions first, stopping at the first zero answer.
                    var inAppVersion = 29
                    var subsVersion = 29
                    var responseCode = 3
                    try {
                        while (true) {
                            // Example: if subscription versions answer zero only up to 17,
                            // versions 29 to 18 fail, 17 succeeds and client.zzk becomes true; if
                            // none do, subsVersion is set to 0.
                            if (subsVersion < 3) {
                                subsVersion = 0
                                break
                            }
                            zzc.zzm("BillingClient", zza.zza(subsVersion, "trying subs apiVersion: "))
                            responseCode = if (bundle == null) {
                                billingService.zzb(subsVersion, packageName, "subs")
                            } else {
                                billingService.zzc(subsVersion, packageName, "subs", bundle)
                            }
                            if (responseCode == 0) {
                                zzc.zzm("BillingClient", zza.zza(subsVersion, "highestLevelSupportedForSubs: "))
                                break
                            }
                            subsVersion--
                        }
                        client.zzk = subsVersion >= 3
                        if (subsVersion < 3) {
                            zzc.zzm("BillingClient", "In-app billing API does not support subscription on this device.")
                            failureReason = 9
                        }
                        // When no in-app version answers zero, client.zzm keeps whatever it held
                        // before, and the check below decides from that value.
                        while (inAppVersion >= 3) {
                            zzc.zzm("BillingClient", zza.zza(inAppVersion, "trying inapp apiVersion: "))
                            responseCode = if (bundle == null) {
                                billingService.zzb(inAppVersion, packageName, "inapp")
                            } else {
                                billingService.zzc(inAppVersion, packageName, "inapp", bundle)
                            }
                            if (responseCode == 0) {
                                client.zzm = inAppVersion
                                zzc.zzm("BillingClient", "mHighestLevelSupportedForInApp: " + inAppVersion)
                                break
                            }
                            inAppVersion--
                        }
                        BillingClientImpl.zzat(client, client.zzm)
                        if (client.zzm < 3) {
                            zzc.zzn("BillingClient", "In-app billing API version 3 is not supported on this device.")
                            failureReason = 36
                        }
                        // By now responseCode is the answer to the last in-app probe, so the
                        // outcome depends only on in-app support; a subscription failure alone
                        // still ends on the success path.
                        BillingClientImpl.zzav(client, responseCode)
                    } catch (e: Exception) {
                        task.zzm(e, connecting)
                        return null
                    }
                    if (responseCode == 0) {
                        task.zzj(0, connecting)
                        task.zzk(zzdh.zzi)
                    } else {
                        val result = zzdh.zzb
                        task.zzi(result, failureReason, null, connecting, 0)
                        task.zzk(result)
                    }
                }
                return null
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val loadTask = zza_2 as AsyncTaskLoader<Any?>.LoadTask
                var result: Any? = null
                // Marks the task as invoked before any work, so the flag is set even when
                // doInBackground fails.
                loadTask.mTaskInvoked.set(true)
                try {
                    // Sets the thread's nice value to 10, a lower scheduling priority than the
                    // default 0, for the background work.
                    android.os.Process.setThreadPriority(10)
                    result = loadTask.doInBackground()
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    // A failure marks the task cancelled and rethrows. The finally block still
                    // posts the result in every case, null after a failure.
                    loadTask.mCancelled.set(true)
                    throw e
                } finally {
                    loadTask.postResult(result)
                }
                return null
            }
            2 -> {
                val cache = zza_2 as DiskLruCache
                // Runs under the cache's own lock, so trimming and the journal rebuild do not
                // interleave with other cache operations that take that lock.
                synchronized(cache) {
                    if (cache.journalWriter != null) {
                        cache.trimToSize()
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal()
                            // Resets the count so the rebuild check starts again from the fresh
                            // journal.
                            cache.redundantOpCount = 0
                        }
                    }
                }
                return null
            }
            3 -> {
                // Renders the view into a low-quality JPEG and returns it Base64-encoded.
                val view = (zza_2 as WeakReference<*>).get() as View?
                val encoded: String
                // A collected or zero-sized view yields an empty string instead, since
                // Bitmap.createBitmap rejects a zero width or height.
                if (view != null && view.width != 0 && view.height != 0) {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val outputStream = ByteArrayOutputStream()
                    // RGB_565 and quality 10 keep the image small; NO_WRAP below keeps the Base64
                    // text on one line.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                    encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                } else {
                    encoded = ""
                }
                return encoded
            }
            4 -> {
                val options = zza_2 as zzsh
                // Cases 4 to 6 differ only in the options type whose zzi is looked up.
                return LibraryVersion.zzb.getVersion(options.zzi)
            }
            5 -> {
                val options = zza_2 as zzkx
                return LibraryVersion.zzb.getVersion(options.zzi)
            }
            6 -> {
                val options = zza_2 as zzoc
                return LibraryVersion.zzb.getVersion(options.zzi)
            }
            7 -> {
                val source = zza_2 as zzhg
                return zzk(source.zzb_2)
            }
            8 -> {
                val measurement = (zza_2 as zzia).zza
                measurement.zzr()
                val component = measurement.zzi
                zznv.zza(component)
                component.zzt()
                component.accountMeta as zzhw
                throw IllegalStateException("Unexpected call on client side")
            }
            9 -> {
                (zza_2 as SyncTask).run()
                return null
            }
            else -> return zza_2
        }
    }

    /**
     * General constructor: the caller picks the id, and zza_2 must hold the type that id's case
     * casts to, or call() fails on the cast.
     */
    constructor(value: Any?, classId: Int) {
        `$r8$classId` = classId
        zza_2 = value
    }

    constructor(source: zzia?, event: zzbh?, name: String?) {
        `$r8$classId` = 8
        zza_2 = source
    }

    constructor(view: View) {
        `$r8$classId` = 3
        // The view is held weakly so a pending task does not keep it alive; call() handles it
        // being gone.
        zza_2 = WeakReference(view)
    }
}
