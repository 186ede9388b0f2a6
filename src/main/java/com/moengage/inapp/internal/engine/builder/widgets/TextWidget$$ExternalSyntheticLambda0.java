/*
 * Supplies log text for text widget creation only when invoked: invoke joins the owning widget's
 * tag with the held widget, choosing a "will create" message for variant 0 and a "creation
 * completed" message for every other variant.
 */
package com.moengage.inapp.internal.engine.builder.widgets;

import com.moengage.inapp.internal.model.InAppWidget;

import kotlin.jvm.functions.Function0;

public final class TextWidget$$ExternalSyntheticLambda0 implements Function0 {
   public final int variant;
   public final TextWidget textWidget;
   public final InAppWidget inAppWidget;

   public TextWidget$$ExternalSyntheticLambda0(TextWidget textWidget, InAppWidget inAppWidget, int variant) {
      this.variant = variant;
      this.textWidget = textWidget;
      this.inAppWidget = inAppWidget;
   }

   @Override
   public final Object invoke() {
      // Any variant other than 0, negatives included, falls through to the completion message, and
      // a null widget prints as "null" in the concatenation.
      switch (this.variant) {
         case 0:
            return this.textWidget.tag + " create() : Will create text widget: " + this.inAppWidget;
         default:
            return this.textWidget.tag + " create() : widget: " + this.inAppWidget + " creation completed";
      }
   }
}
