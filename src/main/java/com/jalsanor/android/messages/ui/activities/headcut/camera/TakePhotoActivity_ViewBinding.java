/*
 * Binds TakePhotoActivity's views and click handlers from a source view. The constructor looks up
 * each required view into the target's fields and attaches DebouncingOnClickListener instances
 * that call takePhoto, toggleCamera and openGallery, keeping the clicked views in its own fields.
 * unbind undoes this by nulling the target's fields, removing the listeners and dropping the
 * target, so it can succeed only once.
 */
package com.jalsanor.android.messages.ui.activities.headcut.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

// Generated code from Butter Knife. Do not modify!
public class TakePhotoActivity_ViewBinding<T extends TakePhotoActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View view2131362188;

  private View view2131361880;

  private View view2131362081;

  @UiThread
  public TakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error thrown when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mCameraButton' and method 'takePhoto'");
    target.mCameraButton = view;
    view2131362188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera_button, "field 'mToggleCameraButton' and method 'toggleCamera'");
    target.mToggleCameraButton = view;
    view2131361880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCamera();
      }
    });
    // Typed lookups assign these views straight into the target's fields with no listener.
    target.mMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_image_view, "field 'mMaskImageView'", ImageView.class);
    target.mOverlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_image_view, "field 'mOverlayImageView'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    target.mFacesFoundView = Utils.findRequiredViewAsType(source, R.id.facesFoundView, "field 'mFacesFoundView'", FacesFoundView.class);
    // The gallery button is bound for clicks only, with no target field.
    view = Utils.findRequiredView(source, R.id.pick_from_gallery_button, "method 'openGallery'");
    view2131362081 = view;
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
    // A second call fails instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraButton = null;
    target.mToggleCameraButton = null;
    target.mMaskImageView = null;
    target.mOverlayImageView = null;
    target.mToolbar = null;
    target.mTextureView = null;
    target.mFacesFoundView = null;

    // Removing each listener stops the view from keeping a reference to the target.
    view2131362188.setOnClickListener(null);
    view2131362188 = null;
    view2131361880.setOnClickListener(null);
    view2131361880 = null;
    view2131362081.setOnClickListener(null);
    view2131362081 = null;

    // Cleared last, after every field and listener that used it.
    this.target = null;
  }
}
