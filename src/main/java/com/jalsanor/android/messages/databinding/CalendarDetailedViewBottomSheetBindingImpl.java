/*
 * Implements the calendar detail bottom sheet binding with no variables or expressions, so its
 * only state is mDirtyFlags. The public constructor forwards the views given by the caller
 * straight to the base class. It does not map views, tag the root or call invalidateAll, so
 * mDirtyFlags starts at zero. sViewsWithIds pairs eleven view ids with slots. invalidateAll sets a
 * bit and requests a rebind, hasPendingBindings reports it, and executeBindings clears it under
 * the same lock.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public final class CalendarDetailedViewBottomSheetBindingImpl extends CalendarDetailedViewBottomSheetBinding {

  public static final SparseIntArray sViewsWithIds;

  /**
   * A nonzero value means a rebind is pending; every method here that touches it holds this
   * object's monitor.
   */
  public long mDirtyFlags;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any variable id while storing nothing.
    boolean variableSet = true;
    return variableSet;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.personDescriptionLinearLayout, 1);
    sViewsWithIds.put(R.id.titlePerson, 2);
    sViewsWithIds.put(R.id.upcomingDate, 3);
    sViewsWithIds.put(R.id.frameLayout, 4);
    sViewsWithIds.put(R.id.personSelectedFace, 5);
    sViewsWithIds.put(R.id.recommendedTitleCard, 6);
    sViewsWithIds.put(R.id.videoPlayerContainer, 7);
    sViewsWithIds.put(R.id.videoPlayerView, 8);
    sViewsWithIds.put(R.id.ctaContainer, 9);
    sViewsWithIds.put(R.id.shuffleContent, 10);
    sViewsWithIds.put(R.id.shareContent, 11);
  }

  public CalendarDetailedViewBottomSheetBindingImpl(DataBindingComponent _bindingComponent,
      View _root, ConstraintLayout bottomSheetContainer, ImageView personSelectedFace,
      TextView recommendedTitleCard, AppCompatImageView shareContent,
      AppCompatImageView shuffleContent, TextView titlePerson, TextView upcomingDate,
      VideoPlayerView videoPlayerView) {
    super(_bindingComponent, _root, bottomSheetContainer, personSelectedFace, recommendedTitleCard,
        shareContent, shuffleContent, titlePerson, upcomingDate, videoPlayerView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole binding step; no view is written.
        mDirtyFlags = 0;
    }
  }
}
