/*
 * Gives typed access to the views of the fragment_add_person layout. The static bind methods take
 * an already-inflated root view, pass it with a binding component to ViewDataBinding's bind
 * routine, and cast the result to this type. The constructor only stores each child view in a
 * final field, so the references stay fixed for the binding's life.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddPersonBinding extends ViewDataBinding {
  @NonNull
  public final Button addNewPersonButton;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final TextView faceCount;

  @NonNull
  public final Button linkToPersonButton;

  @NonNull
  public final TextView remindMeLaterButton;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView useFaceButton;

  public FragmentAddPersonBinding(DataBindingComponent component, View view,
      Button addNewPersonButton, ConstraintLayout controlsContainer, TextView faceCount,
      Button linkToPersonButton, TextView remindMeLaterButton, TextView skipButton,
      TextView useFaceButton) {
    super(0, view, component);
    this.addNewPersonButton = addNewPersonButton;
    this.controlsContainer = controlsContainer;
    this.faceCount = faceCount;
    this.linkToPersonButton = linkToPersonButton;
    this.remindMeLaterButton = remindMeLaterButton;
    this.skipButton = skipButton;
    this.useFaceButton = useFaceButton;
  }

  /**
   * Uses whatever component DataBindingUtil holds as the app-wide default, which is null unless
   * one was set.
   */
  public static FragmentAddPersonBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddPersonBinding bind(android.view.View view, Object component) {
    // The layout id selects the binding class, so the cast holds only when the view was inflated
    // from fragment_add_person.
    return (FragmentAddPersonBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person);
  }
}
