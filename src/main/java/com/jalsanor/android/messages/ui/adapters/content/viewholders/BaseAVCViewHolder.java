package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.render_library.widgets.SceneView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import io.reactivex.subjects.PublishSubject;

import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Subclasses supply the director and the asset handling. This class keeps one director per holder
 * until recycle.
 */
public abstract class BaseAVCViewHolder extends BaseCardViewHolder {

  @Nullable public RLBaseDirector mDirector;

  public BaseAVCViewHolder(@NonNull View itemView,
      @NonNull PublishSubject clickSubject,
      @NonNull String fragmentName) {
    super(itemView, clickSubject, fragmentName);

    // Grid video previews are muted.
    if (getMSceneView() instanceof VideoSceneView) {
      ((VideoSceneView) getMSceneView()).setPlayAudio(false);
    }
  }

  @NonNull
  @Override
  public CardVariation getCardVariation$1() {
    Card card = this.mCard;
    // Picks the variation keyed by the smallest cast count as a string, e.g. counts [3, 1, 2] give
    // key "1". An empty list gives key "null".
    return (CardVariation) card.getVariations().get(String.valueOf(CollectionsKt.minOrNull((Iterable) card.getCastCount())));
  }

  @NonNull
  @Override
  public final Asset getMainAsset() {
    return getCardVariation$1().getAssets().getVideo();
  }

  @NonNull
  @Override
  public Runnable mainClickBehavior() {
    return () -> getMSceneView().performClick();
  }

  @Override
  public final void processAsset(@Nullable String path) {
    SceneView sceneView = getMSceneView();

    // The director is created lazily and reused on later calls until recycle clears it.
    if (mDirector == null) {
      mDirector = this.createDirector(sceneView);
    }

    RLBaseDirector director = this.mDirector;
    if (director != null) {
      director.prepare();
    }

    director = this.mDirector;
    if (director != null) {
      // The listener is set after prepare, on the same director that receives the assets.
      director.sceneViewReadyListener = this;
    }

    processAssets(director, path, createCastings());
  }

  public abstract void processAssets(RLBaseDirector director, String assetName, Map castings);

  @NonNull
  public abstract RLBaseDirector createDirector(@NonNull SceneView sceneView);

  @Override
  public void recycle() {
    // The manager gets the current director, which may be null. The field is then cleared so the
    // next bind creates a fresh director.
    this.getMRLDirectorManager$app().processEvent(new RLDirectorEvent.OnRecycleRequestedEvent(this.getContext(), this.mDirector));
    this.mDirector = null;
  }
}
