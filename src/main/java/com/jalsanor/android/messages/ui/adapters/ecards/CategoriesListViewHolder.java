/*
 * View holder for the e-cards categories strip. It finds a horizontal RecyclerView in the item
 * view and fills it through a CategoriesListAdapter. That adapter shares the holder's publish
 * subject, so category events go to the same stream as other e-card rows.
 */
package com.jalsanor.android.messages.ui.adapters.ecards;

import com.jalsanor.android.messages.R;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.ui.adapters.categories.CategoriesListAdapter;
import com.jalsanor.android.messages.ui.decorations.EcardsItemDecoration;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public final class CategoriesListViewHolder
  extends EcardsViewHolder
{
  public final CategoriesListAdapter adapter;

  public CategoriesListViewHolder(View view, PublishSubject publishSubject) {
    super(view, publishSubject);
    publishSubject.getClass();
    View findViewById = view.findViewById(R.id.categoriesListRecyclerView);
    findViewById.getClass();
    RecyclerView recyclerView = (RecyclerView)findViewById;
    // requireNonNull throws if the view has no context, before any layout setup happens.
    this.adapter = new CategoriesListAdapter(Objects.requireNonNull(view.getContext()), publishSubject);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
    Resources resources = view.getContext().getResources();
    resources.getClass();
    EcardsItemDecoration ecardsItemDecoration = new EcardsItemDecoration(resources, 1);
    // Stable ids are enabled before the adapter is attached, because RecyclerView rejects that
    // change once the adapter has observers.
    this.adapter.setHasStableIds(true);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(this.adapter);
    recyclerView.addItemDecoration(ecardsItemDecoration);
  }
}
