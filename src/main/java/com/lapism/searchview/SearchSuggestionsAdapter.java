/*
 * Shows search suggestions in a RecyclerView list. Submitted SearchItem lists are diffed by text,
 * and each row is inflated from search_item and styled from SearchView's static icon colour, font,
 * style and text colour. A tap on a row goes to one optional listener.
 */
package com.lapism.searchview;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class SearchSuggestionsAdapter extends ListAdapter<SearchItem, SearchSuggestionsAdapter.SuggestionViewHolder> {

    public static final String TAG = SearchUtils.getLogTag(SearchSuggestionsAdapter.class);

    public OnItemClickListener mItemClickListener;

    public SearchSuggestionsAdapter() {
        // Add a callback to calculate the difference between the previous suggestions list and the
        // new one
        super(new DiffUtil.ItemCallback<SearchItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull SearchItem oldItem,
                                           @NonNull SearchItem newItem) {
                // Rows match when their texts are equal as plain strings, so styling spans are
                // ignored and two items with the same text share one identity.
                return oldItem.getText().toString().equals(newItem.getText().toString());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SearchItem oldItem,
                                              @NonNull SearchItem newItem) {
                // Icons are compared as int resource ids, so a changed icon alone triggers a
                // rebind even when the text is unchanged.
                return oldItem.getIcon() == newItem.getIcon() &&
                        oldItem.getText().toString().equals(newItem.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);

        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        SearchItem item = getItem(position);

        holder.icon_left.setImageResource(item.getIcon());
        // SRC_IN tints only the icon's opaque pixels, keeping its shape.
        holder.icon_left.setColorFilter(SearchView.getIconColor(), PorterDuff.Mode.SRC_IN);
        // The style is read from SearchView statics on each bind, so a change there shows only on
        // rows bound afterwards.
        holder.text.setTypeface(Typeface.create(SearchView.getTextFont(), SearchView.getTextStyle()));
        holder.text.setTextColor(SearchView.getTextColor());

        item.getText().toString().toLowerCase(Locale.getDefault()).contains("");

        holder.text.setText(item.getText());
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon_left;
        public final TextView text;

        public SuggestionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_left = itemView.findViewById(R.id.imageView_item_icon_left);
            text = itemView.findViewById(R.id.textView_item_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Passes the row's shown text, the tapped view and its adapter position, which is
                // NO_POSITION (-1) while the row is being removed.
                mItemClickListener.onItemClick(text.getText(), view, getAdapterPosition());
            }
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops click reporting, since onClick checks for
     * null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

}
