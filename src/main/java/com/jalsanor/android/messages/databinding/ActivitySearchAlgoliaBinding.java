/*
 * Declares the search screen's view handles and its single view model variable, and gives static
 * inflate helpers that build the binding from the activity_search_algolia layout. The concrete
 * subclass implements setViewModel and turns the view model's state into the categories
 * container's visibility.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.app.features.search.SearchViewModel;

public abstract class ActivitySearchAlgoliaBinding extends ViewDataBinding {
    public final View appBarDivider;
    public final FrameLayout categoriesContainer;
    public final SearchView searchView;
    public final Toolbar toolbar;
    public SearchViewModel mViewModel;

    public ActivitySearchAlgoliaBinding(DataBindingComponent _bindingComponent, View _root, View appBarDivider, FrameLayout categoriesContainer, SearchView searchView, Toolbar toolbar) {
        super(1, _root, _bindingComponent);
        this.appBarDivider = appBarDivider;
        this.categoriesContainer = categoriesContainer;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

  public static ActivitySearchAlgoliaBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attaching, so the returned root view is detached and the
   * caller must add it to a window or parent itself.
   */
  public static ActivitySearchAlgoliaBinding inflate(android.view.LayoutInflater inflater, Object component) {
    return (ActivitySearchAlgoliaBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_search_algolia, null, false, component);
  }

  public abstract void setViewModel(SearchViewModel viewModel);
}
