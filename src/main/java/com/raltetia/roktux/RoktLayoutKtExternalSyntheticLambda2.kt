/*
 * A zero-argument function object that keeps one captured value and calls one of four RoktLayoutKt
 * helpers chosen by an id fixed at construction. Ids 0 to 2 treat the value as a RoktUxConfig, and
 * any other id treats it as a MutableState.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState

// Several no-argument lambdas over one captured value share this class; $r8$classId selects the one to run.
class `RoktLayoutKt$$ExternalSyntheticLambda2` : Function0<Any?> {
    /**
     * The fields are written once in the constructor, whose order is value first, then id.
     */
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Any?

    constructor(captured: Any?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = captured
    }

    /**
     * A mismatched id and value type throws ClassCastException here, on invoke.
     */
    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> RoktLayoutKt.`$r8$lambda$SwXp46EN0Yl9Vh4ABjBDWVks80M`(this.`f$0` as RoktUxConfig?)
            1 -> RoktLayoutKt.`$r8$lambda$cpcIWIN0mWtoSvcQkSbzIyTfoA4`(this.`f$0` as RoktUxConfig?)
            2 -> RoktLayoutKt.`$r8$lambda$TOaexx6Y6dU4ueQrTPT36WnuBrI`(this.`f$0` as RoktUxConfig?)
            else -> `RoktLayoutKt$RoktLayout$16`.`$r8$lambda$NpX2O6Ah4pM9HDaPEeFAsc7tQys`(this.`f$0` as MutableState<*>?)
        }
    }
}
