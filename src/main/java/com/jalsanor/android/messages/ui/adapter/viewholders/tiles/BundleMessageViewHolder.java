/*
 * Shows a bundle message as a tile: it reuses the parent holder's binding on a gray background,
 * loads the bundle asset's CDN URL through a BundleTarget wrapping the image view, and on open
 * launches MakeMessageActivity with the bound message.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalsanor.android.messages.model.messages.AssetCollection;
import com.jalsanor.android.messages.model.messages.Message;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;
import com.jalsanor.android.messages.utilities.gilde.BundleTarget;

public class BundleMessageViewHolder extends MessageViewHolder {

    public BundleMessageViewHolder(View itemView) {
        super(itemView);
        mTarget = new BundleTarget(mImageView);
    }

    @Override
    public void bind(Message item, Head head, int bgColor) {
        // The bgColor argument is ignored and Color.GRAY is always passed up instead.
        super.bind(item, head, Color.GRAY);
    }

    @Override
    protected String chooseAsset(AssetCollection assets) {
        return assets.getBundle().getCdnUrl();
    }

    @Override
    protected void openItem(Context context) {
        MakeMessageActivity.launch(context, mItem);
    }
}
