/*
 * Binds the views of a TakePhotoActivity and routes their clicks to its methods, then undoes that
 * wiring on request. The constructor looks up each required view in the source view, stores it on
 * the activity's fields, and attaches debounced click listeners that call takePhoto(),
 * toggleCamera() and openGallery(). The three clickable views are also kept in this object's
 * fields, so unbind() can remove their listeners after clearing the activity's references.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  public TakePhotoActivity target;

  public View view7f0a02d1;

  public View view7f0a02c5;

  public View view7f0a0173;

  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mCameraButton' and method 'takePhoto'");
    target.mCameraButton = view;
    view7f0a02d1 = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'mToggleCameraButton' and method 'toggleCamera'");
    target.mToggleCameraButton = view;
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleCamera();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.controlsContainer = Utils.findRequiredView(source, R.id.controlsContainer, "field 'controlsContainer'");
    target.facesDetectionPlaceholderView = Utils.findRequiredView(source, R.id.facesDetectionPlaceholderView, "field 'facesDetectionPlaceholderView'");
    target.mFacesFoundView = Utils.findRequiredViewAsType(source, R.id.facesFoundView, "field 'mFacesFoundView'", FacesFoundView.class);
    // The gallery icon is bound only to a click method, not to an activity field. This binding's
    // view7f0a0173 is the sole reference kept to it.
    view = Utils.findRequiredView(source, R.id.ic_open_gallery, "method 'openGallery'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openGallery();
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoActivity target = this.target;
    // Calling unbind() a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraButton = null;
    target.mToggleCameraButton = null;
    target.mToolbar = null;
    target.controlsContainer = null;
    target.facesDetectionPlaceholderView = null;
    target.mFacesFoundView = null;

    // Removing the listeners drops their captured reference to the activity. The view fields are
    // then cleared as well.
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
  }
}
