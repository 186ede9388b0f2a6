/*
 * Wires TakePhotoActivity's layout views into its fields and click handlers, the ButterKnife
 * binding behind its @BindView and @OnClick members. The constructor looks up each view and fails
 * with the quoted field or method description if a required id is missing. It wraps each click in
 * a DebouncingOnClickListener, which drops rapid repeat clicks. unbind undoes all of this and may
 * run only once.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class TakePhotoActivity_ViewBinding<T extends TakePhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got listeners are kept here so unbind can detach them; the gallery button has no
   * field on the target.
   */
  private View takePhotoView;

  private View changeCameraView;

  private View pickFromGalleryView;

  @UiThread
  public TakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mCameraButton' and method 'takePhoto'");
    target.mCameraButton = view;
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera_button, "field 'mToggleCameraButton' and method 'toggleCamera'");
    target.mToggleCameraButton = view;
    changeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCamera();
      }
    });
    target.mMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_image_view, "field 'mMaskImageView'", ImageView.class);
    target.mOverlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_image_view, "field 'mOverlayImageView'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.pick_from_gallery_button, "method 'openGallery'");
    pickFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraButton = null;
    target.mToggleCameraButton = null;
    target.mMaskImageView = null;
    target.mOverlayImageView = null;
    target.mToolbar = null;
    target.mTextureView = null;

    // Clearing the listeners drops the views' references, through the anonymous listeners, to the
    // activity.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
    pickFromGalleryView.setOnClickListener(null);
    pickFromGalleryView = null;

    this.target = null;
  }
}
