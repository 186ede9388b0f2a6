/*
 * Shows a list of search term strings as colored pill-shaped chips in a RecyclerView. The
 * ListAdapter base diffs each submitted list with DiffCallback. Binding gives each term a color
 * picked by its position from the shared colors table. Each holder owns its own GradientDrawable,
 * so recoloring one row never touches another. A click reports the row's shown text, its view and
 * its current adapter position to the listener set through setOnItemClickListener.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.fbmessenger.R;
import com.lapism.searchview.OnItemClickListener;

public class SearchDefaultTermsAdapter extends ListAdapter<String, SearchDefaultTermsAdapter.DefaultTermViewHolder> {

    public final LayoutInflater layoutInflater;
    public final boolean singleLine;
    public OnItemClickListener onItemClickListener;

    /**
     * Ten ARGB values used in a cycle: a row at position 12 takes index 12 % 10 = 2, the third
     * entry.
     */
    public static int[] colors = {
            0xFFFFF46B,
            0xFFA3EAEB,
            0xFFCBF5A0,
            0xFFF578C2,
            0xFFFF7979,

            0xFFFBB94B,
            0xFFFFF46B,
            0xFF47D4D7,
            0xFFC197FF,
            0xFF79BBF7
    };

    public SearchDefaultTermsAdapter(Context context, boolean singleLine) {
        super(new DiffCallback());
        this.layoutInflater = LayoutInflater.from(context);
        this.singleLine = singleLine;
    }

    @Override
    public DefaultTermViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must hold a TextView with id android.R.id.text1, because the holder looks
        // that id up.
        View view = layoutInflater.inflate(R.layout.user_activity_default_search_item, parent, false);
        return new DefaultTermViewHolder(view, singleLine);
    }

    @Override
    public void onBindViewHolder(DefaultTermViewHolder holder, int position) {
        holder.bind(getItem(position), colors[(position%colors.length)]);
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still gets clicks. getAdapterPosition gives the position at click time,
        // which may differ from position if items have moved since.
        holder.itemView.setOnClickListener((view) -> onItemClickListener.onItemClick(holder.textView.getText(), holder.itemView, holder.getAdapterPosition()));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<String> {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            // A term is identified by its text alone, so the identity check and the contents check
            // are the same equality test.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    }

    public static class DefaultTermViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final GradientDrawable background;

        public DefaultTermViewHolder(View itemView, boolean singleLine) {
            super(itemView);

            this.textView = itemView.findViewById(android.R.id.text1);

            // Pill-shaped background: rectangle with corners rounded by about half the line height
            background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // Example: top and bottom padding of 8px each and a 40px text size give a corner
            // radius of 8 + 8 + 20 = 36px.
            float radii = textView.getPaddingTop() + textView.getPaddingBottom() + (textView.getTextSize()/2);
            background.setCornerRadius(radii);

            if (singleLine) {
                // Set once per holder; when singleLine is false, the width from the layout stays.
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        public void bind(String term, @ColorInt int color) {
            textView.setText(term);
            background.setColor(color);
            textView.setBackground(background);
        }
    }
}
