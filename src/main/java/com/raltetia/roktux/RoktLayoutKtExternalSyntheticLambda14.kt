/*
 * A one-argument function object that keeps two captured values and, on invoke, passes them
 * together with the call argument to one of three static helpers, chosen by an id fixed at
 * construction. Id 0 needs a lifecycle owner and a state holder, id 1 needs a function and a
 * Context, and any other id needs a layout effect and a state holder.
 */
package com.raltetia.roktux

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.raltetia.roktux.viewmodel.layout.LayoutContract

// Several one-argument lambdas share this class; $r8$classId selects the one to run.
class `RoktLayoutKt$$ExternalSyntheticLambda14` : Function1<Any?, Any?> {
    /**
     * Fixed selector. Ids other than 0 and 1 all take the else branch.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Captured values are held untyped. Their real types are only checked by the casts in invoke.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    constructor(classId: Int, first: Any?, second: Any?) {
        // The argument order is id first, then the captured values, which differs from the
        // constructor in RoktLayoutKt$$ExternalSyntheticLambda2.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
    }

    /**
     * Each cast is to a nullable type, so null passes through unchanged. A non-null value of the
     * wrong type throws ClassCastException when the call is made, not at construction.
     */
    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> RoktLayoutKt.`$r8$lambda$wKX_mAYIyp_xi4vutDL_459PKyw`(
                this.`f$0` as LifecycleOwner?,
                this.`f$1` as MutableState<*>?,
                argument as DisposableEffectScope?,
            )
            // The List<*> cast checks only that the argument is a list, not the types of its
            // elements.
            1 -> `RoktLayoutKt$RoktLayout$11`.`$r8$lambda$lI8HmNU7_NA_gzRDFgMNXFahnrQ`(
                this.`f$0` as Function1<*, *>?,
                this.`f$1` as Context?,
                argument as List<*>?,
            )
            else -> `RoktLayoutKt$RoktLayout$14$1$1`.`$r8$lambda$lDw2U2tOiESLhWGzHkN_TZjSA7I`(
                this.`f$0` as LayoutContract.LayoutEffect?,
                this.`f$1` as MutableState<*>?,
                argument as Throwable?,
            )
        }
    }
}
