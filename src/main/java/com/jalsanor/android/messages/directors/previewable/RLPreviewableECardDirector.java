/*
 * Thumbnail director for previewable e-cards. It reports ready at state value 15. It treats heads
 * as already cast. It builds its scene by passing the file and asset name to a new
 * PositionDataMarshaller, with this director as the callback.
 */
package com.jalsanor.android.messages.directors.previewable;

import android.content.Context;

import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;

import java.io.File;

import timber.log.Timber;

public final class RLPreviewableECardDirector extends RLThumbDirector {
  public final String TAG = JJLog.getNormalizedTag("RLPreviewableECardDirector");

  public final int STATE_READY = 15;

  /** Constructor */
  public RLPreviewableECardDirector(final Context context) {
    super(context);
  }

  @Override
  public final int getSTATE_READY() {
    return STATE_READY;
  }

  @Override
  public final boolean isAllHeadsCasted() {
    // There are no heads to wait for, so each call adds 2 to the shared director state and
    // succeeds.
    mDirectorState.plusAssign(2);
    return true;
  }

  @Override
  public final void onCreateScene(final File pFile, final String pAssetName) {
    // Only log when a Timber tree is planted
    if (Timber.treeCount() > 0) {
      Timber.Forest.tag(TAG);
      Timber.Forest.d("onCreateScene requested for " + pFile);
    }
    // Each scene request makes a fresh marshaller, which replaces any earlier one.
    mPositionDataMarshaller = new PositionDataMarshaller();
    mPositionDataMarshaller.createScene(pFile, pAssetName, this);
  }
}
