/*
 * Serves as a one-argument callback whose classId selects between two unrelated bodies over five
 * captured values. With classId 0 it casts the captures and the DisposableEffectScope argument and
 * hands them to CatalogDropdownComponent.validateEffect, returning its result. Any other classId
 * treats the argument as the float already scrolled, takes the pending mouse-wheel delta from the
 * logic's channel, feeds velocity tracking, adds the delta to a shared ObjectRef and updates the
 * FloatRef and BooleanRef that the caller reads afterwards.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.ForEachGestureKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import com.raltetia.roktux.validation.ValidationCoordinator
import kotlin.jvm.internal.Ref

class CatalogDropdownComponentLambda14(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val fieldNamePath = first as String
                val coordinator = second as ValidationCoordinator
                val isValid = fourth as Function0<*>
                val validate = fifth as Function1<*, *>
                var DisposableEffect = p1 as DisposableEffectScope
                // The third capture is passed through uncast.
                return CatalogDropdownComponent.validateEffect(
                    fieldNamePath,
                    coordinator,
                    third,
                    isValid,
                    validate,
                    DisposableEffect
                )
            }

            else -> {
                val logic = first as MouseWheelScrollingLogic
                val ref = second as Ref.ObjectRef<MouseWheelScrollingLogic.MouseWheelScrollDelta>
                val scrollRef = third as Ref.FloatRef
                val scrollingLogic = fourth as ScrollingLogic
                val canScrollRef = fifth as Ref.BooleanRef
                var awaitScrollEvent = p1 as Float
                // When sumOrNull yields null, this returns false and leaves all three Refs
                // untouched.
                var it = MouseWheelScrollingLogic.sumOrNull(logic.channel) ?: return false
                var velocityTracker = logic.velocityTracker
                var time = it.timeMillis
                var packedValue = it.value
                // The delta packs the x component in the high 32 bits and the y component in the low 32 bits.
                (velocityTracker.mCardBackground as VelocityTracker1D).addDataPoint(
                    time,
                    Float.fromBits((packedValue shr 32).toInt())
                )
                (velocityTracker.`this$0` as VelocityTracker1D).addDataPoint(
                    time,
                    Float.fromBits((packedValue and 0xffffffffL).toInt())
                )
                // Because this adds to the running total in ref, the single-axis value below
                // covers all deltas added so far, not just this event.
                val sumDeltas = ref.element.plus(it)
                ref.element = sumDeltas
                var tmpValue = sumDeltas.value
                // The summed delta is reversed if needed and then projected onto one axis before
                // it is stored.
                scrollRef.element = scrollingLogic.toSingleAxisDeltaFromAngle_k_4lQ0M(
                    scrollingLogic.reverseIfNeeded_MK_Hz9U(tmpValue)
                )
                // This becomes true only when the change since p1 is not a low scrolling delta.
                canScrollRef.element =
                    !ForEachGestureKt.`_access$isLowScrollingDelta`(
                        scrollRef.element - awaitScrollEvent
                    )
                // True is returned whenever a delta was taken, whatever canScrollRef ends up as.
                return true
            }
        }
    }
}
