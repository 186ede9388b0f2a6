/*
 * Carries the minimal binding state for the camera screen: one dirty flag word, no observed
 * fields, and a table that gives each id-bearing view a slot from 1 to 5. executeBindings only
 * clears the flags, so a binding pass leaves the views unchanged.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public final class FragmentCameraBindingImpl extends FragmentCameraBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Nonzero means a pass is pending. It is read and written only under synchronized(this).
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, View bottomHeadcutOverlay, TextureView cameraTextureView,
      ConstraintLayout faceContainer, RatioImageView overlayImageView, View topHeadcutOverlay) {
    super(bindingComponent, root, bottomHeadcutOverlay, cameraTextureView, faceContainer, overlayImageView, topHeadcutOverlay
        );
  }
  static {
    // Slot 0 is left for the root, and the five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cameraTextureView, 1);
    sViewsWithIds.put(R.id.topHeadcutOverlay, 2);
    sViewsWithIds.put(R.id.maskImageView, 3);
    sViewsWithIds.put(R.id.overlayImageView, 4);
    sViewsWithIds.put(R.id.bottomHeadcutOverlay, 5);
  }
}
