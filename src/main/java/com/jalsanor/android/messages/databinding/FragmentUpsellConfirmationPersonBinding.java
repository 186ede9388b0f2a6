/*
 * Stores the views of a confirmation screen in final fields: an image, a title, a container, a
 * VideoSceneView and an anchor view. The static bind pair turns an already inflated root view into
 * this binding. The one-argument form supplies the default component, and the two-argument form
 * asks the data binding library for the binder registered for the
 * fragment_upsell_confirmation_person layout, then casts the result to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class FragmentUpsellConfirmationPersonBinding extends ViewDataBinding {
  public static final int $r8$clinit;

  static {
    $r8$clinit = 0;
  }

  @NonNull
  public final ImageView confirmationImageView;

  @NonNull
  public final TextView confirmationTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final VideoSceneView sceneView;

  @NonNull
  public final View titleImageAnchor;

  public FragmentUpsellConfirmationPersonBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView confirmationImageView, TextView confirmationTitle,
      ConstraintLayout container, VideoSceneView sceneView, View titleImageAnchor) {
    // Zero observable local fields, so this binding listens for changes to no bound variable.
    super(_bindingComponent, _root, 0);
    this.confirmationImageView = confirmationImageView;
    this.confirmationTitle = confirmationTitle;
    this.container = container;
    this.sceneView = sceneView;
    this.titleImageAnchor = titleImageAnchor;
  }

  public static FragmentUpsellConfirmationPersonBinding bind(android.view.View view) {
    // getDefaultComponent returns whatever component was set as the default, or null if none was
    // set.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUpsellConfirmationPersonBinding bind(android.view.View view, Object component) {
    return (FragmentUpsellConfirmationPersonBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_upsell_confirmation_person);
  }
}
