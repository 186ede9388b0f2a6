/*
 * Drives a video scene for one card. processAsset binds a VideoSceneView, resets the director
 * state, and starts two loads with this director as the callback: the asset file and the head map.
 * isAllHeadsCasted compares the number of loaded heads with the variation's cast count. When they
 * match, it adds 2 to the state; readiness is state value 31. prepare clears the variation, so the
 * next card does not use an old cast count.
 */
package com.jalsanor.android.messages.directors.video;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.util.Map;
import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

public final class RLVideoAVCDirector extends RLAVCDirector {
  public final int STATE_READY = 31;

  public CardVariation mCardVariation;

  /** Constructor */
  public RLVideoAVCDirector(final Context pContext) {
    super(pContext);
    JJLog.getNormalizedTag("RLVideoAVCDirector");
  }

  @Override
  public final int getSTATE_READY() {
    return STATE_READY;
  }

  @Override
  public final boolean isAllHeadsCasted() {
    // For example, with a cast count of 3 this passes only once mHeads holds 3 entries; with no
    // variation set it is false.
    boolean allHeadsCasted =
        mCardVariation != null && mHeads.size() == mCardVariation.getCastCount();

    if (allHeadsCasted) {
      mDirectorState.plusAssign(2);
    }
    return allHeadsCasted;
  }

  @Override
  public final void prepare() {
    super.prepare();
    // Clear the card info for the previous card
    mCardVariation = null;
  }

  public final void processAsset(
      final VideoSceneView pVideoSceneView,
      final String pAssetName,
      final Card pContentItem,
      final CardVariation pCardVariation,
      final Map<String, String> pHeads,
      final String pCacheDir) {

    // A null required argument throws NullPointerException before any field is changed.
    Objects.requireNonNull(pVideoSceneView);
    Objects.requireNonNull(pAssetName);
    Objects.requireNonNull(pContentItem);
    Objects.requireNonNull(pCardVariation);
    Objects.requireNonNull(pHeads);
    sceneView = pVideoSceneView;
    pVideoSceneView.setOnAttachDetachListener(this);
    // Removes any surface texture listener already set on the view.
    pVideoSceneView.setSurfaceTextureListener(null);
    // A fresh state restarts the count toward STATE_READY for this card.
    mDirectorState = new RLDirectorState();
    mContentItem = pContentItem;
    mDetached = false;
    AssetFileLoader assetFileLoader =
        new AssetFileLoader(Objects.requireNonNull(pVideoSceneView.getContext()));
    mAssetFileLoader = assetFileLoader;
    assetFileLoader.mCallback = this;
    assetFileLoader.load(pAssetName);
    // The variation is set after the asset load starts; until it is set, isAllHeadsCasted returns
    // false.
    mCardVariation = pCardVariation;

    mHeadLoader = new HeadsLoader(pVideoSceneView.getContext(), 6);
    mHeadLoader.setCallback(this);
    // The string map is passed to the loader as a raw Map.
    mHeadLoader.load((Map) pHeads);
  }
}
