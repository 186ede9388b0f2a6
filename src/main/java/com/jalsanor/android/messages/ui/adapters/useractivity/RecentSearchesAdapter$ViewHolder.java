/*
 * Shows one recent search term as a rounded chip. The adapter writes the term into term on each
 * bind. The click and long-click listeners read term when they fire and pass it to the callbacks.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class RecentSearchesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public String term;

    public RecentSearchesAdapter$ViewHolder(View view, Function1 onClick,
                                            Function1 onLongClick) {
        super(view);

        // Starts non-null so the callbacks never receive null, even before the first bind.
        this.term = "";
        View item = view.findViewById(android.R.id.text1);
        // Throws NullPointerException if the layout has no android.R.id.text1 view.
        this.textView = (TextView) Objects.requireNonNull(item);
        // A rounded chip: the corner radius is the vertical padding plus half the text size.
        Lazy<GradientDrawable> backgroundLazy = LazyKt.lazy(() -> {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // For example, top and bottom padding of 8 each with text size 14 give a radius of 16
            // + 7 = 23.
            drawable.setCornerRadius((float) (this.textView.getPaddingTop() + this.textView.getPaddingBottom()) + this.textView.getTextSize() / (float) 2);
            drawable.setColor(ContextCompat.getColor(view.getContext(), R.color.tertiary_white));
            return drawable;
        });

        view.setOnClickListener(v ->
            onClick.invoke(RecentSearchesAdapter$ViewHolder.this.term)
        );
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClick.invoke(RecentSearchesAdapter$ViewHolder.this.term);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // Reading the value here builds the drawable at once, in the constructor.
        this.textView.setBackground(backgroundLazy.getValue());
    }
}
