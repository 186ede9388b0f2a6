/*
 * Shows every Mask shape as an icon in a RecyclerView, one row per enum constant, and marks the
 * row at selectedMask's ordinal as selected.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import com.jalsanor.android.messages.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.api.model.head.Mask;

public final class MaskAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the first bind, because onBindViewHolder reads its ordinal; assigning it
     * does not refresh any rows, so the caller must notify the adapter.
     */
    public Mask selectedMask;

    public int getItemCount() {
        return Mask.values().length;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MaskHolder maskHolder = (MaskHolder) viewHolder;
        // Position equals ordinal because values() lists the constants in declaration order.
        int shapeId = Mask.values()[i].shapeId;
        ImageView imageView = maskHolder.imageView;
        imageView.setImageResource(shapeId);
        imageView.setSelected(this.selectedMask.ordinal() == i);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MaskHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_mask, viewGroup, false));
    }
}
