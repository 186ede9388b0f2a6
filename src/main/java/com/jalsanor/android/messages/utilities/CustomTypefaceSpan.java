/*
 * Span that applies a given Typeface object, instead of a family name, to text. It is applied the
 * same way when drawing and when measuring, so measured widths match what is drawn.
 */
package com.jalsanor.android.messages.utilities;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface newType;

    public CustomTypefaceSpan(Typeface _newType) {
        // TypefaceSpan needs a family string, but both update methods replace it with newType.
        super("");
        newType = _newType;
    }


    public static void applyCustomTypeFace(TextPaint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0 (normal).
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the styles the old face had but the new one lacks; e.g. old BOLD_ITALIC (3) and
        // new ITALIC (2) give 1, so only bold is faked.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew makes upright glyphs look italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }
}
