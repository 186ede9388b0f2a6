/*
 * Card tile whose main asset is the card's thumbnail, downloaded into a ThumbTarget, while the
 * head bitmap goes to a new HeadTarget. Both targets use the base class director, and all bind,
 * placeholder and scene behavior comes from BaseCardViewHolder.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.support.annotation.NonNull;
import android.view.View;

import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.utilities.gilde.HeadTarget;
import com.jalsanor.android.messages.utilities.gilde.ThumbTarget;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

public class CardViewHolder extends BaseCardViewHolder implements GridSceneViewHolder, SceneView.OnSceneViewReadyListener {
    public CardViewHolder(View view) {
        super(view);
    }

    @Override
    protected Asset getMainAsset() {
        // mCard is already set by bind when the base class calls this.
        return mCard.getAssets().getThumbnail();
    }

    @NonNull
    @Override
    protected HeadTarget getHeadTarget(Head head, RLDirector director) {
        return new HeadTarget(director, head);
    }

    @Override
    protected ThumbTarget createTarget(RLDirector director) {
        // Called from the base constructor, so it uses only the director it is given.
        return new ThumbTarget(director);
    }
}
