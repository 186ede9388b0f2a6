/*
 * Holds the title TextView and RecyclerView of the cast dialog bottom sheet layout, with zero
 * observed fields. bind asks the library for the binding of an inflated view, using the default
 * component and that layout id, then casts it to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CastDialogBottomSheetBinding extends ViewDataBinding {
  public final TextView personTitle;

  public final RecyclerView recyclerView;

  public CastDialogBottomSheetBinding(DataBindingComponent _bindingComponent, View _root,
      TextView personTitle, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.personTitle = personTitle;
    this.recyclerView = recyclerView;
  }

  public static CastDialogBottomSheetBinding bind(View view) {
    return (CastDialogBottomSheetBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.jalsanor.android.messages.R.layout.cast_dialog_bottom_sheet);
  }
}
