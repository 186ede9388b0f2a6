/*
 * Forwards its six stored values and the argument, cast to DrawScope, to
 * ModifierFactory.drawLambda; a non-DrawScope argument, null included, makes the cast throw.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ModifierFactoryExternalSyntheticLambda15(private val firstValue:Float, private val secondValue:Float, private val thirdValue:Float, private val color:Long, private val fourthValue:Float, private val fifthValue:Float) : Function1<Any?, Any?> {
    public override fun invoke(drawScope:Any?): Any? = ModifierFactory.drawLambda(firstValue, secondValue, thirdValue, color, fourthValue, fifthValue, drawScope as DrawScope)
}
