/*
 * Wraps a mutable int zza together with a classId that picks the toString() and errorMessage()
 * text. The same object also serves as a bit set, a version source, an indexed property delegate,
 * a digit-count parse error and an Rx flatMap function.
 */
package com.google.android.gms.dynamite

import android.content.Context

import com.jalsanor.android.messages.api.`ApiService$$ExternalSyntheticLambda9`

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.util.AttributeArrayOwner

import kotlinx.datetime.internal.format.parser.NumberConsumptionError

class zzo(@JvmField var zza: Int, @JvmField val classId: Int) : DynamiteModule.VersionPolicy.IVersions,
    Function<Any, Any>, ReadOnlyProperty<Any, Any?>, NumberConsumptionError {

    constructor(classId: Int) : this(0, classId) {
        if (classId == 4) {
            zza = 0
        }
    }

    /**
     * The input must be an Observable. Passing Integer.MAX_VALUE lets flatMap subscribe to any
     * number of inner sources at once.
     */
    override fun apply(o: Any): Any {
        val observable: Observable<*> = o as Observable<*>
        return observable.flatMap(
            `ApiService$$ExternalSyntheticLambda9`(
                this,
                4
            ), Integer.MAX_VALUE
        )
    }

    override fun errorMessage(): String {
        return when (classId) {
            // classId 8 reports a minimum and every other id a maximum, with zza as the digit
            // count.
            8 -> "expected at least " + zza + " digits"
            else -> "expected at most " + zza + " digits"
        }
    }

    override fun zza(context: Context?, name: String?, flag: Boolean): Int {
        return 0
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        val owner = thisRef as AttributeArrayOwner<*, *>
        // zza acts as the slot index into the owner's arrayMap.
        return owner.arrayMap.get(zza)
    }

    operator fun minusAssign(t: Int) {
        // With zza = 0b0111, "-= 2" clears bit 1 and leaves 0b0101, while "+= 1" in plusAssign
        // would set bit 0.
        zza = zza and t.inv()
    }

    operator fun plusAssign(t: Int) {
        zza = zza or t
    }

    override fun toString(): String {
        return when (classId) {
            // For example, zza = 5 prints "101".
            5 -> Integer.toBinaryString(zza)
            6 -> "<Shader: $zza>"
            else -> super.toString()
        }
    }

    override fun zzb(context: Context?, name: String?): Int {
        // zzb reports zza, while the three-argument zza always returns 0.
        return zza
    }
}
