package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalsanor.android.messages.R;

/**
 * LinearLayout that can be explicitly set to have the width to height ratio
 * you want.
 */
public class AspectLinearLayout extends LinearLayout {

    /**
     * Width divided by height. 1 gives a square, and 1 is also the default when the attribute is
     * absent.
     */
    public float mAspectRatio = 1f;

    public AspectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectLinearLayout, 0, 0);
        try {
            mAspectRatio = typedArray.getFloat(R.styleable.AspectLinearLayout_aspectRatio, 1f);
        } finally {
            typedArray.recycle();
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * Public setter for the aspect ratio.
     *
     * @param aspectRatio the ratio to aspect for this widget
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        // A new ratio changes the measured height, so a fresh measure pass is requested.
        requestLayout();
    }

    /**
     * Height comes only from width; the parent's height spec is ignored. Example: width 300 and
     * ratio 1.5 give height 200, with fractions truncated.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / mAspectRatio);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
