/*
 * A message tile drawn by a video thumbnail scene view. It hands the base holder the video asset's
 * CDN URL and opens the message editor for the bound item when opened.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.content.Context;
import android.view.View;

import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;
import com.jalsanor.android.render_library.v2.widgets.VideoThumbnailSceneView;

public class ThumbnailMessageViewHolder extends MessageViewHolder<VideoThumbnailSceneView, Message> {

    public ThumbnailMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected String chooseAsset(AssetCollection assetsSet) {
        return assetsSet.getVideo().getCdnUrl();
    }

    @Override
    protected void openItem(Context context) {
        // Launches with mItem, the item the base holder currently holds.
        MakeMessageActivity.launch(context, mItem);
    }
}
