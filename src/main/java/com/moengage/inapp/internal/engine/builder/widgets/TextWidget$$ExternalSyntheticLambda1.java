/*
 * Supplies log text about dimensions during text view creation only when invoked: invoke picks one
 * of three message fragments by variant, then passes a fresh builder, the owning widget's tag,
 * that fragment and the held dimension to a helper whose result it returns.
 */
package com.moengage.inapp.internal.engine.builder.widgets;

import com.moengage.core.internal.model.ViewDimension;

import kotlin.jvm.functions.Function0;

import org.slf4j.event.Level$EnumUnboxingLocalUtility;

public final class TextWidget$$ExternalSyntheticLambda1 implements Function0 {
   public final int variant;
   public final TextWidget textWidget;
   public final ViewDimension dimension;

   public TextWidget$$ExternalSyntheticLambda1(TextWidget textWidget, ViewDimension dimension, int variant) {
      this.variant = variant;
      this.textWidget = textWidget;
      this.dimension = dimension;
   }

   @Override
   public final Object invoke() {
      String message;
      // Variants 0 and 1 pick the first two fragments; any other value, negatives included, picks
      // the final-dimensions fragment.
      switch (this.variant) {
         case 0:
            message = " createTextView() : Campaign Dimension: ";
            break;
         case 1:
            message = " createTextView() : toExclude: ";
            break;
         default:
            message = " createTextView() : Final Dimensions: ";
            break;
      }
      return Level$EnumUnboxingLocalUtility.m(new StringBuilder(), this.textWidget.tag, message, this.dimension);
   }
}
