package com.jalsanor.android.messages.ui.adapters.useractivity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda2;

import java.util.Objects;

import kotlin.SynchronizedLazyImpl;
import kotlin.jvm.functions.Function1;

public final class RecentSearchesAdapter$ViewHolder extends RecyclerView$ViewHolder {
    public final TextView textView;
    public String term;

    public RecentSearchesAdapter$ViewHolder(View view, Function1 onClick,
                                            Function1 onLongClick) {
        super(view);

        // A click before the first bind passes this initial value.
        this.term = "";
        View item = view.findViewById(android.R.id.text1);
        this.textView = (TextView) Objects.requireNonNull(item);
        ComponentRegistry$Builder$$ExternalSyntheticLambda2 backgroundInitializer = new ComponentRegistry$Builder$$ExternalSyntheticLambda2(23, this, view);
        SynchronizedLazyImpl backgroundLazy = new SynchronizedLazyImpl(backgroundInitializer);

        // The handlers read term at click time, so they follow rebinding without new listeners.
        view.setOnClickListener(v ->
            onClick.invoke(RecentSearchesAdapter$ViewHolder.this.term)
        );
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClick.invoke(RecentSearchesAdapter$ViewHolder.this.term);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        // getValue runs the initializer right away, once per holder.
        this.textView.setBackground((GradientDrawable) backgroundLazy.getValue());
    }
}
