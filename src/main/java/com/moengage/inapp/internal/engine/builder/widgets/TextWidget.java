/*
 * Holds one logging tag per widget kind, picked at construction and never changed afterwards. The
 * three constructors differ only in which tags they can pick, and each hands the builder meta to
 * the base class first.
 */
package com.moengage.inapp.internal.engine.builder.widgets;

import android.widget.RelativeLayout;

import com.moengage.core.model.BaseData;
import com.moengage.inapp.internal.model.WidgetBuilderMeta;

import kotlin.jvm.functions.Function1;

public final class TextWidget extends BaseData {
   /**
    * Prefix for log messages, read directly by the companion lambda classes that build the
    * create() and createTextView() log text.
    */
   public final String tag;

   // widgetType 1 builds a button widget, anything else a text widget.
   public TextWidget(WidgetBuilderMeta meta, Function1 customViewProvider, int widgetType) {
      super(meta);
      switch (widgetType) {
         case 1:
            this.tag = "InApp_11.2.0_ButtonWidget";
            break;
         default:
            this.tag = "InApp_11.2.0_TextWidget";
            break;
      }
   }

   public TextWidget(WidgetBuilderMeta meta) {
      super(meta);
      this.tag = "InApp_11.2.0_CloseButtonWidget";
   }

   // widgetType 4 builds a video widget, anything else an image widget.
   public TextWidget(WidgetBuilderMeta meta, RelativeLayout parentLayout, int widgetType) {
      super(meta);
      switch (widgetType) {
         case 4:
            this.tag = "InApp_11.2.0_VideoWidget";
            break;
         default:
            this.tag = "InApp_11.2.0_ImageWidget";
            break;
      }
   }
}
