/*
 * Shows every Mask value as a selectable shape in a RecyclerView, where the adapter position
 * indexes Mask.values().
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalsanor.android.messages.api.model.user.Mask
import com.jalsanor.android.messages.fbmessenger.R

class MaskAdapter(private val selectedMask: () -> Mask): RecyclerView.Adapter<MaskHolder>() {

    /**
     * selectedMask is read on every bind, so the highlight changes only when items are rebound.
     */
    override fun onBindViewHolder(holder: MaskHolder, pos: Int) {
        holder.setImage(Mask.values()[pos].shapeId)
        holder.setSelected(selectedMask() == Mask.values()[pos])
    }

    override fun getItemCount(): Int {
        return Mask.values().size
    }

    /**
     * The second parameter is the view type, and all items share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): MaskHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_mask, parent, false)
        return MaskHolder(itemView)
    }
}
