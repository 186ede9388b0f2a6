package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalsanor.android.messages.R;

public class RatioImageView extends AppCompatImageView {

    /**
     * Lets an ObjectAnimator animate the ratio; each step calls setRatio and relayouts.
     */
    public static final Property<RatioImageView, Float> RATIO = new Property<RatioImageView, Float>(Float.class, "ratio") {
        @Override
        public Float get(RatioImageView view) {
            return view.getRatio();
        }

        @Override
        public void set(RatioImageView view, Float value) {
            view.setRatio(value);
        }
    };

    /**
     * Only mRatio affects measuring. The start and end ratios are stored for callers.
     */
    public float mRatio;
    public float mStartRatio;
    public float mEndRatio;

    public RatioImageView(Context context) {
        super(context);
        mRatio = -1;
        mStartRatio = -1;
        mEndRatio = -1;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatio = -1;
        mStartRatio = -1;
        mEndRatio = -1;
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = -1;
        mStartRatio = -1;
        mEndRatio = -1;
        init(context, attrs);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Return the aspect ratio to be used.
     *
     * @return ratio, height = (int)(width / ratio)
     */
    public float getRatio() {
        return mRatio;
    }

    /**
     * Set view's aspect ratio.
     *
     * @param r ratio, height will be computed as (int)(width / ratio)
     */
    public void setRatio(float r) {
        mRatio = r;
        requestLayout();
        invalidate();
    }

    /**
     * Return the aspect start ratio to be used.
     *
     * @return ratio, height = (int)(width / ratio)
     */
    public float getStartRatio() {
        return mStartRatio;
    }

    /**
     * Set view's aspect start ratio.
     *
     * @param r ratio, height will be computed as (int)(width / ratio)
     */
    public void setStartRatio(float r) {
        mStartRatio = r;
        // The start ratio also becomes the current ratio and triggers a relayout. setEndRatio does
        // neither.
        mRatio = r;
        requestLayout();
        invalidate();
    }

    /**
     * Return the aspect end ratio to be used.
     *
     * @return ratio, height = (int)(width / ratio)
     */
    public float getEndRatio() {
        return mEndRatio;
    }

    /**
     * Set view's aspect end ratio.
     *
     * @param r ratio, height will be computed as (int)(width / ratio)
     */
    public void setEndRatio(float r) {
        mEndRatio = r;
    }

    public final void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
        // Missing attributes default to -1, which leaves the ImageView's own measurement in place.
        mRatio = a.getFloat(R.styleable.RatioImageView_ratio, -1);
        mStartRatio = a.getFloat(R.styleable.RatioImageView_startRatio, -1);
        mEndRatio = a.getFloat(R.styleable.RatioImageView_endRatio, -1);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ImageView measures first; the height is then overridden when a ratio is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // height = width/ratio
        if (mRatio == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else if (mRatio != -1) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with ratio 1.5 gives height 200. The cast truncates, and the width spec
            // mode is ignored.
            setMeasuredDimension(size, (int)(size / mRatio));
        }
    }
}
