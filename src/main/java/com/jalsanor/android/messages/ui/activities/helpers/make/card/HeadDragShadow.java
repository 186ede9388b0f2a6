/*
 * Builds a drag shadow that draws the given head view enlarged by 1.2 in both axes, with the touch
 * point at its centre.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make.card;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public class HeadDragShadow extends View.DragShadowBuilder {
    private View mHeadView;

    public HeadDragShadow(View headView) {
        mHeadView = headView;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // Sizes are truncated to int. A 100x50 view gives a 120x60 shadow held at (60, 30).
        int scaledWidth = (int) (mHeadView.getWidth() * 1.2f);
        int scaledHeight = (int) (mHeadView.getHeight() * 1.2f);
        outShadowSize.set(scaledWidth, scaledHeight);
        outShadowTouchPoint.set(scaledWidth / 2, scaledHeight / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Save and restore keep the scale from carrying over into later drawing on this canvas.
        canvas.save();
        canvas.scale(1.2f, 1.2f);
        mHeadView.draw(canvas);
        canvas.restore();
    }
}
