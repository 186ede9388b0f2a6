/*
 * Binds one list row that shows either a fixed drawable with a string, or a Head whose image Glide
 * loads into an outlined image target, and it turns vertical finger movement into a drag start.
 * setHead and setImageAndText each replace what the row shows. setImageAndText also clears the
 * held Head, so getHead returns null after it. The caller must pass the row's touch events to
 * handleTouchEvent, which calls the drag callback with the current Head and the row view once the
 * summed vertical movement passes a density-scaled threshold.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.gilde.HeadStrokeTarget;

import rx.functions.Func2;

public class HeadViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = Log.getNormalizedTag(HeadViewHolder.class);

    @BindView(R.id.head_item_image_view)
    protected ImageView mImageView;
    @BindView(R.id.head_item_image_name)
    protected TextView mTitleTextView;

    private final HeadStrokeTarget mHeadTarget;
    private final Context mContext;
    private final Func2<Head, View, Boolean> mOnStartDrag;
    private final int mSelectedColor;
    private final int mUnselectedColor;
    /**
     * Minimum summed vertical movement, in pixels, before a drag starts; it is 4 dp converted with
     * the screen density, so a density of 2.0 gives 8 px.
     */
    private final float Y_DISTANCE_TO_START_DRAG;
    private Head mHead;
    /**
     * When true, a head whose isDefault() is true gets the selected stroke color; otherwise every
     * head uses the unselected color.
     */
    private boolean mHighlightDefaultHead;

    public HeadViewHolder(final View itemView,
                          final boolean highlightDefaultHead,
                          final Func2<Head, View, Boolean> onStartDrag) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        mContext = itemView.getContext();
        mHighlightDefaultHead = highlightDefaultHead;
        mSelectedColor = ContextCompat.getColor(mContext, com.jalsanor.android.messages.fbmessenger.R.color.active_face);
        mUnselectedColor = ContextCompat.getColor(mContext, com.jalsanor.android.messages.fbmessenger.R.color.inactive_face);
        // One outlined target is created per holder and reused by every setHead call, which only
        // changes its stroke color before loading into it again.
        mHeadTarget = new HeadStrokeTarget(mUnselectedColor, mImageView, false);

        mOnStartDrag = onStartDrag;

        Y_DISTANCE_TO_START_DRAG = mContext.getResources().getDisplayMetrics().density * 4;
    }

    public void setImageAndText(@DrawableRes int imageResId, @StringRes int titleResId) {
        mHead = null;
        mImageView.setImageResource(imageResId);
        mTitleTextView.setText(titleResId);
    }

    public void setHead(final Head head) {
        mHead = head;

        final boolean isDefault = head.isDefault();
        // Selected color only when both conditions hold: a default head with highlighting
        // disabled, or a non-default head, gets the unselected color.
        mHeadTarget.setColor(isDefault && mHighlightDefaultHead ? mSelectedColor : mUnselectedColor);

        // Clears the previous row's image and title first, so a recycled row does not show an old
        // head while the new image loads.
        mImageView.setImageDrawable(null);
        mTitleTextView.setText(null);

        Glide.with(mContext)
             .load(head.imageURL)
             .asBitmap()
             .placeholder(com.jalsanor.android.messages.fbmessenger.R.drawable.head_peanut_state_normal)
             .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .into(mHeadTarget).getRequest();
    }

    public Head getHead() {
        return mHead;
    }

    /**
     * Returns true only when this event started a drag, so the caller can consume it; DOWN and UP
     * events never start one.
     */
    public boolean handleTouchEvent(final MotionEvent event) {
        Log.d(TAG, "touch: " + event);
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_CANCEL) {

            final int historySize = event.getHistorySize();

            if (historySize > 0) {
                final float y = event.getY();
                // Sums, over every historical sample, the gap from that sample to the current y;
                // with current y 100 and history 96 and 98 the sum is 4 + 2 = 6, below an 8 px
                // threshold.
                float yDistance = 0;

                for (int i = 0; i < historySize; i++) {
                    yDistance += (y - event.getHistoricalY(i));
                }

                Log.d(TAG, "yDistance: " + yDistance);

                if (Math.abs(yDistance) > Y_DISTANCE_TO_START_DRAG) {
                    // getHead() can be null here if the row was last filled with setImageAndText.
                    mOnStartDrag.call(getHead(), itemView);
                    return true;
                }
            }
        }

        return false;
    }
}
