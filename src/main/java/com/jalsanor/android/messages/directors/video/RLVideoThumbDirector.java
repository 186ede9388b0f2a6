/*
 * Director for video thumbnails. processAsset binds a ThumbnailSceneView, resets the director
 * state, and starts the asset file and head loads with this director as their callback. Readiness
 * is state value 15. isAllHeadsCasted adds 2 to the state once the loaded head count equals the
 * variation's cast count. prepare clears the variation between cards. Scenes are built through the
 * marshaller's fallback path, which needs a live context.
 */
package com.jalsanor.android.messages.directors.video;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

/** RenderLibrary Director for video thumbnails */
public final class RLVideoThumbDirector extends RLThumbDirector {
  public final int STATE_READY = 15;

  public CardVariation mCardVariation;

  /** Constructor */
  public RLVideoThumbDirector(final Context pContext) {
    super(pContext);
    JJLog.getNormalizedTag("RLVideoThumbDirector");
  }

  @Override
  public final int getSTATE_READY() {
    return STATE_READY;
  }

  @Override
  public final boolean isAllHeadsCasted() {
    // If mCardVariation is null, the check is false and the state stays unchanged.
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
      final ThumbnailSceneView pThumbSceneView,
      final String pAssetName,
      final Card pContentItem,
      final CardVariation pCardVariation,
      final Map<String, String> pHeads) {
    // No argument is null-checked here; a null view fails at the next call on it.
    sceneView = pThumbSceneView;
    pThumbSceneView.setOnAttachDetachListener(this);
    pThumbSceneView.setSurfaceTextureListener(null);
    // The state restarts from a new RLDirectorState for each asset, so counts from an earlier card
    // do not carry over.
    mDirectorState = new RLDirectorState();
    mContentItem = pContentItem;
    mDetached = false;
    AssetFileLoader assetFileLoader =
        new AssetFileLoader(Objects.requireNonNull(pThumbSceneView.getContext()));
    mAssetFileLoader = assetFileLoader;
    assetFileLoader.mCallback = this;
    assetFileLoader.load(pAssetName);
    mCardVariation = pCardVariation;

    mHeadLoader = new HeadsLoader(pThumbSceneView.getContext(), 6);
    mHeadLoader.setCallback(this);
    mHeadLoader.load((Map) pHeads);
  }

  @Override
  public final void onCreateScene(
      final File pFile, final String pAssetName) {
    // If contextRef no longer yields a context, no marshaller is made and no scene is built.
    Context context = contextRef.get();

    if (context == null) {
      return;
    }

    mPositionDataMarshaller = new PositionDataMarshaller();
    // Unlike createScene, the fallback path receives the context along with the file and asset
    // name.
    mPositionDataMarshaller.createFallbackScene(context, pFile, pAssetName, this);
  }
}
