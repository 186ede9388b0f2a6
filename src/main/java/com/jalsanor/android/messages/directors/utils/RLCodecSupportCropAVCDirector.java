/*
 * Video director that checks codec support. Once a media file and scene exist, it creates an
 * RLTestCodecVideoRenderer that reports back through codecChecked. That method passes the result
 * on to the external listener and then drops it. Creating the renderer adds 4 to the shared
 * director state. Rendering is allowed only when that state equals 29, a surface texture is
 * present and the renderer has not been released.
 */
package com.jalsanor.android.messages.directors.utils;

import android.content.Context;

import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer;
import com.jalsanor.android.render_library.renderers.RLVideoRenderer;
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener;

/**
 * Director that checks codec support with a test codec video renderer.
 */
public final class RLCodecSupportCropAVCDirector extends RLAVCDirector implements CheckingCodecListener {

  public final int STATE_READY = 29;

  /**
   * Gets the codec result; it is cleared after the first report, so later results are not passed
   * on.
   */
  public CheckingCodecListener mCheckingCodecListenerExternal;

  public RLCodecSupportCropAVCDirector(final Context pContext) {
    super(pContext);
  }

  @Override
  public final int getSTATE_READY() {
    return STATE_READY;
  }

  @Override
  public final boolean isOkToCreateRenderer() {
    // An existing mRenderer blocks creation, so each scene gets at most one renderer.
    boolean proceed = (mShouldAnimate && !mDetached && (mMediaFile != null) && (mScene != null)
        && (mRenderer == null));

    return proceed;
  }

  @Override
  public final boolean isOkToRenderScene() {
    // Rendering waits for mDirectorState.value to equal STATE_READY (29) and for a surface texture;
    // a released renderer also blocks it.
    if (mDetached
        || mExoPlayerStarting
        || (mMediaFile == null)
        || (mScene == null)
        || ((mRenderer != null) && ((RLVideoRenderer) mRenderer).mReleased)
        || (mSurfaceTexture == null)
        || (mDirectorState.value != STATE_READY)) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public final void onCreateRenderer() {
    // The renderer gets this director as its third argument, and the director is also set as its
    // lifecycle listener on the next line.
    mRenderer = new RLTestCodecVideoRenderer(contextRef.get(), mScene, this);
    mRenderer.mRLRendererLifecycle = this;
    if (sceneView != null) {
      sceneView.setRenderer(mRenderer);
    }
    // The ready listener is told the new state value and the detached flag.
    mDirectorState.plusAssign(4);
    if (sceneViewReadyListener != null) {
      int state = mDirectorState.value;
      boolean isDetached = mDetached;
      // The name is null when no content item is set.
      String name = mContentItem != null ? mContentItem.getName() : null;

      sceneViewReadyListener.state(name, state, isDetached);
    }
  }

  @Override
  public final boolean isAllHeadsCasted() {
    return true;
  }

  @Override
  public final void codecChecked(final boolean supported) {
    logStage("RLUtilityDirector", "codecChecked", null, true);

    if (mCheckingCodecListenerExternal != null) {
      mCheckingCodecListenerExternal.codecChecked(supported);
    }
    // The field is cleared even when it was already null, so a listener receives at most one
    // result.
    mCheckingCodecListenerExternal = null;
  }
}
