/*
 * A RelativeLayout that takes every touch event away from its children. Each event is passed to
 * this view's own onTouchEvent, and interception is always claimed.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        // Always true, so children never receive touch events once a gesture starts.
        return true;
    }
}
