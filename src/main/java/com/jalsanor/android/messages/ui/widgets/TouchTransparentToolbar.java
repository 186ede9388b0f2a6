/*
 * Toolbar that never consumes a touch itself, while its children still can.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.appbar.MaterialToolbar;

public class TouchTransparentToolbar extends MaterialToolbar {

    public TouchTransparentToolbar(Context context) {
        super(context);
    }

    public TouchTransparentToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchTransparentToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled here; children get it first, and the parent's
        // dispatch can then offer it to views behind this toolbar.
        return false;
    }
}
