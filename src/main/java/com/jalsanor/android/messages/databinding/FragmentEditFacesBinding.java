/*
 * Exposes typed references to the edit-faces screen: a RecyclerView and a swipe-to-refresh layout.
 * Instances come either from bind, which resolves a binding for an existing view tree against the
 * fragment_edit_faces layout, or from inflate, which inflates that layout and binds it in one
 * step. Each overload without a component argument forwards with DataBindingUtil's default
 * component.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentEditFacesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentEditFacesBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(0, _root, _bindingComponent);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

    /**
     * Same as the two-argument overload called with the default component.
     */
    public static FragmentEditFacesBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditFacesBinding bind(android.view.View view, Object component) {
        return (FragmentEditFacesBinding) bind(component, view, com.jalsanor.android.messages.R.layout.fragment_edit_faces);
    }

    public static FragmentEditFacesBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the returned root
     * itself.
     */
    public static FragmentEditFacesBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_edit_faces, null, false, component);
    }

    /**
     * When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
     * layout parameters.
     */
    public static FragmentEditFacesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_edit_faces, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
