/*
 * A clip tile that stamps the premium watermark on its scene view when it is built and uses the
 * card variation's thumbnail as its main asset.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.view.View;

import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.render_library.type.Watermark;

public class ThumbnailClipViewHolder extends ClipViewHolder {

    public ThumbnailClipViewHolder(View itemView) {
        super(itemView);
        mSceneView.setWatermark(Watermark.PREMIUM);
    }

    @Override
    protected Asset getMainAsset() {
        return getCardVariation().getAssets().getThumbnail();
    }
}
