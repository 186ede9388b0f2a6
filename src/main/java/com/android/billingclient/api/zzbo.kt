/*
 * Thread factory whose naming scheme is picked by $r8$classId, which each constructor fixes and
 * every newThread call reads. The untyped fields change meaning per scheme: zza is a delegate
 * ThreadFactory or a name prefix, and zzb is a counter or a fixed name. newThread casts them back
 * to match the scheme. Counters are atomic, so concurrent calls on one factory get distinct
 * numbers.
 */
package com.android.billingclient.api

import com.google.firebase.crashlytics.internal.common.`ExecutorUtils$1$1`
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class zzbo : ThreadFactory {
    // Selects how newThread creates and names its threads.
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val zza: Any

    @JvmField
    val zzb: Serializable

    constructor(billingClientImpl: BillingClientImpl?) {
        `$r8$classId` = 0
        zza = Executors.defaultThreadFactory()
        zzb = AtomicInteger(1)
    }

    override fun newThread(runnable: Runnable): Thread {
        when (`$r8$classId`) {
            0 -> {
                val counter = zzb as AtomicInteger
                val thread = (zza as ThreadFactory).newThread(runnable)
                // getAndIncrement returns the old value, so names run PlayBillingLibrary-1,
                // PlayBillingLibrary-2 and on.
                thread.name = "PlayBillingLibrary-" + counter.getAndIncrement()
                return thread
            }
            1 -> {
                val wrapped = com.google.android.gms.common.util.concurrent.zza(0, runnable)
                val thread = (zza as ThreadFactory).newThread(wrapped)
                thread.name = zzb as String
                return thread
            }
            2 -> {
                val thread = Executors.defaultThreadFactory().newThread(`ExecutorUtils$1$1`(runnable))
                // No separator is inserted: prefix p with the counter at 5 gives p5, then p6.
                thread.name = (zza as String) + (zzb as AtomicLong).getAndIncrement()
                return thread
            }
            else -> {
                val tag = zza as String
                val index = (zzb as AtomicInteger).getAndIncrement()
                return Thread(runnable, "$tag-$index")
            }
        }
    }

    constructor(name: String, classId: Int) {
        `$r8$classId` = classId
        when (classId) {
            // Id 3 yields name-1, name-2 and on; other ids keep a default factory and one fixed
            // name, as case 1 reads them.
            3 -> {
                zza = name
                zzb = AtomicInteger(1)
            }
            else -> {
                zza = Executors.defaultThreadFactory()
                zzb = name
            }
        }
    }

    constructor(prefix: String, counter: AtomicLong) {
        `$r8$classId` = 2
        zza = prefix
        zzb = counter
    }
}
