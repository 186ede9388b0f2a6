/*
 * Supplies an extra list row built from the WidgetStarringYouTrademarkBinding layout through data
 * binding. Its holder only wraps the root view, and binding does nothing. The row is never marked
 * full span, so in a staggered grid it keeps whatever span the inflated params give it.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.databinding.WidgetStarringYouTrademarkBinding;

public class StarringYouTrademarkHolderDelegate implements ExtraViewHolderDelegate {
    @Override
    public RecyclerView.ViewHolder onCreateExtraViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final WidgetStarringYouTrademarkBinding binding = WidgetStarringYouTrademarkBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(final View v) {
            super(v);
        }
    }
}
