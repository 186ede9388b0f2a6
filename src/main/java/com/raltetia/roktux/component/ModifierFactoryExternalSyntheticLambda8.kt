/*
 * Uses the same scheme: an integer id fixed at construction picks which ModifierFactory or
 * component function invoke forwards its argument to, after casting it to that function's
 * parameter type.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.raltetia.modelmapper.uimodel.WidthUiModel

class `ModifierFactory$$ExternalSyntheticLambda8`(@JvmField val `$r8$classId`: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // Ids 0 to 5 each map to one target, and any other id goes to the fallback, which needs a
        // String argument, so a wrong type or null throws.
        return when (this.`$r8$classId`) {
            0 -> ModifierFactory.`$r8$lambda$n41P2RVERMPNEjj8skKATEu5Azw`(obj as WidthUiModel)
            1 -> ModifierFactory.`$r8$lambda$1CbV0EARHrhx1Jf8ikv1xq1MT8I`(obj as AnimationVector1D)
            2 -> OneByOneDistributionComponent.`$r8$lambda$oVa1Xmwm7MKp6wNBpqWtboO2hb4`(obj as AnimatedContentTransitionScope<*>)
            3 -> OneByOneDistributionComponent.`$r8$lambda$qKGs8v_NJiItTHfEiLLh6PLrjN8`(obj as AnimatedContentTransitionScope<*>)
            4 -> ProgressIndicatorComponent.`$r8$lambda$qnW5DqjB0ywa6IfbVksrYwT4XPY`(obj as SemanticsPropertyReceiver)
            5 -> ProgressIndicatorComponent.`$r8$lambda$uGz6G9Tyj9ejQmpp1E5jFikaOpM`(obj as SemanticsPropertyReceiver)
            else -> RichTextComponentKt.`$r8$lambda$RQZ_LLz71NsB72fbwWbOXVRG52w`(obj as String)
        }
    }
}
