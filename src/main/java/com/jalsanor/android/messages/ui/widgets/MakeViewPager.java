/*
 * A ViewPager that treats any TransformationByGestureView as scrollable, so a horizontal drag over
 * such a view is left to that view instead of turning the page.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MakeViewPager extends ViewPager {
    public MakeViewPager(Context context) {
        super(context);
    }

    public MakeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return v instanceof TransformationByGestureView || super.canScroll(v, checkV, dx, x, y);
    }
}
