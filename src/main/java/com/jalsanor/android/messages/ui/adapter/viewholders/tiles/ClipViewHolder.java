/*
 * Video clip tile built on BaseCardViewHolder. The main asset is the video of the card variation
 * picked by the card's first cast count. The real head loads into a HeadWithJawsTarget at slot 0,
 * and each further cast slot gets a bundled ghost head image. On every bind the scene view's
 * animation flag is refreshed from RLDirector and the director is reattached and bound before
 * loads start. Audio is switched off at construction when the scene view is a VideoSceneView.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.utilities.gilde.GhostHeadWithJawsTarget;
import com.jalsanor.android.messages.utilities.gilde.HeadWithJawsTarget;
import com.jalsanor.android.messages.utilities.gilde.VideoTarget;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.jalsanor.android.render_library.v2.widgets.SceneView;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

public class ClipViewHolder extends BaseCardViewHolder implements GridSceneViewHolder, SceneView.OnSceneViewReadyListener {
    public ClipViewHolder(View view) {
        super(view);
        // setPlayAudio exists only on VideoSceneView, so other scene views keep their default
        // audio setting.
        if (mSceneView instanceof VideoSceneView) {
            VideoSceneView videoSceneView = (VideoSceneView) mSceneView;
            videoSceneView.setPlayAudio(false);
        }
    }

    @Override
    protected void prepareSceneViewForReuse(SceneView sceneView, RLDirector director) {
        // super clears the media file and registers the listener first; the director is then
        // reattached and bound before bind starts any load.
        super.prepareSceneViewForReuse(sceneView, director);
        sceneView.shouldAnimate(RLDirector.isShouldAnimate());
        director.setSceneView(sceneView);
        director.bind();
    }

    @Override
    protected Asset getMainAsset() {
        return getCardVariation().getAssets().getVideo();
    }

    @Override
    protected void loadHeadBitmap(Head head, RLDirector director) {
        super.loadHeadBitmap(head, director);
        loadGhostHeads(director);
    }

    @NonNull
    @Override
    protected HeadWithJawsTarget getHeadTarget(Head head, RLDirector director) {
        // Slot 0 holds the real head; loadGhostHeads fills slots from 1 upward.
        return new HeadWithJawsTarget(director, head, 0);
    }

    @Override
    protected VideoTarget createTarget(RLDirector director) {
        return new VideoTarget(director);
    }

    private void loadGhostHeads(RLDirector director) {
        CardVariation cardVariation = getCardVariation();

        // The scene view learns the cast count before any ghost load is started.
        mSceneView.setCastCount(cardVariation.getCastCount());

        // Starts at 1 because slot 0 is the real head; a cast count of 3 loads ghosts into slots 1
        // and 2, and a count of 1 loads none.
        for (int i = 1; i < cardVariation.getCastCount(); i++) {
            final GhostHeadWithJawsTarget target = new GhostHeadWithJawsTarget(director, getContext().getResources(), i);
            Glide.with(getContext())
                    .load(R.drawable.img_ghost_head)
                    .asBitmap()
                    .into(target);
        }
    }

    protected CardVariation getCardVariation() {
        // Uses the first entry of the card's cast count list, so that list must hold at least one
        // value.
        return mCard.getCardVariation(mCard.getCastCount().get(0));
    }
}
