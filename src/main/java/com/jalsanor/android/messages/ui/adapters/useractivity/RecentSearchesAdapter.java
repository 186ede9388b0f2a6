package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.jalsanor.android.messages.ui.BottomSheetAdapter$1;
import com.jalsanor.app.features.search.categories.SearchCategoriesAdapter$$ExternalSyntheticLambda3;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Items are plain search-term strings with a single view type, so onCreateViewHolder ignores
 * viewType.
 */
public final class RecentSearchesAdapter extends ListAdapter {
    public final LayoutInflater inflater;

    public final Function1 onClick;
    public final Function1 onLongClick;


    public RecentSearchesAdapter(Context context,
                                 SearchCategoriesAdapter$$ExternalSyntheticLambda3 onClick,
                                 SearchCategoriesAdapter$$ExternalSyntheticLambda3 onLongClick) {
        // Each adapter gets its own diff callback instance.
        super(new BottomSheetAdapter$1(4));
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView$ViewHolder holder, int position) {
        RecentSearchesAdapter$ViewHolder viewHolder = (RecentSearchesAdapter$ViewHolder) holder;
        // The term is stored before the text is set so the click handlers pass the term currently
        // shown.
        viewHolder.term = (String) getItem(position);
        viewHolder.textView.setText(viewHolder.term);
    }

    @Override
    public RecyclerView$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentSearchesAdapter$ViewHolder(
                Objects.requireNonNull(inflater.inflate(R.layout.user_activity_recent_search_item,
                        parent, false)), onClick, onLongClick);
    }

}
