/*
 * Search-terms holder whose list scrolls horizontally and whose adapter is a RecentSearchesAdapter
 * built from the item view's context and the two callbacks.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.ui.adapters.useractivity.RecentSearchesAdapter;

import kotlin.jvm.functions.Function1;

public final class RecentSearchesViewHolder extends SearchTermsViewHolder {

  @NonNull
  public final Function1 onClick;

  @NonNull
  public final Function1 onLongClick;

  public RecentSearchesViewHolder(
    final View itemView,
    @NonNull final Function1 onClick,
    @NonNull final Function1 onLongClick
  ) {
    super(itemView);
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    // recyclerView comes from the parent constructor, which must have run first.
    recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
  }

  @Override
  public final ListAdapter createAdapter() {
    // Each call creates a new adapter instance.
    return new RecentSearchesAdapter(itemView.getContext(), onClick, onLongClick);
  }
}
