package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Header creator interface - creates and binds a custom header view
 */
public interface HeaderCreator {

  /**
   * Creates view container for custom header
   *
   * @param parent parent view
   * @return view holder
   */
  RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

  /**
   * Binds data to custom header
   *
   * @param holder view holder
   */
  void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
