/*
 * A RecyclerView list adapter for recent search term strings. Both diff checks use string
 * equality, so an edited term shows as one removal plus one insertion rather than a change in
 * place. Each holder gets the two callbacks when it is created. On each bind the holder gets the
 * term it shows and reports on click.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class RecentSearchesAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;

    public final Function1 onClick;
    public final Function1 onLongClick;


    public RecentSearchesAdapter(Context context,
                                 Function1 onClick,
                                 Function1 onLongClick) {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                // A term is its own identity, so two equal strings in the list look like the same
                // item to the diff.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        // Built from the constructor's context, not the parent's, and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only ever builds this holder type.
        RecentSearchesAdapter$ViewHolder viewHolder = (RecentSearchesAdapter$ViewHolder) holder;
        // The term is written before the text so that the click callbacks and the visible label
        // agree.
        viewHolder.term = getItem(position);
        viewHolder.textView.setText(viewHolder.term);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentSearchesAdapter$ViewHolder(
                Objects.requireNonNull(inflater.inflate(R.layout.user_activity_recent_search_item,
                        parent, false)), onClick, onLongClick);
    }

}
