/*
 * Exposes typed references to the camera screen's views: a texture view, a face container, an
 * overlay image, and top and bottom overlay views. Instances come either from bind, which resolves
 * a binding for an existing view tree against the fragment_camera layout, or from inflate, which
 * inflates that layout and binds it in one step. Each overload that omits a component forwards
 * with DataBindingUtil's default component.
 */
package com.jalsanor.android.messages.databinding;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final View bottomHeadcutOverlay;

  @NonNull
  public final TextureView cameraTextureView;

  @NonNull
  public final ConstraintLayout faceContainer;

  @NonNull
  public final RatioImageView overlayImageView;

  @NonNull
  public final View topHeadcutOverlay;

  public FragmentCameraBinding(DataBindingComponent _bindingComponent, View _root,
      View bottomHeadcutOverlay, TextureView cameraTextureView, ConstraintLayout faceContainer,
      RatioImageView overlayImageView, View topHeadcutOverlay) {
    // Count 0: no local field of this layout reports changes back to the binding.
    super(_bindingComponent, _root, 0);
    this.bottomHeadcutOverlay = bottomHeadcutOverlay;
    this.cameraTextureView = cameraTextureView;
    this.faceContainer = faceContainer;
    this.overlayImageView = overlayImageView;
    this.topHeadcutOverlay = topHeadcutOverlay;
  }

    public static FragmentCameraBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the binding for fragment_camera, and the result is cast to this type.
     */
    public static FragmentCameraBinding bind(android.view.View view, Object component) {
        return (FragmentCameraBinding) bind(component, view, com.jalsanor.android.messages.R.layout.fragment_camera);
    }

    public static FragmentCameraBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * container itself.
     */
    public static FragmentCameraBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_camera, null, false, component);
    }

    /**
     * When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
     * layout parameters.
     */
    public static FragmentCameraBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_camera, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
