/*
 * Connects the views of the take-photo layout to the activity's fields and click methods. The
 * constructor looks up each view by id under source, fills the activity's fields and attaches
 * debouncing click listeners for takePhoto, toggleCamera and openGallery. It keeps the three
 * clickable views in fields so that unbind can detach their listeners, and unbind also clears
 * every bound field.
 */
package com.jalsanor.android.messages.features.head.creation.camera;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  public TakePhotoActivity target;

  /**
   * Holds the take-photo button so that unbind can remove its listener; the next two fields do the
   * same for the camera switch and the gallery icon.
   */
  public View view7f0a0288;

  public View view7f0a027c;

  public View view7f0a013f;

  public TakePhotoActivity_ViewBinding(TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is raised when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mCameraButton' and method 'takePhoto'");
    target.mCameraButton = view;
    view7f0a0288 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // cannot start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'mToggleCameraButton' and method 'toggleCamera'");
    target.mToggleCameraButton = view;
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCamera();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.controlsContainer = Utils.findRequiredView(source, R.id.controlsContainer, "field 'controlsContainer'");
    target.facesDetectionPlaceholderView = Utils.findRequiredView(source, R.id.facesDetectionPlaceholderView, "field 'facesDetectionPlaceholderView'");
    target.mFacesFoundView = Utils.findRequiredViewAsType(source, R.id.facesFoundView, "field 'mFacesFoundView'", FacesFoundView.class);
    // The gallery icon is kept only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ic_open_gallery, "method 'openGallery'");
    view7f0a013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraButton = null;
    target.mToggleCameraButton = null;
    target.mToolbar = null;
    target.controlsContainer = null;
    target.facesDetectionPlaceholderView = null;
    target.mFacesFoundView = null;

    view7f0a0288.setOnClickListener(null);
    view7f0a0288 = null;
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
    view7f0a013f.setOnClickListener(null);
    view7f0a013f = null;
  }
}
