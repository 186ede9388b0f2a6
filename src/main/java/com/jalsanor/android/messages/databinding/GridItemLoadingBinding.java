/*
 * Keeps the single FrameLayout of a loading grid item in a final field, set once by the subclass
 * constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GridItemLoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadingContainer;

  public GridItemLoadingBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout loadingContainer) {
    // Zero observable local fields, so no bound variable is tracked for changes.
    super(_bindingComponent, _root, 0);
    this.loadingContainer = loadingContainer;
  }
}
