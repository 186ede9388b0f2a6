/*
 * App bar that never consumes a touch itself, while its children still can.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.appbar.AppBarLayout;

public class TouchTransparentAppBar extends AppBarLayout {

    public TouchTransparentAppBar(Context context) {
        super(context);
    }

    public TouchTransparentAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchTransparentAppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled here; children get it first, and the parent's
        // dispatch can then offer it to views behind this bar.
        return false;
    }
}
