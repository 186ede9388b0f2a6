/*
 * Holds the views of one category row: a name TextView, a see-all TextView and a nested
 * RecyclerView for the row's items, all inside a ConstraintLayout. It declares no inflate or bind
 * factory of its own, so an instance comes from a subclass constructor or from the library's
 * generic binding helpers.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RevampedHomeListItemCategoryBinding extends ViewDataBinding {
  public final RecyclerView homeCategoryItemsRecyclerView;

  public final TextView homeCategoryNameTextView;

  public final TextView homeCategorySeeAllButton;

  public final ConstraintLayout internalHorRecyclerContainer;

  public RevampedHomeListItemCategoryBinding(DataBindingComponent component, View view,
      RecyclerView homeCategoryItemsRecyclerView,
      TextView homeCategoryNameTextView, TextView homeCategorySeeAllButton,
      ConstraintLayout internalHorRecyclerContainer) {
    // Zero means no observable local fields are tracked for this binding.
    super(component, view, 0);
    this.homeCategoryItemsRecyclerView = homeCategoryItemsRecyclerView;
    this.homeCategoryNameTextView = homeCategoryNameTextView;
    this.homeCategorySeeAllButton = homeCategorySeeAllButton;
    this.internalHorRecyclerContainer = internalHorRecyclerContainer;
  }
}
