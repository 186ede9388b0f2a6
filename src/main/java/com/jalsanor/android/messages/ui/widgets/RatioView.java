/*
 * Plain View with the same aspect-ratio measuring as RatioFrameLayout: a positive ratio fixes the
 * height from the width, or the width from the height when the base is nonzero, 0 forces a zero
 * height, and a negative ratio leaves default measuring.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.utilities.JJLog;

public class RatioView extends View {

    private static final String TAG = JJLog.getNormalizedTag("RatioView");

    /**
     * Width divided by height; -1 by default, which turns the ratio off.
     */
    public float mRatio;
    /**
     * 0 derives the height from the width; any other value derives the width from the height.
     */
    public int mBase;

    public RatioView(Context context) {
        super(context);
        mRatio = -1;
        mBase = 0;
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatio = -1;
        mBase = 0;
        init(context, attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = -1;
        mBase = 0;
        init(context, attrs);
    }

    /**
     * Return the ration to be used.
     *
     * @return ratio, height = width/raio
     */
    public float getRatio() {
        return mRatio;
    }

    /**
     * Set view's ratio.
     *
     * @param r ratio, height will be computed as height = width/ratio
     */
    public void setRatio(float r) {
        mRatio = r;
        requestLayout();
        invalidate();
    }

    /**
     * Return the base to be used.
     *
     * @return base, 0 for horizontal, 1 for vertical
     */
    public int getBase() {
        return mBase;
    }

    /**
     * Set view's base.
     *
     * @param base 0 for horizontal, 1 for vertical
     */
    public void setBase(int base) {
        mBase = base;
        requestLayout();
        invalidate();
    }

    public final void init(Context context, AttributeSet attrs) {
        // Reads the rfl_ratio and rfl_base attributes declared for RatioFrameLayout, so both views
        // take the same XML attributes; the current fields act as defaults, keeping -1 and 0 when
        // absent.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, 0, 0);
        mRatio = a.getFloat(R.styleable.RatioFrameLayout_rfl_ratio, mRatio);
        mBase = a.getInt(R.styleable.RatioFrameLayout_rfl_base, mBase);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // height = width/ratio
        if (mRatio == 0) {
            // View.onMeasure takes the size of an EXACTLY spec as given, so the height becomes 0.
            int hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, hms);
        } else if (mRatio > 0) {
            if (mBase == 0) {
                // Width 400 px and ratio 2 give an exact height of 200; fractions are cut off, so
                // 401 / 2 also gives 200.
                int wms = MeasureSpec.makeMeasureSpec(
                        (int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, wms);
            } else {
                // Height 200 px and ratio 0.75 give an exact width of (int) 150.0 = 150.
                int wms = MeasureSpec.makeMeasureSpec(
                        (int) (MeasureSpec.getSize(heightMeasureSpec) * mRatio), MeasureSpec.EXACTLY);
                super.onMeasure(wms, heightMeasureSpec);
            }
        } else {
            // A negative ratio, the default -1, is measured like any View.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
