/*
 * A RecyclerView list adapter for default search terms, with each term drawn on a tinted rounded
 * background. Items are diffed by string equality. On bind, the row's position picks a color from
 * a fixed, cycling palette. That color is written into the holder's own drawable, which is then
 * set as the label's background. A click passes the label's current text to onItemClickListener,
 * which callers assign after construction.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchDefaultTermsAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Indexed by position modulo its length of ten, so the colors repeat every ten rows.
     */
    public static final int[] colors;
    public final LayoutInflater layoutInflater;
    public final boolean singleLine;

    /**
     * Must be assigned before any row is clicked, because the click listener invokes it directly.
     */
    public Function1<String, Unit> onItemClickListener;

    static {
        colors = new int[]{-2965, -6034709, -3410528, -689982, -34439, -280245, -2965, -12069673, -4089857, -8799241};
    }

    public SearchDefaultTermsAdapter(Context context, boolean singleLine) {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });

        this.layoutInflater = LayoutInflater.from(context);
        this.singleLine = singleLine;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchDefaultTermsAdapter$DefaultTermViewHolder termHolder = (SearchDefaultTermsAdapter$DefaultTermViewHolder) holder;
        String term = this.getItem(position);
        // For example, position 12 gives index 12 % 10 = 2.
        int index = position % SearchDefaultTermsAdapter.colors.length;
        int color = SearchDefaultTermsAdapter.colors[index];

        termHolder.textView.setText(term);
        // The holder reuses one drawable, so each bind recolors that same object.
        termHolder.background.setColor(color);
        termHolder.textView.setBackground(termHolder.background);
        // The text is read when clicked, so the listener passes whatever the holder shows then.
        termHolder.itemView.setOnClickListener(v -> onItemClickListener.invoke(termHolder.textView.getText().toString()));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.user_activity_default_search_item, parent, false);

        return new SearchDefaultTermsAdapter$DefaultTermViewHolder(view, this.singleLine);
    }

}
