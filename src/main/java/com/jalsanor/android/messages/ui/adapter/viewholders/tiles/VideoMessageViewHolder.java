/*
 * A message tile that plays its message's video in a VideoSceneView and hands the base holder the
 * video CDN URL. Each bind clears a cannot-play flag before the base bind runs. The content counts
 * as displayed while a bound video is playing or while that flag is set. When the scene reports
 * ready, onReady hides the placeholder image and background on the UI thread.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

public class VideoMessageViewHolder extends MessageViewHolder<VideoSceneView, Message> {

    /**
     * Reset to false on every bind. While true, isContentDisplayed reports true whether or not the
     * video plays.
     */
    private boolean mCannotPlayVideo;

    public VideoMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Message clip, Head userHead, int skuVersion) {
        // Cleared before super.bind so the flag from the previous item does not carry over to the
        // new one.
        mCannotPlayVideo = false;
        super.bind(clip, userHead, skuVersion);
    }

    @Override
    protected boolean isContentDisplayed() {
        boolean result = (mItem != null && mSceneView.isPlayingVideo()) || processClick();
        return result;
    }

    @Override
    protected String chooseAsset(AssetCollection assetsSet) {
        return assetsSet.getVideo().getCdnUrl();
    }

    @Override
    protected void openItem(Context context) {
        MakeMessageActivity.launch(context, mItem);
    }

    @Override
    public void onReady() {
        Log.d("VideoMessageViewHolder", "onReady: " + hashCode());
        // Posted to the item view's queue, so the hide runs later on the UI thread rather than
        // inside the ready callback.
        itemView.post(() -> {
            mImageView.setVisibility(View.GONE);
            mBackgroundView.setVisibility(View.GONE);
            mImageView.clearAnimation();
        });
    }

    private boolean processClick() {
        if (mCannotPlayVideo) {
            return true;
        } else {
            return false;
        }

    }
}
