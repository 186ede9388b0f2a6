/*
 * Implements a one-argument Kotlin function that ignores its argument, changes the held view
 * according to classId and returns Unit.
 */
package com.jalsanor.android.messages.shared.extensions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Animator callback shared by several view extensions; classId selects the visibility change to apply.
public final class ViewExtKt$$ExternalSyntheticLambda0 implements Function1 {
   public final int classId;
   public final View view;

   public ViewExtKt$$ExternalSyntheticLambda0(int classId, View view) {
      this.classId = classId;
      this.view = view;
   }

   @Override
   public final Object invoke(Object animator) {
      switch (classId) {
         case 0:
            this.view.setVisibility(View.VISIBLE);
            break;
         case 1:
            this.view.setVisibility(View.INVISIBLE);
            break;
         case 2:
            this.view.setVisibility(View.VISIBLE);
            break;
         case 3:
            this.view.setVisibility(View.GONE);
            break;
         // Alpha is set to 0 before the view is shown, so the view becomes visible while fully
         // transparent.
         case 4:
            this.view.setAlpha(0.0F);
            this.view.setVisibility(View.VISIBLE);
            break;
         // Any classId outside 0 to 4 makes the view visible, the same as cases 0 and 2.
         default:
            this.view.setVisibility(View.VISIBLE);
            break;
      }
      return Unit.INSTANCE;
   }
}
