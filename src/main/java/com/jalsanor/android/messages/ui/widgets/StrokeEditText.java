/*
 * Edit text that paints its whole content several times per frame, so the passes stack on one
 * canvas.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class StrokeEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Number of full passes each draw call makes.
     */
    private static final int MULTI_DRAW_COUNT = 5;

    public StrokeEditText(Context context) {
        super(context);
    }

    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void draw(Canvas canvas) {
        // Draw the same content several times over
        for (int i = 0; i < MULTI_DRAW_COUNT; i++) {
            // Each pass draws the whole view, background included; opaque pixels end the same,
            // while translucent ones such as antialiased glyph edges blend over themselves and
            // grow denser.
            super.draw(canvas);
        }
    }
}
