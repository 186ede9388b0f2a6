/*
 * Exposes typed references to the create-person screen: title and description text views, three
 * buttons for browsing photos, choosing a face and opening the camera, and a video scene view. The
 * static bind overloads resolve a binding for an existing view tree against the
 * fragment_create_person layout and cast the result. When no component is given, they use
 * DataBindingUtil's default.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class FragmentCreatePersonBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBrowsePhotos;

  @NonNull
  public final Button buttonChooseFace;

  @NonNull
  public final Button buttonOpenCamera;

  @NonNull
  public final TextView createPersonDescriptionTextView;

  @NonNull
  public final TextView createPersonTitleTextView;

  /**
   * This view type comes from the render library module, not from the Android framework.
   */
  @NonNull
  public final VideoSceneView sceneView;

  public FragmentCreatePersonBinding(DataBindingComponent _bindingComponent, View _root,
      Button buttonBrowsePhotos, Button buttonChooseFace, Button buttonOpenCamera,
      TextView createPersonDescriptionTextView, TextView createPersonTitleTextView,
      VideoSceneView sceneView) {
    super(0, _root, _bindingComponent);
    this.buttonBrowsePhotos = buttonBrowsePhotos;
    this.buttonChooseFace = buttonChooseFace;
    this.buttonOpenCamera = buttonOpenCamera;
    this.createPersonDescriptionTextView = createPersonDescriptionTextView;
    this.createPersonTitleTextView = createPersonTitleTextView;
    this.sceneView = sceneView;
  }

  /**
   * Forwards with DataBindingUtil's default component.
   */
  public static FragmentCreatePersonBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCreatePersonBinding bind(android.view.View view, Object component) {
    return (FragmentCreatePersonBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_create_person);
  }
}
