/*
 * Holds a list, a Long, a Float and a PathEffect given at construction and passes them, with the
 * call's argument, to one of two static functions chosen by the id.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class `ModifierFactory$multiDimensionalBorder$2$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: List<*>,
    @JvmField val `f$1`: Long,
    @JvmField val `f$2`: Float,
    @JvmField val `f$3`: PathEffect,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Id 0 takes a ContentDrawScope. Every other id takes a CacheDrawScope and needs the
            // held list to be an ArrayList, or its cast throws.
            0 -> `ModifierFactory$multiDimensionalBorder$2`.`$r8$lambda$4AauNXCqFz_wFlcEGP16RUTrVbY`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, obj as ContentDrawScope)
            else -> `ModifierFactory$multiDimensionalBorder$2`.`$r8$lambda$gwLZbyv8d1SEGbFogShA2CTIcvM`(this.`f$0` as ArrayList<*>, this.`f$1`, this.`f$2`, this.`f$3`, obj as CacheDrawScope)
        }
    }
}
